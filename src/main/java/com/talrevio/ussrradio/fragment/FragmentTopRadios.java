/*
 * Loads the radio API's top radios page by page while the device is online. The tapped radio plays
 * with the whole loaded list as its queue, and updateSelection highlights the radio PlayerManager
 * reports as current.
 */
package com.talrevio.ussrradio.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.dataMng.XRadioNetUtils;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.PermissionUtils;
import unnamed.PlayerManager;
import unnamed.RadioListAdapter;

/**
 * The radio API's top radios of one kind ("type_top": editor's choice or new releases); a tap
 * plays the list from the tapped radio.
 */
public class FragmentTopRadios extends XRadioListFragment<RadioModel> {

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<RadioModel> list) {
        RadioListAdapter<RadioModel> rows = new RadioListAdapter<>(activity, list);
        // items is passed as the queue, so playback can continue through the loaded top list.
        rows.setOnItemClickListener(radio -> activity.playRadio(radio, items));
        return rows;
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        if (!PermissionUtils.isOnline(activity)) return null;
        // A missing "type_top" argument is passed on as null.
        String type = getArguments() != null ? getArguments().getString("type_top") : null;
        return XRadioNetUtils.getTopRadiosByType(activity, type, offset, limit);
    }

    @Override
    public void updateSelection() {
        RadioModel current = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        // Only a RadioListAdapter can mark a radio, and nothing is marked while no radio is
        // current.
        if (adapter instanceof RadioListAdapter && current != null) ((RadioListAdapter) adapter).setActiveRadio(current.getId());
    }
}
