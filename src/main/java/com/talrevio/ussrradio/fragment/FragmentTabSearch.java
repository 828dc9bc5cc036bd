/*
 * Shows the radio genre list with a search box above it and a header view that is handed to the
 * genre adapter. setupViews sets the page size to 100 and builds the form and then the header.
 * createAdapter needs headerBinding to be set first. loadData returns all genres for offset 0 and
 * an empty successful page for any other offset. A submitted search goes to the activity. Both
 * bindings are recoloured when the theme changes.
 */
package com.talrevio.ussrradio.fragment;

import android.content.res.Configuration;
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
import com.talrevio.ussrradio.model.GenreModel;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;

import com.talrevio.ussrradio.ypylibs.adapter.YPYRecyclerViewAdapter;
import unnamed.RadioListAdapter;
import com.talrevio.ussrradio.databinding.ItemFormSearchBinding;
import unnamed.ItemHeaderSearchBinding;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import unnamed.PermissionUtils;
import com.talrevio.ussrradio.adapter.GenreAdapter;

public class FragmentTabSearch extends XRadioListFragment<GenreModel> {

    /**
     * Set by setupHeader. createAdapter calls getRoot on it without a null check.
     */
    public ItemHeaderSearchBinding headerBinding;
    /**
     * Set by setupSearchForm. onThemeChanged checks it for null before recolouring.
     */
    public ItemFormSearchBinding searchBinding;

    /**
     * The header is inflated against the recycler view but not attached; createAdapter passes its
     * root to GenreAdapter.
     */
    private void setupHeader(boolean isDarkMode) {
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_search,
                binding.recyclerView, false);
        if (isDarkMode) {
            int mainTextColor = ContextCompat.getColor(activity, R.color.dark_text_main_color);
            headerBinding.tvHeaderTitle.setTextColor(mainTextColor);
            headerBinding.tvHeaderSubtitle.setTextColor(mainTextColor);
        }
    }

    /**
     * Adds the search box to layoutTop. The dark colours and hidden rows apply only when dark mode
     * is on at setup time.
     */
    private void setupSearchForm(boolean isDarkMode) {
        searchBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_form_search,
                binding.layoutTop, false);
        if (isDarkMode) {
            int mainTextColor = ContextCompat.getColor(activity, R.color.dark_text_main_color);
            int secondTextColor = ContextCompat.getColor(activity, R.color.dark_text_second_color);
            searchBinding.tvSearchTitle.setTextColor(mainTextColor);
            searchBinding.edtSearch.setTextColor(mainTextColor);
            searchBinding.edtSearch.setHintTextColor(secondTextColor);
            searchBinding.layoutEditSearch.setBackgroundResource(R.drawable.bg_dark_edit_search);
            // Dark mode hides the option and filter rows; onThemeChanged hides them in either theme.
            searchBinding.layoutSearchOption.setVisibility(View.GONE);
            searchBinding.layoutSearchFilter.setVisibility(View.GONE);
            ImageViewCompat.setImageTintList(searchBinding.imgSearch,
                    ContextCompat.getColorStateList(activity, R.color.dark_text_second_color));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.layoutTop.addView(searchBinding.getRoot(), lp);
        // Only the keyboard search action is consumed, returning true even for empty text. Other
        // actions return false.
        searchBinding.edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                PermissionUtils.hideKeyboard(activity, searchBinding.edtSearch);
                String text = searchBinding.edtSearch.getText() != null ?
                        searchBinding.edtSearch.getText().toString() : "";
                if (!TextUtils.isEmpty(text)) {
                    // The box is cleared before the activity opens the search with the query.
                    searchBinding.edtSearch.setText("");
                    activity.openSearch(text);
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void setupViews() {
        int orientation = activity.getResources().getConfiguration().orientation;
        // Passes 3 outside landscape and 6 in landscape as the second argument.
        setupRecyclerView(3, (orientation != Configuration.ORIENTATION_LANDSCAPE) ? 3 : 6);
        int smallMargin = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        binding.recyclerView.setPadding(smallMargin, 0, smallMargin, 0);
        // Set before the first load. loadData ignores the limit and returns every genre at offset
        // 0.
        pageSize = 100;
        boolean isDarkMode = XRadioSettingManager.isDarkMode(activity);
        setupSearchForm(isDarkMode);
        setupHeader(isDarkMode);
    }

    @Override
    public void adjustOffset(int topOffset) {
        // Adds 1 once the header exists, so a top offset of 10 is passed up as 11. Before
        // setupHeader runs, the offset is passed up unchanged.
        int headerOffset = (headerBinding != null) ? 1 : 0;
        super.adjustOffset(topOffset + headerOffset);
    }

    @Override
    public void onThemeChanged(boolean isDarkMode) {
        super.onThemeChanged(isDarkMode);
        int mainTextColor = ContextCompat.getColor(activity, isDarkMode ?
                R.color.dark_text_main_color : R.color.light_text_main_color);
        // Both themes get explicit colours here, so a switch from dark to light restores the light
        // values set in the layouts.
        int secondTextColor = ContextCompat.getColor(activity, isDarkMode ?
                R.color.dark_text_second_color : R.color.light_text_second_color);
        if (headerBinding != null) {
            headerBinding.tvHeaderTitle.setTextColor(mainTextColor);
            headerBinding.tvHeaderSubtitle.setTextColor(mainTextColor);
        }
        if (searchBinding != null) {
            searchBinding.tvSearchTitle.setTextColor(mainTextColor);
            searchBinding.edtSearch.setTextColor(mainTextColor);
            searchBinding.layoutSearchFilter.setVisibility(View.GONE);
            searchBinding.layoutSearchOption.setVisibility(View.GONE);
            searchBinding.edtSearch.setHintTextColor(secondTextColor);
            ImageViewCompat.setImageTintList(searchBinding.imgSearch,
                    ContextCompat.getColorStateList(activity, isDarkMode ? R.color.dark_text_hint_color : R.color.light_text_hint_color));
            searchBinding.layoutEditSearch.setBackgroundResource(isDarkMode ? R.drawable.bg_dark_edit_search : R.drawable.bg_light_edit_search);
        }
    }

    @Override
    public YPYRecyclerViewAdapter createAdapter(ArrayList list) {
        binding.layoutTop.setVisibility(View.VISIBLE);
        // The header's root view is passed to the adapter along with the genre list.
        YPYRecyclerViewAdapter adapter = new GenreAdapter(activity, list, headerBinding.getRoot());
        adapter.setOnItemClickListener(genre -> activity.openGenre((GenreModel) genre));
        return adapter;
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        if (PermissionUtils.isOnline(activity)) {
            // Offset 0 is the only page that hits the network. For example, a second request at
            // offset 100 gets status 200 with an empty list.
            if (offset == 0) {
                return XRadioNetUtils.getGenres();
            } else {
                // Genres come in a single page; later pages are empty
                ResultModel result = new ResultModel<>();
                result.setStatus(200);
                result.setListModels(new ArrayList<>());
                return result;
            }
        }
        // When offline it returns null.
        return null;
    }

    /**
     * No radio list is built for this tab.
     */
    public RadioListAdapter createEmptyState() {
        return null;
    }

}
