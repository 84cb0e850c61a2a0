/*
 * Lists the poses of a TopyogaResult in a RecyclerView using the yoga_item layout. Each row shows
 * the pose name as given and a Glide thumbnail built from the photo field. Tapping a row bundles
 * the id, name, detail, benefit and image URL and opens a YogaDetailFragment through the hosting
 * MainActivity. Rows, binds and taps all read the gettopyogaResult list held by the adapter.
 */
package com.mellator.haircare.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mellator.haircare.MainActivity;
import com.mellator.haircare.R;
import com.mellator.haircare.fragments.YogaDetailFragment;
import com.mellator.haircare.results.TopyogaResult;

public class TopyogaAdapter extends RecyclerView.Adapter<TopyogaAdapter.TopyogaHolder> {
    /**
     * Must stay non-null along with its gettopyogaResult list, since binds and getItemCount read
     * it directly.
     */
    TopyogaResult topyogaResult;
    Context context;
    public TopyogaAdapter(TopyogaResult topyogaResult, Context context) {
        this.topyogaResult=topyogaResult;
        this.context=context;
    }

    @Override
    public TopyogaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.yoga_item, parent, false);
        return new TopyogaHolder(view);
    }

    @Override
    public void onBindViewHolder(TopyogaHolder holder, final int position) {
        // The photo value is appended to a fixed yoga image path, and the result is reused for
        // both Glide and the detail Bundle.
        final String img_url =   "http://media.example/yoga_img/"+  topyogaResult.gettopyogaResult.get(position).photo;

        // Unlike the other list adapters, the name is shown without upper-casing, so a null y_name
        // leaves the text empty instead of throwing.
        holder.tvYogaName.setText(topyogaResult.gettopyogaResult.get(position).y_name);
        // Thumbnails are decoded at 150 by 150 with a center crop and disk caching of both forms.
        // The yoga drawable is shown until the image fades in.
        Glide.with(context)
                .load(img_url)
                .centerCrop()
                .override(150, 150)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.yoga)
                .crossFade()
                .into(holder.imgYoga);

        // The captured position selects which entry's fields go into the Bundle when the row is
        // tapped.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment fragment = new YogaDetailFragment();
                Bundle bundle = new Bundle();
                // The keys y_id, y_name, detail, benefit and photo are the ones YogaDetailFragment
                // receives as arguments.
                bundle.putString("y_id", topyogaResult.gettopyogaResult.get(position).y_id);
                bundle.putString("y_name", topyogaResult.gettopyogaResult.get(position).y_name);
                bundle.putString("detail", topyogaResult.gettopyogaResult.get(position).detail);
                bundle.putString("benefit", topyogaResult.gettopyogaResult.get(position).benefit);
                bundle.putString("photo", img_url);
                fragment.setArguments(bundle);
                loadFragment(fragment);
            }
        });
    }

    /**
     * Only a MainActivity context can show the detail fragment; for any other context the call is
     * a no-op.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        if (context != null && context instanceof MainActivity) {
            ((MainActivity) context).loadFragment(fragment);
        }

    }

    @Override
    public int getItemCount() {
        // The item count mirrors the list size, so zero entries give an empty list.
        return topyogaResult.gettopyogaResult.size();
    }

    public class TopyogaHolder extends RecyclerView.ViewHolder {

        TextView tvYogaName;
        ImageView imgYoga;
        LinearLayout linearLayout;

        public TopyogaHolder(View itemView) {
            super(itemView);
            tvYogaName = itemView.findViewById(R.id.tvYogaName);
            imgYoga = itemView.findViewById(R.id.imgYoga);
            // The click target is the llYogaItem container, so a tap anywhere in the row opens the
            // detail.
            linearLayout = itemView.findViewById(R.id.llYogaItem);
        }
    }
}
