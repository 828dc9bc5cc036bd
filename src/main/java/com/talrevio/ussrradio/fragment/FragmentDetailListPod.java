/*
 * Reuses the detail list for podcasts. The inherited setupViews, or a subclass's own, sets
 * searchData. That value is passed as the query to getPodcastsMp3 together with the paging window,
 * and the rows show rounded cover art.
 */
package com.talrevio.ussrradio.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.dataMng.XRadioNetUtils;
import com.talrevio.ussrradio.model.PodCastModelMp3;
import com.talrevio.ussrradio.ypylibs.model.AbstractModel;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import unnamed.PermissionUtils;
import unnamed.PodcastMp3Adapter;

/**
 * The podcasts found for "search_data"; a tap opens the podcast.
 */
public class FragmentDetailListPod extends FragmentDetailList {

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<AbstractModel> list) {
        int cornerRadius = activity.getResources().getDimensionPixelOffset(R.dimen.corner_radius);
        // The raw cast lets the AbstractModel list reach the adapter's podcast list type.
        PodcastMp3Adapter podcastAdapter = new PodcastMp3Adapter(activity, (ArrayList) list, new RoundedCornersTransformation(cornerRadius, 0));
        // A tap opens the podcast instead of playing a queue.
        podcastAdapter.setOnItemClickListener(activity::openPodcastMp3);
        return podcastAdapter;
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        if (!PermissionUtils.isOnline(activity)) return null;
        return XRadioNetUtils.getPodcastsMp3(offset, limit, false, searchData);
    }

    /**
     * Empty, because podcast rows have no playing highlight.
     */
    @Override
    public void updateSelection() {
    }
}
