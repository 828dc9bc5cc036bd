/*
 * Fetches a JSON index of radio stations and per-station track lists over HTTP from a fixed base
 * URL, and picks tracks for playback. The index is cached in private SharedPreferences with a
 * timestamp. loadStations serves the index from that cache while it is younger than the cache
 * window; otherwise it downloads on a new thread and refreshes the cache. stationsIndex, set by
 * loadStations, is what getStations, findStation and the track pickers read, so they return empty
 * or null until a load has succeeded. nextTrackNoRepeat keeps an in-memory history of picked
 * indices for each station to avoid repeats within a round.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.model.S3StationsIndex;
import com.talrevio.ussrradio.model.S3Track;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class S3TrackManager {

    private static final String TAG = "S3TrackManager";

    private static final String BASE_URL =
            "https://storage.example/radio/";

    private static final String INDEX_URL = BASE_URL + "index.json";

    private static final String PREFS_NAME = "s3_track_prefs";
    private static final String KEY_CACHED_INDEX = "cached_index";
    static final String KEY_LAST_UPDATE = "last_update";

    /*
     * Кэш на 24 часа
     */
    private static final long CACHE_DURATION_MS =
            24 * 60 * 60 * 1000;

    public static S3TrackManager instance;

    /**
     * The application context is stored, so the long-lived singleton holds no reference to an
     * Activity even when one creates it.
     */
    public final Context appContext;
    public final SharedPreferences prefs;
    public final Gson gson;
    public final Random random;

    /**
     * Null until a cached or downloaded index is accepted. On the network path it is replaced from
     * a background thread.
     */
    public S3StationsIndex stationsIndex;

    /**
     * Maps each station id to the indices of tracks already picked, in pick order, so the last
     * entry is the most recent pick. It is held only in memory and starts empty with each new
     * instance.
     */
    public final Map<String, List<Integer>> playedIndices;

    public S3TrackManager(Context context) {

        appContext =
                context.getApplicationContext();

        prefs =
                context.getSharedPreferences(
                        PREFS_NAME,
                        Context.MODE_PRIVATE
                );

        gson = new Gson();

        random = new Random();

        playedIndices = new HashMap<>();
    }

    /**
     * Synchronized so concurrent first calls create only one instance. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static synchronized S3TrackManager getInstance(
            Context context) {

        if (instance == null) {

            instance =
                    new S3TrackManager(context);
        }

        return instance;
    }

    /*
     * =========================================================
     * LOAD STATIONS
     * =========================================================
     */

    public void loadStations(final StationsCallback callback) {

        // A fresh cache is answered synchronously on the caller's thread. A stale cache, or a
        // cached entry that fails to parse, falls through to the download.
        if (isCacheFresh()) {

            S3StationsIndex cached =
                    loadCachedIndex();

            if (cached != null) {

                stationsIndex = cached;

                callback.onStationsLoaded(
                        cached.getStations()
                );

                return;
            }
        }

        // Download and parsing run on a new thread, so every callback from here arrives on that
        // thread, not the caller's. Callers that touch views need to switch threads themselves.
        new Thread(() -> {

            try {

                String json =
                        download(INDEX_URL);

                // download returns null on a non-200 status, so that case ends up in the
                // parse-error callback below.
                if (!TextUtils.isEmpty(json)) {

                    S3StationsIndex index =
                            gson.fromJson(
                                    json,
                                    S3StationsIndex.class
                            );

                    // An index without a station list is treated as a failure and is not cached.
                    if (index != null
                            && index.getStations() != null) {

                        stationsIndex = index;

                        // The raw JSON is cached rather than the parsed object. The timestamp
                        // written with it restarts the cache window.
                        cacheIndex(json);

                        if (callback != null) {

                            callback.onStationsLoaded(
                                    index.getStations()
                            );
                        }

                        return;
                    }
                }

                if (callback != null) {

                    callback.onError(
                            "Failed to parse stations data"
                    );
                }

            } catch (Exception e) {

                // Network errors, timeouts and Gson's JsonSyntaxException all end here. The
                // callback receives the exception message, which can be null.
                Log.e(
                        TAG,
                        "Error loading stations",
                        e
                );

                if (callback != null) {

                    callback.onError(
                            e.getMessage()
                    );
                }
            }

        }).start();
    }

    /**
     * Returns the index's list as given, or an immutable empty list before any index has loaded.
     */
    public List<S3RadioStation> getStations() {

        if (stationsIndex != null
                && stationsIndex.getStations() != null) {

            return stationsIndex.getStations();
        }

        return Collections.emptyList();
    }

    /*
     * =========================================================
     * LOAD TRACKS
     * =========================================================
     */

    public void loadTracks(
            final S3RadioStation station,
            final TracksCallback callback) {

        // A station without a metadata URL cannot be fetched, so it is rejected before any thread
        // starts. In that case the error callback runs on the caller's thread.
        if (station == null
                || TextUtils.isEmpty(
                station.getMetadataUrl())) {

            if (callback != null) {

                callback.onError(
                        "Invalid station"
                );
            }

            return;
        }

        // Tracks already set on the station are returned synchronously, with no download.
        if (station.hasTracksLoaded()) {

            if (callback != null) {

                callback.onTracksLoaded(
                        station.getTracks()
                );
            }

            return;
        }

        new Thread(() -> {

            try {

                String json =
                        download(
                                station.getMetadataUrl()
                        );

                if (!TextUtils.isEmpty(json)) {

                    S3RadioStation loaded =
                            gson.fromJson(
                                    json,
                                    S3RadioStation.class
                            );

                    if (loaded != null
                            && loaded.getTracks() != null) {

                        // The passed station object is updated in place with its tracks and cover
                        // URL. Later loads of the same object therefore take the early return
                        // above, and the pickers see these tracks when findStation returns this
                        // same object.
                        station.setTracks(
                                loaded.getTracks()
                        );

                        station.setCoverUrl(
                                loaded.getCoverUrl()
                        );

                        if (callback != null) {

                            callback.onTracksLoaded(
                                    loaded.getTracks()
                            );
                        }

                        return;
                    }
                }

                if (callback != null) {

                    callback.onError(
                            "Failed to load tracks"
                    );
                }

            } catch (Exception e) {

                Log.e(
                        TAG,
                        "Error loading tracks for station: "
                                + station.getId(),
                        e
                );

                if (callback != null) {

                    callback.onError(
                            e.getMessage()
                    );
                }
            }

        }).start();
    }

    /*
     * =========================================================
     * STATION
     * =========================================================
     */

    public S3RadioStation findStation(
            String stationId) {

        // Returns null before any index has loaded; lookup by id is left to the index.
        if (stationsIndex != null) {

            return stationsIndex
                    .getStationById(stationId);
        }

        return null;
    }

    /*
     * =========================================================
     * TRACK PLAYBACK
     * =========================================================
     */

    public S3Track nextTrackNoRepeat(
            String stationId,
            String uid) {

        // Null is returned when the station is unknown, its tracks are not loaded, or its list is
        // empty.
        S3RadioStation station =
                findStation(stationId);

        if (station == null
                || !station.hasTracksLoaded()) {

            return null;
        }

        List<S3Track> tracks =
                station.getTracks();

        if (tracks.isEmpty()) {

            return null;
        }

        // The history for a station is created on first use, so the map gains one entry for each
        // station id ever asked for.
        List<Integer> played =
                playedIndices.get(stationId);

        if (played == null) {

            played = new ArrayList<>();

            playedIndices.put(
                    stationId,
                    played
            );
        }

        // Once every index has been used, the history restarts from the last pick, so a new round
        // never opens with the track just played. Using >= also covers a track list that shrank
        // below the history size. Example: 5 tracks with played [0, 3] gives available [1, 2, 4];
        // after five picks the list keeps only the fifth.
        if (played.size() >= tracks.size()) {

            Integer last = played.get(played.size() - 1);

            played.clear();

            // The last pick is carried over only if it is still a valid index and there is more
            // than one track. With a single track, carrying it over would leave no index
            // available.
            if (tracks.size() > 1 && last < tracks.size()) {

                played.add(last);
            }
        }

        // Indices are collected in ascending order, and randomPos indexes into this list, not into
        // tracks.
        List<Integer> available =
                new ArrayList<>();

        for (int i = 0;
             i < tracks.size();
             i++) {

            if (!played.contains(
                    i)) {

                available.add(i);
            }
        }

        // Falls back to a uniform pick from all tracks, which may repeat an earlier pick.
        if (available.isEmpty()) {

            return getRandomTrack(
                    stationId
            );
        }

        int randomPos =
                random.nextInt(
                        available.size()
                );

        int trackIndex =
                available.get(randomPos);

        // Recording the index here keeps it out of the later picks in this round.
        played.add(
                trackIndex
        );

        S3Track track =
                tracks.get(trackIndex);

        return track;
    }

    /**
     * Makes a uniform pick over all tracks with no history. The same checks as in
     * nextTrackNoRepeat return null for unknown, unloaded or empty stations.
     */
    public S3Track getRandomTrack(
            String stationId) {

        S3RadioStation station =
                findStation(stationId);

        if (station == null
                || !station.hasTracksLoaded()) {

            return null;
        }

        List<S3Track> tracks =
                station.getTracks();

        if (tracks.isEmpty()) {

            return null;
        }

        return tracks.get(
                random.nextInt(
                        tracks.size()
                )
        );
    }

    /*
     * =========================================================
     * CACHE
     * =========================================================
     */

    public final boolean isCacheFresh() {

        // A missing timestamp reads as 0, so the difference equals the current epoch time and the
        // cache counts as stale on first run. The window is 24*60*60*1000 = 86,400,000 ms.
        // Example: an index saved at time t is fresh at t+86,399,999 and stale at t+86,400,000.
        long lastUpdate =
                prefs.getLong(
                        KEY_LAST_UPDATE,
                        0
                );

        return (System.currentTimeMillis()
                - lastUpdate)
                < CACHE_DURATION_MS;
    }

    public final void cacheIndex(String json) {

        // Both values go into one edit, so the timestamp always belongs to the JSON saved with it.
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit()
                .putString(
                        KEY_CACHED_INDEX,
                        json
                )
                .putLong(
                        KEY_LAST_UPDATE,
                        System.currentTimeMillis()
                )
                .apply();
    }

    /**
     * Returns null for a missing, empty or malformed entry. Only JsonSyntaxException is caught
     * here; other runtime exceptions reach the caller.
     */
    public final S3StationsIndex loadCachedIndex() {

        try {

            String cached =
                    prefs.getString(
                            KEY_CACHED_INDEX,
                            null
                    );

            if (!TextUtils.isEmpty(cached)) {

                return gson.fromJson(
                        cached,
                        S3StationsIndex.class
                );
            }

        } catch (JsonSyntaxException e) {

            Log.e(
                    TAG,
                    "Error parsing cached data",
                    e
            );
        }

        return null;
    }

    /*
     * =========================================================
     * DOWNLOAD
     * =========================================================
     */

    public final String download(String urlString)
            throws IOException {

        // Both start null so the finally block closes only what was actually opened.
        HttpURLConnection connection = null;

        BufferedReader reader = null;

        try {

            URL url =
                    new URL(urlString);

            connection =
                    (HttpURLConnection)
                            url.openConnection();

            connection.setRequestMethod(
                    "GET"
            );

            // Sets ten-second limits for connecting and for each read. A timeout reaches the
            // caller as an IOException.
            connection.setConnectTimeout(
                    10000
            );

            connection.setReadTimeout(
                    10000
            );

            // getResponseCode sends the request. Only 200 counts as success, so even other 2xx
            // codes such as 204 give null.
            int code =
                    connection.getResponseCode();

            if (code == 200) {

                reader =
                        new BufferedReader(
                                new InputStreamReader(
                                        connection.getInputStream()
                                )
                        );

                StringBuilder result =
                        new StringBuilder();

                String line;

                // Lines are joined with no separator, which drops the line breaks. In JSON those
                // are only whitespace, so parsing is unaffected.
                while ((line =
                        reader.readLine()) != null) {

                    result.append(line);
                }

                return result.toString();
            }

            Log.e(
                    TAG,
                    "HTTP error code: "
                            + code
            );

        } finally {

            // Close errors are printed and swallowed, so they cannot replace the returned body or
            // an exception already in flight.
            if (reader != null) {

                try {

                    reader.close();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            if (connection != null) {

                connection.disconnect();
            }
        }

        // Reached only after a non-200 status.
        return null;
    }

    /*
     * =========================================================
     * CALLBACKS
     * =========================================================
     */

    public interface StationsCallback {

        /**
         * Receives the index's station list. On the network path this runs on the worker thread.
         */
        void onStationsLoaded(
                List<S3RadioStation> stations
        );

        void onError(
                String error
        );
    }

    /**
     * Receives the results of loadTracks. onError gets either a fixed message or an exception's
     * message.
     */
    public interface TracksCallback {

        void onTracksLoaded(
                List<S3Track> tracks
        );

        void onError(
                String error
        );
    }
}
