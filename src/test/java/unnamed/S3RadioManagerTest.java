/*
 * Tests S3RadioManager against the server that StandInServer starts: loading the station index,
 * grouping it into genres, fetching one station's streams by offset and limit, and reading a cover
 * from station metadata. Both the S3TrackManager and S3RadioManager singletons are cleared before
 * each test, so the manager is built fresh. Each helper hands the callback's result out through a
 * one-slot array and a latch that the test waits on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrevio.ussrradio.model.S3Genre;
import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.model.S3Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The S3 screens' repository: stations, genres built from them, streams pages and covers.
 */
@RunWith(RobolectricTestRunner.class)
public class S3RadioManagerTest {

    private S3RadioManager manager;

    @Before
    public void setUp() {
        StandInServer.start();
        S3TrackManager.instance = null;
        S3RadioManager.instance = null;
        manager = S3RadioManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void repair() {
        // Faults switched on by a test are cleared afterwards, so later tests see a working
        // server.
        StandInServer.clearFaults();
    }

    private Object load(boolean force) throws InterruptedException {
        // The callback writes either the station list or the error text prefixed with "error: ",
        // so a single return value tells success from failure.
        Object[] answer = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        manager.loadStations(new S3RadioManager.StationsCallback() {
            @Override
            public void onSuccess(List<S3RadioStation> stations) {
                answer[0] = stations;
                done.countDown();
            }

            @Override
            public void onError(String error) {
                answer[0] = "error: " + error;
                done.countDown();
            }
        }, force);
        // Fails the test if no callback arrives within 15 seconds. The latch also makes the
        // callback's write to answer visible to this thread.
        assertTrue(done.await(15, TimeUnit.SECONDS));
        return answer[0];
    }

    private List<String> streamsPage(S3RadioStation station, int offset, int limit) throws InterruptedException {
        List<String> names = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        manager.loadStreamsPage(station, new S3RadioManager.StreamsCallback() {
            @Override
            public void onSuccess(List<S3Stream> streams) {
                // Each stream is recorded as its name followed by its bitrate.
                for (S3Stream s : streams) names.add(s.getName() + " " + s.getBitrate());
                done.countDown();
            }

            @Override
            public void onError(String error) {
                names.add("error: " + error);
                done.countDown();
            }
        }, offset, limit);
        assertTrue(done.await(15, TimeUnit.SECONDS));
        return names;
    }

    @Test
    public void theIndexLoadsAndItsGenresAreBuilt() throws Exception {
        // Six stations load and fall into five genres. The only genre holding two stations is
        // Эстрада.
        assertEquals(6, ((List<?>) load(false)).size());
        List<S3Genre> genres = manager.buildGenres();
        List<String> names = new ArrayList<>();
        for (S3Genre g : genres) names.add(g.getName() + " " + g.getStationCount());
        assertEquals(List.of("Ретро 1", "Эстрада 2", "Рок 1", "Поп 1", "Детям 1"), names);
        assertEquals("Estrada", genres.get(1).getNameEn());
        List<String> estrada = new ArrayList<>();
        for (S3RadioStation s : manager.getStationsByCategory("Эстрада")) estrada.add(s.getId());
        // The category keeps its stations in this order: estrada-gold before estrada-70.
        assertEquals(List.of("estrada-gold", "estrada-70"), estrada);
    }

    @Test
    public void offlineGenresComeFromTheCachedIndex() throws Exception {
        load(false);
        S3TrackManager.instance = null;
        S3RadioManager.instance = null;
        manager = S3RadioManager.getInstance(RuntimeEnvironment.getApplication());
        // With both singletons dropped and no new load, the new manager still finds five genres,
        // so they come from the index that the first load stored.
        assertEquals(5, manager.getGenres().size());
    }

    @Test
    public void aForcedLoadSkipsTheCache() throws Exception {
        load(false);
        StandInServer.fault("storage.example", "http");
        // After the fault, an unforced load still returns six stations from the cache.
        assertEquals(6, ((List<?>) load(false)).size());
        // A forced load ignores the cache, goes to the faulted server and reports the parse error.
        assertEquals("error: Failed to parse stations data", load(true));
    }

    @Test
    public void streamsComePageByPage() throws Exception {
        load(false);
        S3RadioStation station = manager.getStationsByCategory("Рок").get(0);
        // With limit 2, offset 0 gives the first two of the four streams and offset 2 the next
        // two.
        assertEquals(List.of("Space 128 128", "Space 96 96"), streamsPage(station, 0, 2));
        assertEquals(List.of("Space 64 64", "Space 32 32"), streamsPage(station, 2, 2));
        // Offset 4 is past the last stream and gives an empty list, not an error.
        assertEquals(List.of(), streamsPage(station, 4, 2));
        StandInServer.fault("storage.example", "empty");
        // An empty answer from the server comes through onError, not as an empty page.
        assertEquals(List.of("error: Failed to load streams"), streamsPage(station, 0, 2));
    }

    @Test
    public void aStationsCoverComesFromItsMetadata() throws Exception {
        load(false);
        S3RadioStation station = manager.getStationsByCategory("Поп").get(0);
        // The cover is cleared first, so the check can only pass if loadStationCover set it again
        // from the station's metadata.
        station.setCoverUrl(null);
        CountDownLatch done = new CountDownLatch(1);
        manager.loadStationCover(station, done::countDown);
        assertTrue(done.await(15, TimeUnit.SECONDS));
        assertEquals("https://storage.example/radio/covers/city-nights-large.jpg", station.getCoverUrl());
    }
}
