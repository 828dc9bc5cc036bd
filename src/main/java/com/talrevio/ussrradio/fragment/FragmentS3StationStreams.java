/*
 * Lists the streams of one station, adds favourite marks, and starts playback or toggles a
 * favourite when a row is tapped. loadData returns a page either from streams the station already
 * holds or by asking S3RadioManager for the station list and then a page of that station's
 * streams. It blocks the calling thread on a latch for up to 15 seconds, so refreshStreams runs it
 * on a new thread. The station field is shared state: it is filled lazily inside the stations
 * callback, and playback and favourite changes need it. Favourites live in two stores, the
 * TotalDataManager list under key 5 and the JSON from XRadioSettingManager, and toggleFavorite
 * writes both.
 */
package com.talrevio.ussrradio.fragment;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.dataMng.TotalDataManager;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.model.S3Stream;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.talrevio.ussrradio.setting.XRadioSettingManager;
import unnamed.PermissionUtils;
import unnamed.PlayerManager;
import unnamed.RadioListAdapter;
import unnamed.S3RadioManager;
import unnamed.S3StreamAdapter;

/**
 * Fragment listing the streams of a single S3 station.
 * Streams are taken from the station when it already has them loaded,
 * otherwise the station is looked up by its id and its streams are loaded page by page.
 */
public class FragmentS3StationStreams extends XRadioListFragment<S3Stream> {

    /**
     * Gson target type for the favourites JSON, a list of RadioModel; markFavorites and
     * toggleFavorite both read the same format with it.
     */
    private static final Type LIST_TYPE = new TypeToken<ArrayList<RadioModel>>() {}.getType();

    /**
     * Stays null until loadData finds the station by id; while null, playStream shows an error
     * toast and toggleFavorite does nothing.
     */
    private S3RadioStation station;
    /**
     * Read from the fragment arguments in setupViews; if it is missing, no station can match and
     * loadData reports "Station not found".
     */
    private String stationId;
    private String stationName;
    /**
     * Assigned in setupViews; loadData calls it on the uncached path, so setupViews must run
     * before any load.
     */
    private S3RadioManager repository;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public RadioListAdapter createAdapter(ArrayList items) {
        // Null streams from either click are ignored rather than passed to playback or favourite
        // handling.
        S3StreamAdapter streamAdapter = new S3StreamAdapter(activity, items);
        streamAdapter.setOnItemClickListener(stream -> {
            if (stream != null) {
                playStream(stream);
            }
        });
        streamAdapter.setOnFavoriteClickListener((stream, isFavorite) -> {
            if (stream != null) {
                toggleFavorite(stream, isFavorite);
            }
        });
        return streamAdapter;
    }

    @Override
    public ArrayList filterList(ArrayList list, boolean fromNetwork) {
        // Pages are passed through as they are; the fromNetwork flag makes no difference here.
        return list;
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        // Offline yields null rather than a 203 result, so callers must handle a null ResultModel.
        if (!PermissionUtils.isOnline(activity)) return null;

        ResultModel result = new ResultModel();

        try {
            ArrayList list = new ArrayList();

            // Use arrays to hold values in the callbacks
            final boolean[] loadedHolder = {false};
            final String[] errorHolder = {null};
            // Every branch below counts the latch down exactly once: cached page, empty cache,
            // station not found, streams success or error, and stations error.
            final CountDownLatch latch = new CountDownLatch(1);

            // If station already loaded with streams, use cached data
            if (station != null && station.hasStreamsLoaded()) {
                List cachedStreams = station.getStreams();
                if (cachedStreams != null && !cachedStreams.isEmpty()) {
                    // Clamping keeps subList in range. With 10 cached streams, offset 8 and limit
                    // 5 give safeOffset 8 and safeEnd 10, a page of two; offset 12 gives
                    // safeOffset 10, which goes to the else branch.
                    int safeOffset = Math.min(offset, cachedStreams.size());
                    int safeEnd = Math.min(safeOffset + limit, cachedStreams.size());

                    if (safeOffset < cachedStreams.size()) {
                        // Copying the sublist gives a page that does not depend on the station's
                        // own list, although the stream objects marked as favourites are still
                        // shared.
                        List pageList = new ArrayList<>(cachedStreams.subList(safeOffset, safeEnd));
                        markFavorites(pageList);
                        list.addAll(pageList);
                        loadedHolder[0] = true;
                    } else {
                        // Past the end counts as success with an empty list, so paging sees an
                        // empty page rather than an error.
                        loadedHolder[0] = true;
                    }
                    latch.countDown();
                } else {
                    // The station reports its streams as loaded but has none, which is treated as
                    // an error and gives status 203.
                    errorHolder[0] = "No streams available";
                    latch.countDown();
                }
            } else {
                // Station not loaded yet: load the stations, then the streams page of the matching one
                repository.loadStations(new S3RadioManager.StationsCallback() {
                    @Override
                    public void onSuccess(List stations) {

                        // Look the station up by id if it is not known yet
                        if (station == null) {
                            // Linear scan over the loaded stations for the first one whose id
                            // equals stationId; the match is kept in the field so later loads take
                            // the cached path once its streams are loaded.
                            for (Object item : stations) {
                                S3RadioStation s = (S3RadioStation) item;
                                if (s.getId().equals(stationId)) {
                                    station = s;
                                    break;
                                }
                            }
                        }

                        if (station == null) {
                            errorHolder[0] = "Station not found";
                            latch.countDown();
                            return;
                        }

                        // The same offset and limit go to the repository, so this path pages the
                        // same way as the cached one.
                        repository.loadStreamsPage(station, new S3RadioManager.StreamsCallback() {
                            @Override
                            public void onSuccess(List pageList) {

                                // Add to list
                                markFavorites(pageList);
                                list.addAll(pageList);
                                loadedHolder[0] = true;
                                latch.countDown();
                            }

                            @Override
                            public void onError(String error) {
                                errorHolder[0] = error;
                                latch.countDown();
                            }
                        }, offset, limit);
                    }

                    @Override
                    public void onError(String error) {
                        errorHolder[0] = error;
                        latch.countDown();
                    }
                }, false);
            }

            // Wait for async operations to complete
            latch.await(15, TimeUnit.SECONDS);

            if (loadedHolder[0]) {
                result.setListModels(list);
                // 200 marks success and 203 marks any error here; the message carries the station
                // name, or "Streams" when no name was passed.
                result.setStatus(200);

                result.setMsg((stationName != null) ? stationName : "Streams");
                return result;
            }

            // Error case
            result.setStatus(203);
            String errorMsg = (errorHolder[0] != null) ? errorHolder[0] : "Error loading streams";
            result.setMsg(errorMsg);
            return result;

        } catch (Exception e) {
            Log.e("FragmentS3StationStreams", "Error loading streams", e);
            result.setStatus(203);
            result.setMsg("Error loading streams");
            return result;
        }
    }

    @Override
    public void setupViews() {
        Bundle args = getArguments();
        if (args != null) {
            stationId = args.getString("station_id");
            stationName = args.getString("station_name");
        }
        // The refresh listener is attached only when the layout binding contains a swipe-refresh
        // view; otherwise refreshLayout stays null and every later use checks it.
        setupRecyclerView(2, 1);

        repository = S3RadioManager.getInstance(activity);
        if (binding != null && binding.swipeRefresh != null) {
            refreshLayout = binding.swipeRefresh;
            refreshLayout.setOnRefreshListener(this::refreshStreams);
        }
    }

    @Override
    public void updateSelection() {
        if (adapter != null && adapter instanceof S3StreamAdapter) {
            // The playing row is found by the player's current link rather than by position, so it
            // stays right after the list is replaced.
            RadioModel playingModel = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            String playingLink = null;
            if (playingModel != null && playingModel.getLinkRadio() != null) {
                playingLink = playingModel.getLinkRadio();
            }
            ((S3StreamAdapter) adapter).setPlayingLink(playingLink);
        }
    }

    /**
     * Only sets the favourite flag to true, never to false. A stream counts as a favourite when
     * its URL equals a saved model's linkRadio; for example, a stream with URL "a" is marked if
     * any saved entry has link "a".
     */
    private void markFavorites(List streams) {
        if (streams == null || streams.isEmpty()) return;
        try {
            // Key 5 is the same list that toggleFavorite saves, so changes made there show up here
            // without parsing the JSON again.
            ArrayList favorites = TotalDataManager.getInstance(activity).getCachedList(5);
            // When the data manager's list under key 5 is empty, the favourites JSON kept by
            // XRadioSettingManager is used instead.
            if (favorites == null || favorites.isEmpty()) {
                String json = XRadioSettingManager.getFavoriteStations(activity);
                if (json != null && !json.isEmpty()) {
                    favorites = new Gson().fromJson(json, LIST_TYPE);
                }
            }
            if (favorites == null || favorites.isEmpty()) return;

            for (Object item : streams) {
                S3Stream stream = (S3Stream) item;
                for (Object fav : favorites) {
                    RadioModel radio = (RadioModel) fav;
                    if (radio.getLinkRadio() != null && radio.getLinkRadio().equals(stream.getUrl())) {
                        stream.setFavorite(true);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and the page is shown without favourite marks.
            e.printStackTrace();
        }
    }

    private void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private void updateList(ArrayList list) {
        if (adapter != null && list != null) {
            // Replaces the whole list with the given one; refreshStreams passes only the first
            // page, so pages loaded earlier are dropped from the view.
            items = list;
            adapter.notifyDataSetChanged();
        }
    }

    private RadioModel toRadioModel(S3Stream stream) {
        // Using the URL's hash as the id gives the same stream the same id on every conversion, so
        // the playlist entries and the started model agree.
        long id = stream.getUrl() != null ? stream.getUrl().hashCode() : System.currentTimeMillis();

        // Cover falls back from the stream's image to the station's image, and then to null.
        RadioModel model = new RadioModel(id, stream.getName(), stream.getCoverUrl() != null ? stream.getCoverUrl() : (station != null ? station.getCoverUrl() : null));
        model.setLinkRadio(stream.getUrl());
        model.setSong(stream.getName());
        model.setArtist(station != null ? station.getName() : "");
        model.setBitRate(String.valueOf(stream.getBitrate()));
        model.setDuration(0);
        model.setFavorite(stream.isFavorite());
        return model;
    }

    @Override
    public S3Stream createEmptyModel() {
        // No placeholder needed for streams
        return null;
    }

    /**
     * Get adapter for auto-next support
     */
    public S3StreamAdapter getAdapter() {
        if (adapter != null && adapter instanceof S3StreamAdapter) {
            return (S3StreamAdapter) adapter;
        }
        return null;
    }

    /**
     * Play next stream in list
     */
    public void playNext() {
        // Moves forward through items with wrap-around: with three items and the current stream at
        // index 2, index 0 plays. If the current URL is not in the list, the index stays -1 and
        // nothing plays.
        if (items == null || items.isEmpty()) {
            return;
        }
        RadioModel currentModel = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        if (currentModel != null && currentModel.getLinkRadio() != null) {
            String currentUrl = currentModel.getLinkRadio();
            int currentIndex = -1;

            // Find current index
            for (int i = 0; i < items.size(); i++) {
                if (((S3Stream) items.get(i)).getUrl() != null && ((S3Stream) items.get(i)).getUrl().equals(currentUrl)) {
                    currentIndex = i;
                    break;
                }
            }

            if (currentIndex >= 0 && currentIndex < items.size() - 1) {
                // Play next
                S3Stream next = (S3Stream) items.get(currentIndex + 1);
                playStream(next);
            } else if (currentIndex == items.size() - 1) {
                // At end, play first
                S3Stream next = (S3Stream) items.get(0);
                playStream(next);
            }
        } else if (!items.isEmpty()) {
            // No current, play first
            S3Stream first = (S3Stream) items.get(0);
            playStream(first);
        }
    }

    /**
     * Play previous stream in list
     */
    public void playPrevious() {
        if (items == null || items.isEmpty()) {
            return;
        }
        RadioModel currentModel = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        if (currentModel != null && currentModel.getLinkRadio() != null) {
            String currentUrl = currentModel.getLinkRadio();
            int currentIndex = -1;

            // Find current index
            for (int i = 0; i < items.size(); i++) {
                if (((S3Stream) items.get(i)).getUrl() != null && ((S3Stream) items.get(i)).getUrl().equals(currentUrl)) {
                    currentIndex = i;
                    break;
                }
            }

            // Mirror of playNext: index 0 wraps to the last item, and a current URL not found in
            // the list leaves playback unchanged.
            if (currentIndex > 0) {
                // Play previous
                S3Stream prev = (S3Stream) items.get(currentIndex - 1);
                playStream(prev);
            } else if (currentIndex == 0) {
                // At start, play last
                S3Stream prev = (S3Stream) items.get(items.size() - 1);
                playStream(prev);
            }
        } else if (!items.isEmpty()) {
            // No current, play last
            S3Stream last = (S3Stream) items.get(items.size() - 1);
            playStream(last);
        }
    }

    private void playStream(S3Stream stream) {
        // Without a known station the tap is refused with a toast, even though toRadioModel could
        // cope with a null station.
        if (stream == null || station == null) {
            showToast("Error loading stream");
            return;
        }

        RadioModel model = toRadioModel(stream);

        // The whole visible list is converted so the player gets a playlist in adapter order; the
        // single model is a fallback only when items is empty.
        ArrayList playlist = new ArrayList();
        if (items != null && !items.isEmpty()) {
            for (Object item : items) {
                playlist.add(toRadioModel((S3Stream) item));
            }
        } else {
            playlist.add(model);
        }

        activity.startPlayback(model, playlist);
        // Refreshes the adapter's playing link from the player's current model right after
        // playback starts.
        updateSelection();
    }

    private void refreshStreams() {
        if (refreshLayout != null) refreshLayout.setRefreshing(true);

        // Run in background thread
        new Thread(() -> {
            try {
                // Reloads only the first page of size pageSize; loadData blocks on its latch,
                // which is why it runs on this thread.
                final ResultModel result = loadData(0, pageSize);

                // Update UI on main thread
                activity.runOnUiThread(() -> {
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                    if (result != null && result.isResultOk()) {
                        updateList(result.getListModels());
                    } else {
                        // loadData returns null when offline, which is reported with the
                        // generic message.
                        showToast(result != null ? result.getMsg() : "Error loading streams");
                    }
                });
            } catch (Exception e) {
                Log.e("FragmentS3StationStreams", "Error refreshing streams", e);
                activity.runOnUiThread(() -> {
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                    showToast("Error loading streams");
                });
            }
        }).start();
    }

    private void toggleFavorite(S3Stream stream, boolean isFavorite) {
        // Needs a known station, because the saved model takes its artist from the station.
        if (stream == null || station == null) return;

        RadioModel model = toRadioModel(stream);

        try {
            // The settings JSON is the base that is edited; the key 5 list is then overwritten
            // with the result below.
            String json = XRadioSettingManager.getFavoriteStations(activity);
            ArrayList list = new ArrayList();
            if (json != null && !json.isEmpty()) {
                list = new Gson().fromJson(json, LIST_TYPE);
                if (list == null) list = new ArrayList();
            }

            // Adding is skipped when an entry with the same link already exists, so the saved list
            // holds at most one entry per link and no toast is shown for a duplicate.
            if (isFavorite) {
                boolean exists = false;
                for (Object o : list) {
                    RadioModel m = (RadioModel) o;
                    if (m.getLinkRadio() != null && m.getLinkRadio().equals(model.getLinkRadio())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    model.setFavorite(true);
                    list.add(model);
                    showToast(getString(R.string.info_add_favorite));
                }
            } else {
                // Only the first entry with a matching link is removed.
                Object toRemove = null;
                for (Object o : list) {
                    RadioModel m = (RadioModel) o;
                    if (m.getLinkRadio() != null && m.getLinkRadio().equals(model.getLinkRadio())) {
                        toRemove = m;
                        break;
                    }
                }
                if (toRemove != null) {
                    list.remove(toRemove);
                    showToast(getString(R.string.info_remove_favorite));
                }
            }

            // Both stores are rewritten with the same list so that markFavorites agrees whichever
            // store it reads.
            String newJson = new Gson().toJson(list);
            XRadioSettingManager.setFavoriteStations(activity, newJson);
            TotalDataManager.getInstance(activity).saveList(5, list);

        } catch (Exception e) {
            e.printStackTrace();
            showToast("Error updating favorites");
        }
    }
}
