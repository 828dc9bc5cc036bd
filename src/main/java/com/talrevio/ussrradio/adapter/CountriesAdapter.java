/*
 * Shows a list of country entries as colored cards and opens the tapped country through the
 * hosting activity. The constructor stores the caller's list without copying it and builds a fixed
 * palette. Binding picks each card's color from that palette by position, so colors repeat in a
 * cycle. updateData refills that same list object in place, so its changes reach the list the
 * caller passed in. A click passes the tapped item, together with the title given at construction,
 * to MainActivity.goToCountries.
 */
package com.talrevio.ussrradio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.CountriesResponseItem;

import java.util.ArrayList;
import java.util.List;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.MyViewHolder> {
    /**
     * Card colors are indexed by position modulo the array length; the constructor fills it once
     * with 15 entries.
     */
    int[] colors;

    Context context;
    List<CountriesResponseItem> countriesResponseArrayList;
    /**
     * This is passed unchanged with every click to goToCountries, and the adapter reads it nowhere
     * else.
     */
    String title;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_name;
        CardView layoutRoot;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            layoutRoot = view.findViewById(R.id.layoutRoot);
        }
    }


    /**
     * The context is used both to inflate rows and, on click, as a MainActivity, so it must be
     * that activity or a click throws ClassCastException.
     */
    public CountriesAdapter(Context context, List<CountriesResponseItem> countriesResponseArrayList, String title) {
        this.context = context;
        this.countriesResponseArrayList = countriesResponseArrayList;
        this.title= title;

// Premium palette
        colors = new int[]{
                Color.parseColor("#FF6F61"), // Coral Red
                Color.parseColor("#6B5B95"), // Lavender
                Color.parseColor("#88B04B"), // Olive Green
                Color.parseColor("#F7CAC9"), // Pink Blush
                Color.parseColor("#92A8D1"), // Sky Blue
                Color.parseColor("#955251"), // Muted Red
                Color.parseColor("#B565A7"), // Violet Pink
                Color.parseColor("#009B77"), // Teal Green
                Color.parseColor("#DD4124"), // Bright Orange
                Color.parseColor("#D65076"), // Berry Pink
                Color.parseColor("#45B8AC"), // Aqua Green
                Color.parseColor("#EFC050"), // Golden Yellow
                Color.parseColor("#5B5EA6"), // Indigo
                Color.parseColor("#9B2335"), // Deep Red
                Color.parseColor("#BC243C")  // Strawberry Red
        };


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_countries_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Only positions inside the current list are bound; any other position returns without
        // touching the holder.
        if (position >= 0 && position < countriesResponseArrayList.size()){
            CountriesResponseItem countriesResponseItem = countriesResponseArrayList.get(position);

            if (countriesResponseItem != null) {
                holder.tv_name.setText(countriesResponseItem.getName());


                // With 15 colors, position 17 gives 17 % 15 = 2, the third color, so the colors
                // repeat every 15 cards.
                int color = colors[position % colors.length]; // cycle màu
                holder.layoutRoot.setCardBackgroundColor(color);

                // sự kiện khi click vào layoutRoot
                holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) context).goToCountries(countriesResponseItem, title);
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        try {
            // A null list counts as empty, and the catch also turns any failure into a count of
            // zero.
            return countriesResponseArrayList != null ? countriesResponseArrayList.size() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Because this method is synchronized, two updateData calls cannot interleave their clear and
     * addAll steps; the other methods do not take this lock.
     */
    public synchronized void updateData(List<CountriesResponseItem> newData) {
        try {
            // The list is created here so that a null list from the constructor can still be
            // refilled.
            if (countriesResponseArrayList == null) {
                countriesResponseArrayList = new ArrayList<>();
            }
            // Null newData empties the list instead of failing; it is copied first, so this same
            // list may be passed in.
            List<CountriesResponseItem> copy = newData != null ? new ArrayList<>(newData) : null;
            countriesResponseArrayList.clear();
            if (copy != null) {
                countriesResponseArrayList.addAll(copy);
            }
            // Every row is redrawn because no per-item change is computed; any exception above is
            // only printed.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
