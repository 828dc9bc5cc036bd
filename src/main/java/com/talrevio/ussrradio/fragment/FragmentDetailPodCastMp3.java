package com.talrevio.ussrradio.fragment;

import com.talrevio.ussrradio.model.PodCastModelMp3;

/**
 * A podcast of the radio API ("model"), shown as it is found by its name.
 */
public class FragmentDetailPodCastMp3 extends FragmentDetailListPod {

    @Override
    public void setupViews() {
        PodCastModelMp3 model = getArguments() != null ? getArguments().getParcelable("model") : null;
        // The podcast's name is the query; with no model the query stays null.
        searchData = model != null ? model.getName() : null;
    }
}
