/*
 * Shows the entries of a HomeRemediesResult in a RecyclerView, one row per element of
 * gethome_remediesResult. Each row shows the entry's title in upper case and a Glide thumbnail
 * whose URL comes from the photo field. A tap passes the id, title, description, instraction text
 * and image URL to a HomeRemediesDetailFragment through the hosting MainActivity. The adapter
 * keeps the result and context it was built with.
 */
package com.mellator.haircare.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.mellator.haircare.fragments.HomeRemediesDetailFragment;
import com.mellator.haircare.results.HomeRemediesResult;

public class HomeRemediesAdapter extends RecyclerView.Adapter<HomeRemediesAdapter.HomeRemediesHolder> {

    /**
     * Every bind, tap and count reads this object's gethome_remediesResult list, so it must be
     * non-null.
     */
    HomeRemediesResult homeRemediesResult;
    Context context;

    public HomeRemediesAdapter(HomeRemediesResult homeRemedies, Context context) {
        this.homeRemediesResult = homeRemedies;
        this.context = context;
    }

    @Override
    public HomeRemediesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the food_item layout, so the holder below looks up the same view ids as the food
        // list.
        View view = LayoutInflater.from(context).inflate(R.layout.food_item, parent, false);
        return new HomeRemediesHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeRemediesHolder holder, final int position) {
        // Built once per bind and captured by the click listener, so the detail screen gets
        // exactly the URL used for the thumbnail.
        final String img_url =   "http://media.example/h_img/"+ homeRemediesResult.gethome_remediesResult.get(position).photo;

        // toUpperCase fails with a NullPointerException if the entry's title is null.
        holder.tvtitle.setText(homeRemediesResult.gethome_remediesResult.get(position).title.toUpperCase());
        Log.e("img url ",img_url);
        // Loads a 150 by 150 center-cropped image, cached on disk in source and resized form. The
        // homeremedies drawable is shown until the image fades in.
        Glide.with(context)
                .load(img_url)
                .centerCrop()
                .override(150, 150)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.homeremedies)
                .crossFade()
                .into(holder.imgHr);

        // position is fixed when the row is bound, and the listener reads the list entry at that
        // index at tap time.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment fragment = new HomeRemediesDetailFragment();
                Bundle bundle = new Bundle();
                // These Bundle keys, including the spelling instraction, must match the keys
                // HomeRemediesDetailFragment reads.
                bundle.putString("h_id", homeRemediesResult.gethome_remediesResult.get(position).h_id);
                bundle.putString("title", homeRemediesResult.gethome_remediesResult.get(position).title);
                bundle.putString("h_desc", homeRemediesResult.gethome_remediesResult.get(position).h_desc);
                bundle.putString("instraction", homeRemediesResult.gethome_remediesResult.get(position).instraction);
                bundle.putString("photo", img_url);
                fragment.setArguments(bundle);
                loadFragment(fragment);
            }
        });

    }

    /**
     * The fragment is shown only through a MainActivity context, so a tap in any other host is
     * ignored.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        if (context != null && context instanceof MainActivity) {
            ((MainActivity) context).loadFragment(fragment);
        }

    }

    @Override
    public int getItemCount() {
        // An empty gethome_remediesResult list yields no rows.
        return homeRemediesResult.gethome_remediesResult.size();
    }

    public class HomeRemediesHolder extends RecyclerView.ViewHolder {
        TextView tvtitle;
        ImageView imgHr;
        LinearLayout linearLayout;

        public HomeRemediesHolder(View itemView) {
            super(itemView);
            // These ids come from food_item, which this adapter shares with the food list.
            tvtitle= itemView.findViewById(R.id.tvYogaName);
            imgHr= itemView.findViewById(R.id.imgYoga);
            linearLayout = itemView.findViewById(R.id.llFoodItem);
        }
    }
}
