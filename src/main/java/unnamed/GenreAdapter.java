/*
 * Shows S3 genres on the same item_country card used for countries: the localized name, a cover
 * loaded through GlideImageLoader with default_station_art passed as the default, and a tap that
 * hands the genre to the base adapter's listener. Unlike the country cards, the binding is kept in
 * the holder.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.databinding.ItemCountryBinding;
import com.talrevio.ussrradio.model.S3Genre;
import com.talrevio.ussrradio.ypylibs.adapter.YPYRecyclerViewAdapter;
import com.talrevio.ussrradio.ypylibs.imageloader.GlideImageLoader;

import java.util.ArrayList;

/**
 * The S3 genres' cards: cover and localized name; a tap hands the genre on.
 */
public class GenreAdapter extends YPYRecyclerViewAdapter<S3Genre> {

    public GenreAdapter(Context context, ArrayList<S3Genre> genres) {
        super(context, genres, null);
    }

    /**
     * Keeps the inflated binding so binding reaches the card's views without looking them up
     * again.
     */
    public class GenreHolder extends ViewNormalHolder {
        final ItemCountryBinding card;

        GenreHolder(ItemCountryBinding card) {
            super(card.getRoot());
            this.card = card;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        return new GenreHolder(ItemCountryBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateNormalViewHolder only ever creates GenreHolder.
        GenreHolder genreHolder = (GenreHolder) holder;
        S3Genre genre = mListModels.get(position);
        genreHolder.card.tvName.setText(genre.getLocalizedName());
        GlideImageLoader.displayImage(mContext, genreHolder.card.imgCountry, genre.getCoverUrl(), R.drawable.default_station_art);
        genreHolder.card.layoutRoot.setOnClickListener(v -> {
            if (listener != null) listener.onViewDetail(genre);
        });
    }
}
