/*
 * Stores a played-song history as one JSON array under a single key in a private SharedPreferences
 * file, reached through a lazily built singleton. Each change reads and parses the whole list with
 * loadHistory, edits it in memory, and writes it all back with saveHistory. addToHistory inserts
 * at the head, skips a repeat of the head and drops items older than 30 days; removeOlderThan and
 * clearHistory trim the list by other rules.
 */
package com.talrevio.ussrradio.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.SongHistoryItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.StreamMetadata;

public class SongHistoryManager {
    private static final String PREFS_NAME = "song_history_prefs";
    private static final String KEY_SONG_HISTORY = "song_history";
    public static SongHistoryManager instance;
    public final SharedPreferences prefs;
    public final Gson gson;
    /**
     * Keeps the generic element type so that Gson rebuilds SongHistoryItem objects rather than
     * generic maps.
     */
    public final Type historyType = new TypeToken<ArrayList<SongHistoryItem>>() {}.getType();

    public SongHistoryManager(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    /**
     * Only the first call's context builds the instance; later calls return that instance and
     * ignore their argument.
     */
    public static SongHistoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SongHistoryManager.class) {
                if (instance == null) {
                    instance = new SongHistoryManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when an item was stored; null arguments, metadata whose title and artist
     * are both empty, or a repeat of the newest entry give false.
     */
    public boolean addToHistory(RadioModel radio, StreamMetadata.SongInfo metadata) {
        if (radio == null || metadata == null) return false;
        if (TextUtils.isEmpty(metadata.title) && TextUtils.isEmpty(metadata.artist)) {
            return false; // Song info is empty
        }

        // Use metadata cover art if available, otherwise fallback to radio artwork
        String coverArt = TextUtils.isEmpty(metadata.coverUrl) ? radio.getArtWork() : metadata.coverUrl;

        SongHistoryItem newItem = new SongHistoryItem(
                metadata.title, metadata.artist, radio.getName(), radio.getId(), coverArt
        );

        List<SongHistoryItem> history = loadHistory();

        // Prevent duplicates if the last song is the same
        if (!history.isEmpty() && history.get(0).equals(newItem)) {
            return false;
        }

        // Index 0 holds the newest entry, which is why the repeat check reads only history.get(0).
        history.add(0, newItem);
        pruneOldItems(history);
        saveHistory(history);
        return true;
    }

    public final void pruneOldItems(List<SongHistoryItem> history) {
        if (history == null || history.isEmpty()) return;
        // 30 days is 2,592,000,000 ms, so an item stamped 31 days before now falls below this
        // cutoff and is removed.
        long thirtyDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30);
        List<SongHistoryItem> itemsToRemove = new ArrayList<>();
        for (SongHistoryItem item : history) {
            if (item.getTimestamp() < thirtyDaysAgo) {
                itemsToRemove.add(item);
            }
        }
        history.removeAll(itemsToRemove);
    }

    public void clearHistory() {
        prefs.edit().remove(KEY_SONG_HISTORY).apply();
    }

    /**
     * Never returns null: an absent or empty string, a null parse result or any parse exception
     * gives a new empty list, so an unreadable stored value reads as an empty history.
     */
    public List<SongHistoryItem> loadHistory() {
        String json = prefs.getString(KEY_SONG_HISTORY, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<SongHistoryItem> history = gson.fromJson(json, historyType);
            return history != null ? history : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Removes history entries with timestamp < olderThanMillis.
     * @return number of removed entries
     */
    public int removeOlderThan(long olderThanMillis) {
        // With timestamps 100, 200 and 300 and a cutoff of 200, only 100 is dropped and 1 is
        // returned; nothing is written when no item qualifies.
        if (prefs == null) return 0;
        List<SongHistoryItem> history = new ArrayList<>(loadHistory());
        List<SongHistoryItem> kept = new ArrayList<>();
        int removed = 0;
        for (SongHistoryItem it : history) {
            if (it.getTimestamp() >= olderThanMillis) {
                kept.add(it);
            } else {
                removed++;
            }
        }
        if (removed > 0) {
            saveHistory(kept);
        }
        return removed;
    }

    public final void saveHistory(List<SongHistoryItem> history) {
        if (history == null) return;
        String json = gson.toJson(history);
        prefs.edit().putString(KEY_SONG_HISTORY, json).apply();
    }
}
