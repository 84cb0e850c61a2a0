/*
 * Shows the food entries of a FoodResult in a RecyclerView. Each row holds the entry's name in
 * upper case and a thumbnail that Glide loads from a URL built from the entry's photo field.
 * Tapping a row puts the entry's id, name, image URL and detail into a Bundle. It then hands a
 * FoodDetailFragment carrying that Bundle to the hosting MainActivity. The row count and every
 * bind read the same getfood_detailListResult list held by the adapter.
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
import com.mellator.haircare.fragments.FoodDetailFragment;
import com.mellator.haircare.results.FoodResult;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodHolder> {

    /**
     * Backs every row and the count, so it and its getfood_detailListResult list must be non-null
     * for the adapter's whole life.
     */
    FoodResult foodResult;
    /**
     * Used to inflate rows and to start Glide loads, and cast to MainActivity when a row is
     * tapped.
     */
    Context context;

    public FoodAdapter(FoodResult foodResult, Context context) {
        this.foodResult = foodResult;
        this.context = context;
    }

    @Override
    public FoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.food_item, parent, false);
        return new FoodHolder(view);
    }

    @Override
    public void onBindViewHolder(FoodHolder holder, final int position) {
        // The photo value is appended unchanged to a fixed base path. The same URL goes into the
        // detail Bundle, so the detail screen can load the image this row shows.
        final String img_url =   "http://media.example/food_img/"+foodResult.getfood_detailListResult.get(position).photo;

        // toUpperCase throws a NullPointerException if the entry's f_name is null.
        holder.tvtitle.setText(foodResult.getfood_detailListResult.get(position).f_name.toUpperCase());
        Log.e("img url ",img_url);
        // Glide decodes to 150 by 150 pixels with a center crop and caches both the source and the
        // resized image on disk. It shows the food drawable until the load finishes, then fades
        // the image in.
        Glide.with(context)
                .load(img_url)
                .centerCrop()
                .override(150, 150)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.food)
                .crossFade()
                .into(holder.imgHr);

        // position is the final parameter captured at bind time, so the click reads whatever entry
        // sits at that index of the list when tapped.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment fragment = new FoodDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("f_id", foodResult.getfood_detailListResult.get(position).f_id);
                bundle.putString("f_name", foodResult.getfood_detailListResult.get(position).f_name);
                bundle.putString("photo", img_url);
                bundle.putString("detail", foodResult.getfood_detailListResult.get(position).detail);
                fragment.setArguments(bundle);
                loadFragment(fragment);
            }
        });

    }

    /**
     * The fragment is shown only when the context is a MainActivity; with any other context the
     * tap does nothing.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        if (context != null && context instanceof MainActivity) {
            ((MainActivity) context).loadFragment(fragment);
        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return foodResult.getfood_detailListResult.size();
    }

    /**
     * Looks up the row's views once per inflated view, so each bind can reuse them without calling
     * findViewById.
     */
    public class FoodHolder extends RecyclerView.ViewHolder {
        TextView tvtitle;
        ImageView imgHr;
        LinearLayout linearLayout;

        public FoodHolder(View itemView) {
            super(itemView);
            tvtitle= itemView.findViewById(R.id.tvYogaName);
            imgHr= itemView.findViewById(R.id.imgYoga);
            linearLayout = itemView.findViewById(R.id.llFoodItem);
        }
    }
}
