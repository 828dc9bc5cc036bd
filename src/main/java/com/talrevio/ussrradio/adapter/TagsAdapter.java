/*
 * Shows CountriesResponseItem entries as name-only cards, serving either a countries list or a
 * tags list. The list reference given to the constructor is kept and shared with the caller.
 * updateData refills it in place and rebinds, and getItemCount counts a null list as empty. The
 * context must be a MainActivity, because it is cast to one on each row click.
 */
package com.talrevio.ussrradio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.CountriesResponseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row click calls goToCountries with the row item and, from the isCounty flag passed in at
 * construction, the list it belongs to.
 */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.MyViewHolder> {
    Context context;
    List<CountriesResponseItem> countriesResponseArrayList;
    /**
     * The false initializer is always overwritten by the constructor's argument.
     */
    boolean isCounty = false;

    public TagsAdapter(Context context, List<CountriesResponseItem> arraylist, boolean isCounty) {
        this.context = context;
        this.countriesResponseArrayList = arraylist;
        this.isCounty = isCounty;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tags_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Safety checks
        if (position < 0 || position >= countriesResponseArrayList.size()) {
            // An out-of-range position returns early, leaving the holder's earlier text and click
            // listener in place.
            return;
        }

        final CountriesResponseItem countriesResponseItem = countriesResponseArrayList.get(position);
        // A null item is skipped the same way, so the row keeps whatever a recycled holder last
        // showed.
        if (countriesResponseItem != null) {
            holder.tv_name.setText(countriesResponseItem.getName());

            // The cast to MainActivity happens at click time. Any other context type throws
            // ClassCastException there, not at construction.
            holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).goToCountries(countriesResponseItem, isCounty ? "Countries" : "Tags");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        try {
            // With a null list, zero rows are reported, so the RecyclerView never asks
            // onBindViewHolder for a position.
            return countriesResponseArrayList != null ? countriesResponseArrayList.size() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Refills the shared list in place, so the list passed to the constructor is cleared and
     * replaced too; null input leaves it empty. The input is copied first, so this same list may
     * be passed in.
     */
    public synchronized void updateData(List<CountriesResponseItem> newData) {
        try {
            // This creates a list when the constructor got null. From then on the adapter's list
            // is no longer shared with anyone.
            if (countriesResponseArrayList == null) {
                countriesResponseArrayList = new ArrayList<>();
            }
            List<CountriesResponseItem> copy = newData != null ? new ArrayList<>(newData) : null;
            countriesResponseArrayList.clear();
            if (copy != null) {
                countriesResponseArrayList.addAll(copy);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            // Any failure is printed and swallowed, and notifyDataSetChanged is skipped if the
            // failure came before it.
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_name;
        CardView layoutRoot;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
        }
    }
}
