/*
 * Checks that TotalDataManager keeps numbered station lists both in memory and on disk: saveList
 * caches a list, releaseData drops the cache, and reloadFromDisk restores the saved list, or gives
 * an empty one for a number never saved.
 */
package com.talrevio.ussrradio.dataMng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrevio.ussrradio.model.RadioModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TotalDataManagerTest {

    @Before
    public void setUp() {
        // Nulling the singleton makes getInstance build a new manager, so no cache left by another
        // test is seen.
        TotalDataManager.instance = null;
    }

    @Test
    public void numberedListsSurviveOnDisk() {
        TotalDataManager lists = TotalDataManager.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<RadioModel> live = new ArrayList<>();
        live.add(new RadioModel(1, "Радио Маяк Ретро", null));
        live.add(new RadioModel(5, "Рок Подвал", null));
        lists.saveList(2, live);
        assertEquals(live, lists.getCachedList(2));

        lists.releaseData();
        // With the cache gone, whatever the reloaded list holds can only have come from disk.
        assertNull(lists.getCachedList(2));
        lists.reloadFromDisk(2);
        ArrayList reloaded = lists.getCachedList(2);
        assertEquals("Рок Подвал", ((RadioModel) reloaded.get(1)).getName());
        // favourites were never saved: an empty list
        lists.reloadFromDisk(5);
        assertTrue(lists.getCachedList(5).isEmpty());
    }
}
