package com.talrevio.ussrradio.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.RadioDownloadManager;

/**
 * The downloaded files (the data manager's list of downloads); a tap plays them from the device,
 * a long press opens the row's menu (share, delete, move to the gallery).
 */
public class FragmentDownloads extends XRadioListFragment<RadioModel> {

    @Override
    public void setupViews() {
        // The list id is fixed to the download manager's list instead of coming from the
        // arguments.
        tabPosition = RadioDownloadManager.LIST_DOWNLOADS;
    }

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<RadioModel> list) {
        return createRadioRows(list);
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        // There is no online check here, unlike the lists loaded from the network.
        return loadCachedList();
    }
}
