/*
 * Lists MP3 podcasts page by page and lets the user search them. searchQuery decides what loadData
 * asks for: an empty query gets the browse list, and any other query runs a search. Submitting a
 * search stores the query, resets the list and starts a new load. Pressing back while a query is
 * set clears it and reloads the browse list. The query survives recreation through
 * onSaveInstanceState and onCreate.
 */
package com.talrevio.ussrradio.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.dataMng.XRadioNetUtils;
import com.talrevio.ussrradio.model.PodCastModelMp3;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.talrevio.ussrradio.ypylibs.adapter.YPYRecyclerViewAdapter;
import com.talrevio.ussrradio.databinding.ItemFormSearchBinding;
import unnamed.PermissionUtils;
import unnamed.PodcastMp3Adapter;

public class FragmentTabPodcastMp3 extends XRadioListFragment<PodCastModelMp3> {

    /**
     * Null or empty means browse mode. The search action sets it, isCheckBack clears it, and
     * onCreate restores it.
     */
    public String searchQuery;

    /**
     * Built in setupViews before the first load, because createAdapter passes it to every adapter
     * it makes.
     */
    public RoundedCornersTransformation cornerTransform;

    public ItemFormSearchBinding searchBinding;

    private void setupSearchForm(boolean isDarkMode) {
        searchBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_form_search,
                binding.layoutTop, false);
        if (isDarkMode) {
            int mainTextColor = ContextCompat.getColor(activity, R.color.dark_text_main_color);
            int secondTextColor = ContextCompat.getColor(activity, R.color.dark_text_second_color);
            searchBinding.tvSearchTitle.setTextColor(mainTextColor);
            searchBinding.edtSearch.setTextColor(mainTextColor);
            searchBinding.edtSearch.setHintTextColor(secondTextColor);
            searchBinding.edtSearch.setHint(R.string.info_hint_search_podcast);
            ImageViewCompat.setImageTintList(searchBinding.imgSearch,
                    ContextCompat.getColorStateList(activity, R.color.dark_text_second_color));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.layoutTop.addView(searchBinding.getRoot(), lp);
        // Unlike the other search forms here, the text stays in the box and the search runs inside
        // this fragment.
        searchBinding.edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                PermissionUtils.hideKeyboard(activity, searchBinding.edtSearch);
                String text = searchBinding.edtSearch.getText() != null ?
                        searchBinding.edtSearch.getText().toString() : "";
                if (!TextUtils.isEmpty(text)) {
                    activity.setPodcastMode(true);
                    // The query is stored before the reload starts, because loadData reads
                    // searchQuery.
                    searchQuery = text;
                    resetData(false);
                    startLoadData();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void setupViews() {
        // Passes 3 in portrait and 6 otherwise as the second argument.
        setupRecyclerView(3, (activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) ? 3 : 6);
        int cornerRadius = activity.getResources().getDimensionPixelOffset(R.dimen.corner_radius);
        // The corner radius is in pixels from the dimension resource; the second argument, 0, is
        // the margin.
        cornerTransform = new RoundedCornersTransformation(cornerRadius, 0);
        binding.recyclerView.setPadding(0, 0, 0, 0);
        setupSearchForm(XRadioSettingManager.isDarkMode(activity));
        // The first load starts here, after cornerTransform and the search form exist, and it uses
        // any query restored in onCreate.
        startLoadData();
    }

    @Override
    public void onThemeChanged(boolean isDarkMode) {
        super.onThemeChanged(isDarkMode);
        int mainTextColor = ContextCompat.getColor(activity, isDarkMode ?
                R.color.dark_text_main_color : R.color.light_text_main_color);
        int secondTextColor = ContextCompat.getColor(activity, isDarkMode ? R.color.dark_text_second_color :
                R.color.light_text_second_color);
        // Reads the field once into a local, so every update below applies to the same binding.
        ItemFormSearchBinding current = searchBinding;
        if (current != null) {
            current.tvSearchTitle.setTextColor(mainTextColor);
            current.edtSearch.setTextColor(mainTextColor);
            current.edtSearch.setHintTextColor(secondTextColor);
            ImageViewCompat.setImageTintList(current.imgSearch,
                    ContextCompat.getColorStateList(activity, isDarkMode ?
                            R.color.dark_text_hint_color : R.color.light_text_hint_color));
            current.layoutEditSearch.setBackgroundResource(isDarkMode ?
                    R.drawable.bg_dark_edit_search : R.drawable.bg_light_edit_search);
        }
    }

    @Override
    public PodCastModelMp3 createEmptyModel() {
        return new PodCastModelMp3(true);
    }

    @Override
    public YPYRecyclerViewAdapter createAdapter(ArrayList list) {
        binding.layoutTop.setVisibility(View.VISIBLE);
        // Podcast mode is set on the activity whenever an adapter is made, not only when a search
        // is submitted.
        activity.setPodcastMode(true);
        YPYRecyclerViewAdapter adapter = new PodcastMp3Adapter(activity, list, cornerTransform);
        adapter.setOnItemClickListener(podcast -> activity.openPodcastMp3((PodCastModelMp3) podcast));
        return adapter;
    }

    @Override
    public ArrayList filterList(ArrayList list, boolean fromNetwork) {
        return super.filterList(list, fromNetwork);
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        if (PermissionUtils.isOnline(activity)) {
            // The third argument is true when there is no query, e.g. searchQuery null gives (offset,
            // limit, true, null).
            return XRadioNetUtils.getPodcastsMp3(offset, limit,
                    TextUtils.isEmpty(searchQuery), searchQuery);
        }
        // When offline it returns null.
        return null;
    }

    @Override
    public boolean isCheckBack() {
        // A back press with an active query is consumed: the query and box are cleared and the
        // browse list reloads. A second back press then reaches super.
        if (!TextUtils.isEmpty(searchQuery)) {
            searchQuery = null;
            searchBinding.edtSearch.setText("");
            resetData(false);
            startLoadData();
            return true;
        }
        return super.isCheckBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query saved below comes back, so a recreated tab loads the search, not the browse
        // list.
        if (savedInstanceState != null) searchQuery = savedInstanceState.getString("search_data");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(searchQuery)) {
            // Only a non-empty query is saved. For a browse tab, onCreate's getString then returns
            // null and searchQuery stays null.
            outState.putString("search_data", searchQuery);
        }
    }

}
