/*
 * Builds a three-page tabbed screen for genres, search and tags inside a ViewPager. The pager,
 * root layout and tab strip are coloured from the dark or light setting. Theme and favorite
 * changes are forwarded to the child pages. Both forwarding methods reach pages only after
 * setupViews has set the adapter, and they walk the adapter's fragment list, which instantiateItem
 * keeps matched to the fragments the child fragment manager really holds. Selected and unselected
 * tabs get the same text colour, so only the indicator marks the current tab.
 */
package com.talrevio.ussrradio.fragment;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.databinding.FragmentNewLiveBinding;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.talrevio.ussrradio.ypylibs.fragment.YPYFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.RadioListAdapter;

public class FragmentNewTabLive extends YPYFragment<FragmentNewLiveBinding> {

    @Override
    public FragmentNewLiveBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentNewLiveBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews() {

        // At setup the colours come from the stored setting; onThemeChanged recomputes them from
        // its argument instead.
        boolean isDarkMode = XRadioSettingManager.isDarkMode(requireContext());
        int backgroundColor = ContextCompat.getColor(requireContext(),
                isDarkMode ? R.color.dark_color_background : R.color.light_color_background);
        int accentColor = ContextCompat.getColor(requireContext(),
                isDarkMode ? R.color.dark_color_accent : R.color.light_color_accent);

        binding.viewpager.setBackgroundColor(backgroundColor);
        binding.rootLayout.setBackgroundColor(backgroundColor);
        binding.tabLayout.setBackgroundColor(backgroundColor);

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        FragmentNewTabLive.ViewPagerAdapter adapter = new FragmentNewTabLive.ViewPagerAdapter(getChildFragmentManager());
        // The call order fixes the positions and tab order: 0 is FragmentTabSearch under the
        // genres title, 1 is search, 2 is tags.
        adapter.addFragment(new FragmentTabSearch(), getString(R.string.tab_genres));
        adapter.addFragment(new GlobalSearchFragment(), getString(R.string.tab_search));
        adapter.addFragment(new FragmentTagsList(), getString(R.string.tab_tags));

        binding.viewpager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page within reach of any position, so all
        // three stay created once laid out.
        binding.viewpager.setOffscreenPageLimit(2);
        
        // Tabs are built from the adapter's getPageTitle, so titles must be added together with
        // their fragments.
        binding.tabLayout.setupWithViewPager(binding.viewpager);

        binding.tabLayout.setTabTextColors(
                accentColor,
                accentColor
        );
        binding.tabLayout.setSelectedTabIndicatorColor(accentColor);
    }

    @Override
    public void onThemeChanged(boolean isDarkMode) {
        // The base class handles the change first; the rest only runs while the view exists.
        super.onThemeChanged(isDarkMode);
        
        // Check if the view is still available before updating
        if (binding != null && isAdded()) {
            // Get the new colors
            int accentColor = ContextCompat.getColor(requireContext(), 
                    isDarkMode ? R.color.dark_color_accent : R.color.light_color_accent);
            int backgroundColor = ContextCompat.getColor(requireContext(), 
                    isDarkMode ? R.color.dark_color_background : R.color.light_color_background);
            
            // Update the colors of views
            binding.viewpager.setBackgroundColor(backgroundColor);
            binding.rootLayout.setBackgroundColor(backgroundColor);
            binding.tabLayout.setBackgroundColor(backgroundColor);
            binding.tabLayout.setTabTextColors(
                    accentColor,
                    accentColor
            );
            binding.tabLayout.setSelectedTabIndicatorColor(accentColor);
            
            // Force view to refresh
            binding.getRoot().invalidate();
            // invalidate forces a redraw with the new colours, and requestLayout makes the
            // hierarchy measure again.
            binding.getRoot().requestLayout();
            
            // Propagate theme 
            if (binding.viewpager.getAdapter() != null) {
                // The cast holds only while setupViews is the only place that sets this pager's
                // adapter.
                ViewPagerAdapter adapter = (ViewPagerAdapter) binding.viewpager.getAdapter();
                // Walks the fragments held in the list, which instantiateItem keeps to the pages
                // on screen, restored ones included.
                List<Fragment> fragments = adapter.mFragmentList;
                for (Fragment fragment : fragments) {
                    // Pages that are not YPYFragment subclasses are skipped.
                    if (fragment instanceof YPYFragment<?>) {
                        ((YPYFragment<?>) fragment).onThemeChanged(isDarkMode);
                    }
                }
            }
        }
    }

    /**
     * The tab's pages hold no radio list of their own, so no row marks the playing radio.
     */
    public RadioListAdapter getRadioAdapter() {
        return null;
    }

    /**
     * Notify fragments about favorite status changes
     */
    public void notifyFavorite(long stationId, boolean isFavorite) {
        // Unlike onThemeChanged, this reads binding without a null check, so it must only be
        // called while the view exists.
        if (binding.viewpager.getAdapter() != null) {
            ViewPagerAdapter adapter = (ViewPagerAdapter) binding.viewpager.getAdapter();
            List<Fragment> fragments = adapter.mFragmentList;
            for (Fragment fragment : fragments) {
                // Only the genres and search pages receive the change; the tags page matches
                // neither branch.
                if (fragment instanceof FragmentTabSearch) {
                    ((FragmentTabSearch) fragment).notifyFavorite(stationId, isFavorite);
                } else if (fragment instanceof GlobalSearchFragment) {
                    ((GlobalSearchFragment) fragment).notifyFavorite(stationId, isFavorite);
                }
            }
        }
    }

    /**
     * The two lists are parallel: index i of the titles names the fragment at index i.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            // Only the current page reaches the resumed state; the others stay at most started.
            super(manager,  BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the stored instance; the state adapter asks for it only when no page
            // exists yet at that position.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A page the manager restored after a recreation takes the new one's place.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // set keeps the list size unchanged, so any valid position below getCount replaces
            // exactly one entry.
            mFragmentList.set(position, fragment);
            return fragment;
        }

        /**
         * All pages must be added before setAdapter, because the count is read when the adapter is
         * attached.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Delegates unchanged; any fragment restored here reaches mFragmentList through
            // instantiateItem.
            super.restoreState(state, loader);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed on a data change, so it
            // destroys and rebuilds them.
            return POSITION_NONE;
        }

    }
}
