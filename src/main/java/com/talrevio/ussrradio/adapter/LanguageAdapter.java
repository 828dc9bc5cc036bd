/*
 * Shows CountriesResponseItem names as cards, each filled from a fixed palette chosen by position.
 * A tap calls goToCountries on MainActivity with the tapped item and the title given to the
 * constructor. The same Context inflates the rows and receives the click. The click handler casts
 * that Context to MainActivity, so passing any other Context throws ClassCastException on the
 * first tap, not at construction.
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

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {

    Context context;
    List<CountriesResponseItem> countriesResponseArrayList;
     /**
      * Passed on to goToCountries without change; this class never reads it otherwise.
      */
     String title = "";
    public LanguageAdapter(Context context,  List<CountriesResponseItem> countriesResponseArrayList,String title) {
        this.context = context;
        this.countriesResponseArrayList = countriesResponseArrayList;
        this.title = title;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_countries_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        CountriesResponseItem countriesResponseItem = countriesResponseArrayList.get(position);
        holder.tv_name.setText(countriesResponseItem.getName());

        // The palette has 27 entries, so position 30 gives 30 % 27 = 3 and uses the fourth color.
        // Position 27 wraps back to the first color.
        final int color = colors[position % colors.length];
        holder.layoutRoot.setCardBackgroundColor(color);

        // The anonymous listener captures this bind's item, so rebinding a recycled holder points
        // its tap at the new item.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)context).goToCountries(countriesResponseItem,title);
            }
        });
    }
    /**
     * An instance field initializer, so it is filled before the constructor body runs and is ready
     * by the first bind. Some colors appear twice in the list, so two cards apart from each other
     * can share a color.
     */
    int[] colors = new int[]{
            Color.parseColor("#E67E22"), // Carrot Orange
            Color.parseColor("#9B59B6"), // Amethyst Purple
            Color.parseColor("#2ECC71"), // Emerald Green
            Color.parseColor("#E74C3C"), // Alizarin Crimson
            Color.parseColor("#3498DB"), // Peter River Blue
            Color.parseColor("#95A5A6"), // Concrete Gray
            Color.parseColor("#F1C40F"), // Sunflower Yellow
            Color.parseColor("#1ABC9C"), // Turquoise
            Color.parseColor("#E67E22"), // Carrot Orange
            Color.parseColor("#C0392B"), // Pomegranate Red
            Color.parseColor("#16A085"), // Green Sea
            Color.parseColor("#F39C12"), // Orange Peel
            Color.parseColor("#2980B9"), // Belize Blue
            Color.parseColor("#8E44AD"), // Wisteria Purple
            Color.parseColor("#D35400"), // Pumpkin Orange
            Color.parseColor("#34495E"), // Wet Asphalt
            Color.parseColor("#27AE60"), // Nephritis Green
            Color.parseColor("#2980B9"), // Belize Hole Blue
            Color.parseColor("#7F8C8D"), // Asbestos Gray
            Color.parseColor("#2C3E50"), // Midnight Blue
            Color.parseColor("#E74C3C"), // Alizarin Crimson
            Color.parseColor("#16A085"), // Turquoise Green Sea
            Color.parseColor("#ECF0F1"), // Clouds White
            Color.parseColor("#1F618D"), // Deep Blue
            Color.parseColor("#E84393"), // Flamingo Pink
            Color.parseColor("#FF6F61"), // Coral Red
            Color.parseColor("#2D3436")  // Charcoal Gray
    };



    @Override
    public int getItemCount() {
        // The row count comes from the live list, so changes to it show only after a notify call.
        return countriesResponseArrayList.size();
    }

    /**
     * Finds the name text and the card once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_name;
        CardView layoutRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            layoutRoot= itemView.findViewById(R.id.layoutRoot);
        }
    }
}
