/*
 * Tests S3TrackManager against the server StandInServer starts: loading and caching the station
 * index, reading one station's tracks and metadata, and picking the next track without an
 * immediate repeat. The cache test rewrites the manager's last_update preference so the stored
 * index looks 25 hours old. Other tests switch on the faults named "http", "garbage" and "empty"
 * for the storage host and check the error text that comes back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.model.S3Track;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The S3 station index, its 24-hour cache and a station's tracks, against the stand-in storage.
 */
@RunWith(RobolectricTestRunner.class)
public class S3TrackManagerTest {

    private S3TrackManager manager;

    @Before
    public void setUp() {
        StandInServer.start();
        S3TrackManager.instance = null;
        manager = S3TrackManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void repair() {
        StandInServer.clearFaults();
    }

    /** Loads the index and gives the stations, or the error text prefixed with "error: ". */
    public static Object loadStations(S3TrackManager manager) throws InterruptedException {
        Object[] answer = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        manager.loadStations(new S3TrackManager.StationsCallback() {
            @Override
            public void onStationsLoaded(List<S3RadioStation> stations) {
                answer[0] = stations;
                done.countDown();
            }

            @Override
            public void onError(String error) {
                answer[0] = "error: " + error;
                done.countDown();
            }
        });
        assertTrue(done.await(15, TimeUnit.SECONDS));
        return answer[0];
    }

    private static List<S3Track> loadTracks(S3TrackManager manager, S3RadioStation station) throws InterruptedException {
        Object[] answer = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        manager.loadTracks(station, new S3TrackManager.TracksCallback() {
            @Override
            public void onTracksLoaded(List<S3Track> tracks) {
                answer[0] = tracks;
                done.countDown();
            }

            @Override
            public void onError(String error) {
                // On error the slot stays null, so the helper returns null rather than a list. The
                // latch still releases, so the wait does not time out.
                done.countDown();
            }
        });
        assertTrue(done.await(15, TimeUnit.SECONDS));
        @SuppressWarnings("unchecked") List<S3Track> tracks = (List<S3Track>) answer[0];
        return tracks;
    }

    @Test
    public void stationTracksLoadAndNextTrackNeverRepeatsTheLastOne() throws Exception {
        @SuppressWarnings("unchecked") List<S3RadioStation> stations = (List<S3RadioStation>) loadStations(manager);
        assertEquals(6, stations.size());
        S3RadioStation station = manager.findStation("retro-hits");
        // The index already gives the track count, before any tracks are loaded.
        assertEquals(4, station.getTracksCount());

        List<S3Track> tracks = loadTracks(manager, station);
        assertEquals(4, tracks.size());
        assertEquals("Ансамбль_Рассвет_-_Летний_вечер.mp3", tracks.get(0).getFilename());
        assertEquals(185, tracks.get(0).getDuration());
        // the metadata's cover replaces the index's
        assertEquals("https://storage.example/radio/covers/retro-hits-large.jpg", station.getCoverUrl());

        // last starts as null, so the first pick has nothing to differ from. Because it carries
        // over between rounds, the no-repeat check also covers the boundary from one round to the
        // next.
        S3Track last = null;
        for (int round = 0; round < 30; round++) {
            // Four picks with no back-to-back repeat could still use only two tracks (A B A B).
            // Requiring three distinct ids per round is therefore stricter than the no-repeat rule
            // alone.
            Set<String> seen = new HashSet<>();
            for (int i = 0; i < 4; i++) {
                S3Track next = manager.nextTrackNoRepeat("retro-hits", null);
                assertNotEquals(last, next);
                seen.add(next.getId());
                last = next;
            }
            // after the first round a round has three new tracks and the one kept from before
            assertTrue(seen.size() >= 3);
        }
    }

    @Test
    public void theIndexIsCachedForADay() throws Exception {
        // instanceof List confirms success, since an error comes back as a String.
        assertTrue(loadStations(manager) instanceof List);
        StandInServer.fault("storage.example", "http");
        // a fresh cache answers without asking the storage
        S3TrackManager.instance = null;
        manager = S3TrackManager.getInstance(RuntimeEnvironment.getApplication());
        // The new manager answers from the stored index without reaching the faulted server,
        // because the stored index is less than a day old.
        assertEquals(6, ((List<?>) loadStations(manager)).size());
        // a day later the storage is asked, and its error comes through
        manager.prefs.edit().putLong("last_update", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        assertEquals("error: Failed to parse stations data", loadStations(manager));
    }

    @Test
    public void anIndexThatIsNotJsonIsAnError() throws Exception {
        StandInServer.fault("storage.example", "garbage");
        // Only the prefix is checked, so any error text passes for the unparseable answer.
        assertTrue(((String) loadStations(manager)).startsWith("error: "));
        StandInServer.fault("storage.example", "empty");
        assertEquals("error: Failed to parse stations data", loadStations(manager));
        assertNotNull(manager.getStations());
        // After a failed load, getStations returns an empty list rather than null.
        assertTrue(manager.getStations().isEmpty());
    }
}
