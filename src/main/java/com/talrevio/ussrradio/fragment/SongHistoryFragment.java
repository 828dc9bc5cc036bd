/*
 * Shows the played-song history that SongHistoryManager keeps as a single list, with a clear
 * button placed in the top layout. loadData returns the whole history for the first page and an
 * empty list for any later page. Each row shows the song title, and below it the artist and
 * station name.
 */
package com.talrevio.ussrradio.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.manager.SongHistoryManager;
import com.talrevio.ussrradio.model.SongHistoryItem;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.RadioListAdapter;

/**
 * The songs the radios played (SongHistoryManager), the newest first, each with its station;
 * the button above the list clears them.
 */
public class SongHistoryFragment extends XRadioListFragment<SongHistoryItem> {

    @Override
    public void setupViews() {
        TextView clear = new TextView(activity);
        clear.setText(R.string.title_remove);
        int padding = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        clear.setPadding(padding, padding, padding, padding);
        clear.setOnClickListener(v -> {
            SongHistoryManager.getInstance(activity).clearHistory();
            // Empties the shown rows at once, then reloads from offset 0 so the list matches the
            // cleared history.
            resetData(false);
            startLoadData();
        });
        binding.layoutTop.addView(clear);
        binding.layoutTop.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<SongHistoryItem> list) {
        return new RadioListAdapter<SongHistoryItem>(activity, list) {
            @Override
            public void bindRow(RadioHolder holder, SongHistoryItem song) {
                // A null artist leaves only the station name; artist "A" on station "R" gives "A ·
                // R".
                String artist = song.getArtist() != null ? song.getArtist() + " · " : "";
                showRow(holder, song.getTitle(), artist + song.getRadioName(), song.getCoverUrl(), false);
            }
        };
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        // Copies the manager's list into a fresh ArrayList so the page does not share it.
        ArrayList<SongHistoryItem> songs = new ArrayList<>(SongHistoryManager.getInstance(activity).loadHistory());
        ResultModel<SongHistoryItem> result = new ResultModel<>();
        result.setStatus(200);
        // Any offset past 0 gets an empty page, which is shorter than pageSize, so showPage stops
        // asking for more.
        result.setListModels(offset == 0 ? songs : new ArrayList<>());
        return result;
    }
}
