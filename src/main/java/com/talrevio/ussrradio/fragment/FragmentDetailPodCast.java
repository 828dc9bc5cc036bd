package com.talrevio.ussrradio.fragment;

import com.talrevio.ussrradio.model.PodCastModel;

/**
 * An iTunes podcast ("model"), shown as the radio API's podcasts of that name.
 */
public class FragmentDetailPodCast extends FragmentDetailListPod {

    @Override
    public void setupViews() {
        PodCastModel model = getArguments() != null ? getArguments().getParcelable("model") : null;
        // The podcast's name is the query; with no model the query stays null.
        searchData = model != null ? model.getName() : null;
    }
}
