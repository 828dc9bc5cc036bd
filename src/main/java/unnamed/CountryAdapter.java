/*
 * Binds countries to item_country cards, showing each name and forwarding taps to the base
 * adapter's listener through onViewDetail.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.databinding.ItemCountryBinding;
import com.talrevio.ussrradio.model.CountryModel;
import com.talrevio.ussrradio.ypylibs.adapter.YPYRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * Country cards with the country's name; a tap hands the country on.
 */
public class CountryAdapter extends YPYRecyclerViewAdapter<CountryModel> {

    public CountryAdapter(Context context, ArrayList<CountryModel> countries) {
        super(context, countries, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        ItemCountryBinding card = ItemCountryBinding.inflate(mInflater, parent, false);
        // The holder keeps no binding, so onBindNormalViewHolder has to look the views up again.
        return new ViewNormalHolder(card.getRoot());
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bind finds the card's views on the recycled item view each time it is bound.
        ItemCountryBinding card = ItemCountryBinding.bind(holder.itemView);
        CountryModel country = mListModels.get(position);
        card.tvName.setText(country.getName());
        card.layoutRoot.setOnClickListener(v -> {
            // If no listener is set, the tap does nothing. The country captured is the one at bind
            // time.
            if (listener != null) listener.onViewDetail(country);
        });
    }
}
