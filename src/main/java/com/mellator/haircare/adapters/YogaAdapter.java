/*
 * Shows the poses of a YogaResult's getyogaListResult list in a RecyclerView, using the yoga_item
 * row layout. Each row shows the pose name in upper case and a Glide thumbnail. A tap opens
 * YogaDetailFragment through MainActivity with the same argument keys the top-yoga list uses, so
 * both lists lead to one detail screen.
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
import com.mellator.haircare.results.YogaResult;

public class YogaAdapter extends RecyclerView.Adapter<YogaAdapter.YogaHolder> {
    /**
     * Binds and getItemCount read getyogaListResult from this object, so both must be non-null.
     */
    YogaResult yogaResult;
    Context context;
    public YogaAdapter(YogaResult yogaResult, Context context) {
        this.yogaResult=yogaResult;
        this.context=context;
    }

    @Override
    public YogaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the top-yoga list, so the holder looks up the same ids.
        View view = LayoutInflater.from(context).inflate(R.layout.yoga_item, parent, false);
        return new YogaHolder(view);
    }

    @Override
    public void onBindViewHolder(YogaHolder holder, final int position) {
        // The photo field is joined to the yoga image path, and the URL is captured for the click
        // listener.
        final String img_url =   "http://media.example/yoga_img/"+  yogaResult.getyogaListResult.get(position).photo;

        // toUpperCase throws a NullPointerException if the entry's y_name is null.
        holder.tvYogaName.setText(yogaResult.getyogaListResult.get(position).y_name.toUpperCase());
        // Decodes at 150 by 150 with a center crop and caches source and resized images on disk.
        // The yoga drawable shows until the fade-in.
        Glide.with(context)
                .load(img_url)
                .centerCrop()
                .override(150, 150)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.yoga)
                .crossFade()
                .into(holder.imgYoga);

        // The position captured at bind time chooses which list entry's fields go into the detail
        // arguments.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment fragment = new YogaDetailFragment();
                Bundle bundle = new Bundle();
                // These keys match those sent by the top-yoga list, since both open
                // YogaDetailFragment.
                bundle.putString("y_id", yogaResult.getyogaListResult.get(position).y_id);
                bundle.putString("y_name", yogaResult.getyogaListResult.get(position).y_name);
                bundle.putString("detail", yogaResult.getyogaListResult.get(position).detail);
                bundle.putString("benefit", yogaResult.getyogaListResult.get(position).benefit);
                bundle.putString("photo", img_url);
                fragment.setArguments(bundle);
                loadFragment(fragment);
            }
        });
    }

        /**
         * A tap opens the fragment only when the context is a MainActivity.
         */
        private void loadFragment(Fragment fragment) {
        // load fragment
        if (context != null && context instanceof MainActivity) {
            ((MainActivity) context).loadFragment(fragment);
        }

    }

    @Override
    public int getItemCount() {
        // Zero entries in getyogaListResult give an empty list.
        return yogaResult.getyogaListResult.size();
    }

    public class YogaHolder extends RecyclerView.ViewHolder {

        TextView tvYogaName;
        ImageView imgYoga;
        LinearLayout linearLayout;

        public YogaHolder(View itemView) {
            super(itemView);
           // The views are found once per inflated row, then reused on every bind of that holder.
           tvYogaName = itemView.findViewById(R.id.tvYogaName);
           imgYoga = itemView.findViewById(R.id.imgYoga);
           linearLayout = itemView.findViewById(R.id.llYogaItem);
        }
    }
}
