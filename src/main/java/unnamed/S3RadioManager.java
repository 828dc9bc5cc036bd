package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talrevio.ussrradio.model.S3Genre;
import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.model.S3StationsIndex;
import com.talrevio.ussrradio.model.S3Stream;
import com.talrevio.ussrradio.model.S3StreamsResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The screens' view of the S3 storage: the stations (the one index that S3TrackManager loads and
 * caches, so a station shown here is the station the player finds), the genres built from their
 * subcategories, a station's streams page by page and its cover from its metadata.
 */
public class S3RadioManager {

    private static final String TAG = "S3RadioManager";
    /**
     * Stations with no streams URL get one under this base, built from their id.
     */
    private static final String BASE_URL = "https://storage.example/radio/";

    public static S3RadioManager instance;

    public final S3TrackManager trackManager;
    private final List<S3Genre> genres = new ArrayList<>();
    /**
     * Station id to cover URL; a ConcurrentHashMap because cover threads write it while the main
     * thread reads.
     */
    private final Map<String, String> covers = new ConcurrentHashMap<>();

    public S3RadioManager(Context context) {
        trackManager = S3TrackManager.getInstance(context);
    }

    public static synchronized S3RadioManager getInstance(Context context) {
        if (instance == null) {
            instance = new S3RadioManager(context);
        }
        return instance;
    }

    /**
     * Loads the station index; force skips the 24-hour cache. The callback runs on the calling
     * thread for a cache hit, on a worker thread otherwise.
     */
    public void loadStations(final StationsCallback callback, boolean force) {
        if (force) {
            // Without the last-update time the cache counts as stale, so the index is fetched
            // again.
            trackManager.prefs.edit().remove(S3TrackManager.KEY_LAST_UPDATE).apply();
        }
        trackManager.loadStations(new S3TrackManager.StationsCallback() {
            @Override
            public void onStationsLoaded(List<S3RadioStation> stations) {
                callback.onSuccess(stations);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * The loaded stations whose subcategory is the genre's name.
     */
    public List<S3RadioStation> getStationsByCategory(String genreName) {
        List<S3RadioStation> result = new ArrayList<>();
        for (S3RadioStation station : trackManager.getStations()) {
            // A null genre name matches no station.
            if (genreName != null && genreName.equals(station.getSubcategory())) {
                result.add(station);
            }
        }
        return result;
    }

    /**
     * One genre per subcategory of the loaded stations, in the order they first appear, with the
     * first station's cover and the number of stations.
     */
    public synchronized List<S3Genre> buildGenres() {
        Map<String, S3Genre> bySubcategory = new LinkedHashMap<>();
        for (S3RadioStation station : trackManager.getStations()) {
            String subcategory = station.getSubcategory();
            // Stations without a subcategory join no genre.
            if (TextUtils.isEmpty(subcategory)) continue;
            S3Genre genre = bySubcategory.get(subcategory);
            if (genre == null) {
                // The first station of a subcategory gives the genre its cover; three stations of
                // one subcategory make one genre with count 3.
                bySubcategory.put(subcategory, new S3Genre(station.getGenre(), subcategory,
                        station.getSubcategoryEn(), subcategory, station.getCoverUrl(), 1));
            } else {
                genre.setStationCount(genre.getStationCount() + 1);
            }
        }
        genres.clear();
        genres.addAll(bySubcategory.values());
        // A copy, so callers cannot change the kept genres.
        return new ArrayList<>(genres);
    }

    /**
     * The genres last built; offline with nothing built yet, they are built from the cached index,
     * however old.
     */
    public synchronized List<S3Genre> getGenres() {
        // An empty build, as with no stations, is tried again on every call.
        if (genres.isEmpty()) {
            if (trackManager.stationsIndex == null) {
                S3StationsIndex cached = trackManager.loadCachedIndex();
                // The cache is used only when it holds a station list; otherwise the build gives
                // no genres.
                if (cached != null && cached.getStations() != null) {
                    trackManager.stationsIndex = cached;
                }
            }
            return buildGenres();
        }
        return new ArrayList<>(genres);
    }

    /**
     * Sets the station's cover from its metadata and then runs onLoaded; covers found once are
     * kept for the process.
     */
    public void loadStationCover(final S3RadioStation station, final Runnable onLoaded) {
        String known = covers.get(station.getId());
        // A known cover runs onLoaded on the calling thread; a newly loaded one runs it on the
        // worker thread.
        if (known != null) {
            station.setCoverUrl(known);
            onLoaded.run();
            return;
        }
        // Without a metadata URL, onLoaded never runs.
        if (TextUtils.isEmpty(station.getMetadataUrl())) return;
        new Thread(() -> {
            try {
                String json = trackManager.download(station.getMetadataUrl());
                S3RadioStation loaded = TextUtils.isEmpty(json) ? null : trackManager.gson.fromJson(json, S3RadioStation.class);
                // onLoaded runs only when a cover was found; a failure is only logged.
                if (loaded != null && !TextUtils.isEmpty(loaded.getCoverUrl())) {
                    covers.put(station.getId(), loaded.getCoverUrl());
                    station.setCoverUrl(loaded.getCoverUrl());
                    onLoaded.run();
                }
            } catch (Exception e) {
                AppLog.error(TAG, "cover of " + station.getId() + " failed: " + e);
            }
        }).start();
    }

    /**
     * Asks the storage for limit streams of the station from offset on; the callback runs on a
     * worker thread.
     */
    public void loadStreamsPage(final S3RadioStation station, final StreamsCallback callback, final int offset, final int limit) {
        if (TextUtils.isEmpty(station.getStreamsUrl())) {
            // The station keeps the URL built here; id abc gives BASE_URL + "abc/streams.json".
            station.setStreamsUrl(BASE_URL + station.getId() + "/streams.json");
        }
        new Thread(() -> {
            try {
                // Offset 20 and limit 20 add "?offset=20&limit=20".
                String json = trackManager.download(station.getStreamsUrl() + "?offset=" + offset + "&limit=" + limit);
                S3StreamsResponse response = TextUtils.isEmpty(json) ? null : trackManager.gson.fromJson(json, S3StreamsResponse.class);
                // An empty answer is an error; an answer without streams counts as an empty page.
                if (response == null) {
                    callback.onError("Failed to load streams");
                    return;
                }
                List<S3Stream> streams = response.getStreams();
                callback.onSuccess(streams != null ? streams : new ArrayList<>());
            } catch (Exception e) {
                // The message may be null.
                callback.onError(e.getMessage());
            }
        }).start();
    }

    public interface StationsCallback {
        void onSuccess(List<S3RadioStation> stations);

        void onError(String error);
    }

    public interface StreamsCallback {
        void onSuccess(List<S3Stream> streams);

        void onError(String error);
    }
}
