/*
 * Shows podcasts as cards: each row inflates item_podcast, puts the podcast's name on it and, when
 * the card's root layout is tapped, passes that podcast to the adapter's listener if one is set.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.databinding.ItemPodcastBinding;
import com.talrevio.ussrradio.model.PodCastModelMp3;
import com.talrevio.ussrradio.ypylibs.adapter.YPYRecyclerViewAdapter;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Podcast cards with the podcast's name; a tap hands the podcast on.
 */
public class PodcastMp3Adapter extends YPYRecyclerViewAdapter<PodCastModelMp3> {

    public final RoundedCornersTransformation cornerTransform;

    public PodcastMp3Adapter(Context context, ArrayList<PodCastModelMp3> podcasts, RoundedCornersTransformation cornerTransform) {
        super(context, podcasts, null);
        this.cornerTransform = cornerTransform;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        return new ViewNormalHolder(ItemPodcastBinding.inflate(mInflater, parent, false).getRoot());
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is a plain ViewNormalHolder that keeps no binding, so the binding is rebuilt
        // from the row's view on each bind.
        ItemPodcastBinding card = ItemPodcastBinding.bind(holder.itemView);
        PodCastModelMp3 podcast = mListModels.get(position);
        card.tvName.setText(podcast.getName());
        // The listener is read at tap time, so one set after binding still gets taps; each bind
        // replaces the lambda, so a recycled card hands on its newest podcast.
        card.layoutRoot.setOnClickListener(v -> {
            if (listener != null) listener.onViewDetail(podcast);
        });
    }
}
