/*
 * Checks SongHistoryManager on the Robolectric application: adding songs, refusing repeats and
 * empty songs, pruning by age and reading a broken store. Entries can be seeded by writing JSON
 * straight into the manager's prefs under the song_history key.
 */
package com.talrevio.ussrradio.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.SongHistoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.StreamMetadata;

@RunWith(RobolectricTestRunner.class)
public class SongHistoryManagerTest {

    private final RadioModel radio = new RadioModel(4, "Советская Волна", "https://radioapi.example/images/radio-4.jpg");
    private SongHistoryManager history;

    @Before
    public void setUp() {
        // Clearing the singleton makes getInstance build a fresh manager for each test.
        SongHistoryManager.instance = null;
        history = SongHistoryManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static StreamMetadata.SongInfo song(String artist, String title) {
        StreamMetadata.SongInfo info = new StreamMetadata.SongInfo();
        info.artist = artist;
        info.title = title;
        return info;
    }

    /** Stores one entry played daysAgo days ago, as the history keeps it. */
    private void storePlayedDaysAgo(String title, int daysAgo) {
        // The timestamp in milliseconds, daysAgo whole days before now.
        long at = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo);
        // commit rather than apply, so the write is finished before the manager reads it. The
        // string replaces the whole stored list.
        history.prefs.edit().putString("song_history", "[{\"title\":\"" + title + "\",\"artist\":\"A\",\"radioName\":\"R\",\"radioId\":1,\"timestamp\":" + at + "}]").commit();
    }

    @Test
    public void songsAreAddedNewestFirstAndCleared() {
        assertTrue(history.addToHistory(radio, song("Ирина Светлова", "Белые ночи")));
        assertTrue(history.addToHistory(radio, song("Группа Маяк", "Ночной поезд")));
        // the song already on top, and a song with neither title nor artist, are not added
        assertFalse(history.addToHistory(radio, song("Группа Маяк", "Ночной поезд")));
        assertFalse(history.addToHistory(radio, song(null, "")));
        List<SongHistoryItem> items = history.loadHistory();
        assertEquals(2, items.size());
        // Newest first: the second song added is at index 0, with the radio's name and id 4.
        assertEquals(new SongHistoryItem("Ночной поезд", "Группа Маяк", "Советская Волна", 4, null), items.get(0));
        history.clearHistory();
        assertTrue(history.loadHistory().isEmpty());
    }

    @Test
    public void oldSongsArePruned() {
        storePlayedDaysAgo("old", 31);
        // Adding a song drops the 31-day-old entry, leaving only the new one.
        history.addToHistory(radio, song("Ирина Светлова", "Белые ночи"));
        assertEquals(1, history.loadHistory().size());

        storePlayedDaysAgo("week old", 7);
        history.addToHistory(radio, song("Ирина Светлова", "Белые ночи"));
        // With a cutoff one day back, only the 7-day-old entry goes, and the count returned is 1.
        assertEquals(1, history.removeOlderThan(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)));
        assertEquals(1, history.loadHistory().size());
    }

    @Test
    public void anUnreadableHistoryReadsAsEmpty() {
        history.prefs.edit().putString("song_history", "{not json").commit();
        // Text that is not JSON reads as an empty history rather than an error.
        assertTrue(history.loadHistory().isEmpty());
    }
}
