/*
 * Shows the country list for the podcast tab, with a search form above it and a header that holds
 * its own recycler view of countries. setupViews builds the form and then the header.
 * createAdapter calls refreshAdapter, so it needs headerBinding to be set first. loadData keeps
 * its fetched list in fetchedCountries, and refreshAdapter moves that list into countries. The
 * header adapter and the main adapter are both built over that one list. A submitted search goes
 * to the activity and is not loaded here.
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
import com.talrevio.ussrradio.model.CountryModel;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.CountryAdapter;
import com.talrevio.ussrradio.ypylibs.adapter.YPYRecyclerViewAdapter;
import com.talrevio.ussrradio.databinding.ItemFormSearchBinding;
import unnamed.ItemHeaderSearchBinding;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import unnamed.PermissionUtils;

public class FragmentTabPodcast extends XRadioListFragment<CountryModel> {

    /**
     * The list both adapters show. After refreshAdapter it is the same object as fetchedCountries,
     * or null when nothing has been kept yet.
     */
    public ArrayList countries;
    /**
     * Replaced by loadData only when a fetch is ok, so a failed or offline fetch leaves the
     * previous list in place.
     */
    public ArrayList fetchedCountries;

    /**
     * Null until setupHeader runs. refreshAdapter, and through it createAdapter, uses it without a
     * null check.
     */
    public ItemHeaderSearchBinding headerBinding;
    public ItemFormSearchBinding searchBinding;

    public final void setupHeader(boolean isDarkMode) {
        // The header is inflated with the list as parent but not attached (attachToParent false).
        // Its inner recycler view is passed to configureRecyclerView here and gets an adapter in
        // refreshAdapter.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_header_search,
                binding.recyclerView, false);
        // Only dark colours are set here, so light mode keeps the layout's own colours.
        if (isDarkMode) {
            int mainTextColor = ContextCompat.getColor(activity, R.color.dark_text_main_color);
            headerBinding.tvHeaderTitle.setTextColor(mainTextColor);
            headerBinding.tvHeaderSubtitle.setTextColor(mainTextColor);
        }
        configureRecyclerView(headerBinding.recyclerView);
    }

    /**
     * Adds the search box to layoutTop. Dark colours are set only when dark mode is on;
     * onThemeChanged later sets colours for both themes.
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
            ImageViewCompat.setImageTintList(searchBinding.imgSearch,
                    ContextCompat.getColorStateList(activity, R.color.dark_text_second_color));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.layoutTop.addView(searchBinding.getRoot(), lp);
        // Only the keyboard search action is consumed, returning true even for empty text. Any
        // other action returns false, so the default handling still runs.
        searchBinding.edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                PermissionUtils.hideKeyboard(activity, searchBinding.edtSearch);
                String text = searchBinding.edtSearch.getText() != null ?
                        searchBinding.edtSearch.getText().toString() : "";
                if (!TextUtils.isEmpty(text)) {
                    // The box is cleared before the activity opens the podcast search with the
                    // query, so the tab's field is empty afterwards.
                    searchBinding.edtSearch.setText("");
                    activity.openPodcastSearch(text);
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void setupViews() {
        int orientation = activity.getResources().getConfiguration().orientation;
        // Passes 3 outside landscape and 2 in landscape as the second argument.
        setupRecyclerView(1, (orientation != Configuration.ORIENTATION_LANDSCAPE) ? 3 : 2);
        int smallMargin = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        binding.recyclerView.setPadding(smallMargin, 0, smallMargin, 0);
        // The theme is read once here and used by both builders. After that, onThemeChanged keeps
        // the two bindings in step.
        boolean isDarkMode = XRadioSettingManager.isDarkMode(activity);
        setupSearchForm(isDarkMode);
        setupHeader(isDarkMode);
    }

    @Override
    public void adjustOffset(int topOffset) {
        // Adds 2 once the header exists, so a top offset of 10 is passed up as 12. Before
        // setupHeader runs, the offset passes through unchanged.
        int headerOffset = (headerBinding != null) ? 2 : 0;
        super.adjustOffset(topOffset + headerOffset);
    }

    @Override
    public void onThemeChanged(boolean isDarkMode) {
        super.onThemeChanged(isDarkMode);
        // Unlike setup, this picks colours for both themes, so switching from dark back to light
        // restores the light values. The null checks cover a call made before setupViews.
        int mainTextColor = ContextCompat.getColor(activity, isDarkMode ?
                R.color.dark_text_main_color : R.color.light_text_main_color);
        int secondTextColor = ContextCompat.getColor(activity, isDarkMode ?
                R.color.dark_text_second_color : R.color.light_text_second_color);
        if (headerBinding != null) {
            headerBinding.tvHeaderTitle.setTextColor(mainTextColor);
            headerBinding.tvHeaderSubtitle.setTextColor(mainTextColor);
        }
        if (searchBinding != null) {
            searchBinding.tvSearchTitle.setTextColor(mainTextColor);
            searchBinding.edtSearch.setTextColor(mainTextColor);
            searchBinding.edtSearch.setHintTextColor(secondTextColor);
            ImageViewCompat.setImageTintList(searchBinding.imgSearch,
                    ContextCompat.getColorStateList(activity, isDarkMode ? R.color.dark_text_hint_color : R.color.light_text_hint_color));
            searchBinding.layoutEditSearch.setBackgroundResource(isDarkMode ? R.drawable.bg_dark_edit_search : R.drawable.bg_light_edit_search);
        }
    }

    /**
     * The adapter is built over countries rather than the passed list, so refreshAdapter must
     * set countries first.
     */
    @Override
    public YPYRecyclerViewAdapter createAdapter(ArrayList list) {
        // Makes the top area that holds the search form visible.
        binding.layoutTop.setVisibility(View.VISIBLE);
        refreshAdapter();
        // This adapter and the header adapter built in refreshAdapter both wrap the same countries
        // object.
        YPYRecyclerViewAdapter adapter = new CountryAdapter(activity, countries);
        adapter.setOnItemClickListener(country -> activity.openCountryRadios((CountryModel) country));
        return adapter;
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        if (PermissionUtils.isOnline(activity)) {
            // The first call's list is kept only when its result is ok. The result returned below
            // comes from a second, separate call.
            ResultModel result = XRadioNetUtils.getCountries();
            if (result != null && result.isResultOk()) {
                fetchedCountries = result.getListModels();
            }
            return XRadioNetUtils.getCountries();
        }
        // When offline it returns null, and fetchedCountries keeps whatever it held.
        return null;
    }

    // Fills the header list with the countries kept by loadData
    public final void refreshAdapter() {
        // The old adapter is detached before its list may be cleared below.
        headerBinding.recyclerView.setAdapter(null);
        // After one refresh countries and fetchedCountries are the same list; it is cleared only
        // once loadData has replaced fetchedCountries, so the countries kept stay.
        if (countries != null && countries != fetchedCountries) {
            countries.clear();
        }
        countries = fetchedCountries;
        int count = (countries != null) ? countries.size() : 0;
        // A null or empty list gives a count of 0, so the header is set to GONE and no adapter is
        // attached.
        headerBinding.layoutHeader.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 0) {
            YPYRecyclerViewAdapter headerAdapter = new CountryAdapter(activity, countries);
            headerAdapter.setOnItemClickListener(country -> activity.openCountryRadios((CountryModel) country));
            headerBinding.recyclerView.setAdapter(headerAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After a refresh, countries is the same object as fetchedCountries, so clearing it also
        // empties the list that fetchedCountries points to.
        if (countries != null) {
            countries.clear();
            countries = null;
        }
    }

}
