/*
 * Hosts a tag-browsing screen: a search header above a ViewPager2 with eleven FragmentTagWiseList
 * pages, one per fixed tag. onViewCreated applies the theme, builds the adapter and links the tabs
 * through TabLayoutMediator, while setupViews is left empty. updateUIForTheme runs from
 * onViewCreated and on every onResume and reads dark mode from the settings. onThemeChanged takes
 * it as an argument instead. Both rebuild the search header and recolour the tab strip and root. A
 * non-empty search typed into the header is passed to MainActivity.openSearch.
 */
package com.talrevio.ussrradio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.databinding.FragmentTagsListBinding;
import com.talrevio.ussrradio.databinding.ItemFormSearchBinding;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.talrevio.ussrradio.ypylibs.fragment.YPYFragment;
import unnamed.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentTagsList extends YPYFragment<FragmentTagsListBinding> {
    private MainActivity mContext;
    private ItemFormSearchBinding mSearchViewBinding;
    
    @Override
    public FragmentTagsListBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentTagsListBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews() {
        // Views are set up in onViewCreated
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the hosting activity to be MainActivity; any other host throws
        // ClassCastException here.
        mContext = (MainActivity) requireActivity();
        
        // The header and colours are applied before the pager is built.
        updateUIForTheme();
        
        // Passing this fragment ties the pages to its child fragment manager and view lifecycle.
        FragmentTagsList.ViewPagerAdapter adapter = new FragmentTagsList.ViewPagerAdapter(this);
        // The first argument is the tag sent to the query; the second is the tab label. Call order
        // sets the tab order.
        adapter.addFragment(FragmentTagWiseList.newInstance("russian"), "Russian");
        adapter.addFragment(FragmentTagWiseList.newInstance("rock"), "Rock");
        adapter.addFragment(FragmentTagWiseList.newInstance("retro"), "Retro");
        adapter.addFragment(FragmentTagWiseList.newInstance("jazz"), "Jazz");
        adapter.addFragment(FragmentTagWiseList.newInstance("90s"), "90S");
        adapter.addFragment(FragmentTagWiseList.newInstance("80s"), "80s");
        adapter.addFragment(FragmentTagWiseList.newInstance("70s"), "70s");
        adapter.addFragment(FragmentTagWiseList.newInstance("00s"), "00s");
        adapter.addFragment(FragmentTagWiseList.newInstance("dance"), "Dance");
        adapter.addFragment(FragmentTagWiseList.newInstance("classic"), "Classic");
        adapter.addFragment(FragmentTagWiseList.newInstance("pop"), "Pop");

        binding.viewpager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so nearby tags keep their
        // loaded lists.
        binding.viewpager.setOffscreenPageLimit(2);

        // The mediator asks the lambda for each tab's text; nothing is linked until attach is
        // called.
        new TabLayoutMediator(binding.tabLayout, binding.viewpager, (tab, position) -> tab.setText(adapter.getTitle(position)))
                .attach();
    }
    
    private void setUpSearchHeader(boolean isDarkMode) {
        // Inflated without attaching, then added below with explicit layout params.
        mSearchViewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_form_search, binding.layoutSearch, false);

        // In light mode the colours from the layout are kept; only dark mode overrides them.
        if (isDarkMode) {
            int colorText = ContextCompat.getColor(mContext, R.color.dark_text_main_color);
            int colorTextSecond = ContextCompat.getColor(mContext, R.color.dark_text_second_color);
            mSearchViewBinding.tvSearchTitle.setTextColor(colorText);
            mSearchViewBinding.edtSearch.setTextColor(colorText);
            mSearchViewBinding.edtSearch.setHintTextColor(colorTextSecond);
            mSearchViewBinding.layoutEditSearch.setBackgroundResource(R.drawable.bg_dark_edit_search);
            ImageViewCompat.setImageTintList(mSearchViewBinding.imgSearch, 
                    ContextCompat.getColorStateList(mContext, R.color.dark_text_second_color));
        }
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each call adds a new header, so callers must clear layoutSearch first or the headers
        // stack up.
        binding.layoutSearch.addView(mSearchViewBinding.getRoot(), params);

        // Only the search action is handled and consumed; returning false leaves other actions to
        // default handling.
        mSearchViewBinding.edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                PermissionUtils.hideKeyboard(mContext, mSearchViewBinding.edtSearch);
                String query = "";
                if (mSearchViewBinding.edtSearch.getText() != null) {
                    query = mSearchViewBinding.edtSearch.getText().toString();
                }
                // An empty query only hides the keyboard. A non-empty one clears the field before
                // opening the search.
                if (!TextUtils.isEmpty(query)) {
                    mSearchViewBinding.edtSearch.setText("");
                    mContext.openSearch(query);
                }
                return true;
            }
            return false;
        });
    }
    
    private void setupTabLayout(boolean isDarkMode) {
        int backgroundColor, tabColor;
        
        if (isDarkMode) {
            tabColor = ContextCompat.getColor(requireContext(), R.color.dark_color_accent);
            backgroundColor = ContextCompat.getColor(requireContext(), R.color.dark_color_background);
        } else {
            tabColor = ContextCompat.getColor(requireContext(), R.color.light_color_accent);
            backgroundColor = ContextCompat.getColor(requireContext(), R.color.light_color_background);
        }
        
        binding.tabLayout.setBackgroundColor(backgroundColor);
        binding.tabLayout.setTabTextColors(tabColor, tabColor);
        binding.tabLayout.setSelectedTabIndicatorColor(tabColor);
        binding.tabLayout.invalidate();
    }
    
    private void updateUIForTheme() {
        boolean isDarkMode = XRadioSettingManager.isDarkMode(requireContext());

        // The binding is null only before the first header exists. After that, everything in
        // layoutSearch is removed so one header remains.
        if (mSearchViewBinding != null) {
            binding.layoutSearch.removeAllViews();
        }
        setUpSearchHeader(isDarkMode);
        setupTabLayout(isDarkMode);
        int backgroundColor = ContextCompat.getColor(requireContext(), 
                isDarkMode ? R.color.dark_color_background : R.color.light_color_background);
        binding.getRoot().setBackgroundColor(backgroundColor);
        binding.getRoot().invalidate();
        binding.getRoot().requestLayout();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored setting so a change made elsewhere shows on return. Replacing the
        // header also drops any text typed into it.
        updateUIForTheme();
    }
    
    @Override
    public void onThemeChanged(boolean isDarkMode) {
        super.onThemeChanged(isDarkMode);
        
        // Skipped once the view is gone or the fragment is detached, since binding and
        // requireContext would fail.
        if (binding != null && isAdded()) {
            if (mSearchViewBinding != null) {
                binding.layoutSearch.removeAllViews();
            }
            setUpSearchHeader(isDarkMode);
            setupTabLayout(isDarkMode);
            int backgroundColor = ContextCompat.getColor(requireContext(), 
                    isDarkMode ? R.color.dark_color_background : R.color.light_color_background);
            binding.getRoot().setBackgroundColor(backgroundColor);
            binding.getRoot().invalidate();
            binding.getRoot().requestLayout();
        }
    }

    /**
     * Static, so it holds no reference to the outer fragment; the fragment and title lists are
     * parallel by index.
     */
    private static class ViewPagerAdapter extends FragmentStateAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the instance stored at that position, so a position always yields the same
            // object.
            return fragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }

        /**
         * All pages must be added before the adapter is set on the pager.
         */
        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }

        public String getTitle(int position) {
            return fragmentTitleList.get(position);
        }
    }
}
