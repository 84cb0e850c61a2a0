/*
 * Fills a RecyclerView from a HairReasonsResult, one row per entry in its getreasonsResult list.
 * Each row shows the entry's reason and r_desc text, and rows have no image or click listener.
 */
package com.mellator.haircare.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellator.haircare.MainActivity;
import com.mellator.haircare.R;
import com.mellator.haircare.results.HairReasonsResult;

public class HairReasonsAdaptor extends RecyclerView.Adapter<HairReasonsAdaptor.HairReasonsHolder> {
    /**
     * Read on every bind and count, so it and its getreasonsResult list must be non-null.
     */
    HairReasonsResult hairReasonsResult;
    Context context;
    public HairReasonsAdaptor(HairReasonsResult hairReasonsResult, Context context) {
        this.hairReasonsResult=hairReasonsResult;
        this.context=context;
    }

    @Override
    public HairReasonsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.reason_item, parent, false);
        return new HairReasonsHolder(view);
    }

    @Override
    public void onBindViewHolder(HairReasonsHolder holder, int position) {
        // The reason goes to the upper TextView and its description to the one below, both taken
        // from the same list index.
        holder.tvreason.setText(hairReasonsResult.getreasonsResult.get(position).reason);
        holder.tvdesc.setText(hairReasonsResult.getreasonsResult.get(position).r_desc);

    }

    /**
     * Forwards the fragment only when the context is a MainActivity, and does nothing otherwise.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        if (context != null && context instanceof MainActivity) {
            ((MainActivity) context).loadFragment(fragment);
        }

    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows nothing.
        return hairReasonsResult.getreasonsResult.size();
    }

    public class HairReasonsHolder extends RecyclerView.ViewHolder {
        TextView tvreason;
        TextView tvdesc;

        public HairReasonsHolder(View itemView) {
            super(itemView);
            // The layout ids are used as they stand, and both must exist in reason_item or the
            // fields stay null.
            tvreason= itemView.findViewById(R.id.tvreson);
            tvdesc= itemView.findViewById(R.id.tvdesc);
        }
    }
}
