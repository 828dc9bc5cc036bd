package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * The home tabs as pages. Only the shown tab is resumed, the others wait started. A tab the
 * fragment manager kept from before a recreation replaces the new one in the list, so the list
 * holds the tabs that show.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * A raw list: every element must be a Fragment, or getItem throws ClassCastException.
     */
    private final ArrayList tabs;

    public MainPagerAdapter(FragmentManager fm, ArrayList tabs, ViewPager viewPager) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
        for (int i = 0; i < tabs.size(); i++) {
            // This is the tag FragmentPagerAdapter gives its pages. It matches only while
            // getItemId stays at its default, the position.
            Fragment kept = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            // The caller's list is changed in place.
            if (kept != null) tabs.set(i, kept);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return (Fragment) tabs.get(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }
}
