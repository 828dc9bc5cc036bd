/*
 * Builds the library tab. setupViews adds a row of text shortcuts to layoutTop, each opening one
 * of the activity's screens. Below them, the list shows the data manager's cached items for this
 * tab. onThemeChanged recolours the shortcuts, and refreshContent reloads the cached list.
 */
package com.talrevio.ussrradio.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;


/**
 * The library tab: the ways to the user's own screens above the saved recordings (the data
 * manager's list of this tab's type), which play on a tap and open their menu on a long press.
 */
public class FragmentTabLibrary extends XRadioListFragment<RadioModel> {

    @Override
    public void setupViews() {
        // Entries appear in the order they are added here.
        addEntry(R.string.title_downloaded_podcast, v -> activity.openDownloads());
        addEntry(R.string.title_my_radio, v -> activity.openMyRadios());
        addEntry(R.string.title_add_radio, v -> activity.openAddRadio(null));
        addEntry(R.string.song_history, v -> activity.openSongHistory());
        addEntry(R.string.title_trending_radios, v -> activity.openTopRadios(getString(R.string.title_trending_radios), -1));
        addEntry(R.string.title_tab_profile, v -> activity.openProfile());
        binding.layoutTop.setVisibility(View.VISIBLE);
    }

    private void addEntry(int titleRes, View.OnClickListener onClick) {
        TextView entry = new TextView(activity);
        entry.setText(titleRes);
        int padding = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        entry.setPadding(padding, padding, padding, padding);
        // Starts in the light text colour; onThemeChanged sets the dark one when needed.
        entry.setTextColor(ContextCompat.getColor(activity, R.color.light_text_main_color));
        entry.setOnClickListener(onClick);
        binding.layoutTop.addView(entry);
    }

    @Override
    public void onThemeChanged(boolean isDarkMode) {
        super.onThemeChanged(isDarkMode);
        // A theme change can arrive while no view exists; with no binding there is nothing to
        // recolour.
        if (binding == null) return;
        int color = ContextCompat.getColor(activity, isDarkMode ? R.color.dark_text_main_color : R.color.light_text_main_color);
        // Every child is cast to TextView, so layoutTop must hold only the entries added by
        // addEntry.
        for (int i = 0; i < binding.layoutTop.getChildCount(); i++) {
            ((TextView) binding.layoutTop.getChildAt(i)).setTextColor(color);
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<RadioModel> list) {
        return createRadioRows(list);
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        return loadCachedList();
    }

    /**
     * Shows the saved recordings again.
     */
    @Override
    public void refreshContent() {
        if (binding == null) return;
        // Clears the rows first, so the reload replaces the list instead of adding to it.
        resetData(true);
        startLoadData();
    }
}
