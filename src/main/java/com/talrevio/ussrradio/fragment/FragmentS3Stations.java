/*
 * Lists S3 radio stations fetched through the shared S3TrackManager, plays a station when its row
 * is tapped, and loads tracks per station in the background so rows can show covers. loadData
 * turns the manager's asynchronous station callback into a blocking call with a latch, and
 * refreshStations runs it on a new thread for pull-to-refresh. setupViews must run first because
 * it assigns stationLoader, which loadData, loadTracksFor and loadMissingCovers all use.
 * CoverLoadCallback and TrackLoadCallback carry each track load's result back to the UI thread.
 */
package com.talrevio.ussrradio.fragment;

import android.util.Log;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.talrevio.ussrradio.setting.XRadioSettingManager;
import unnamed.PermissionUtils;
import unnamed.PlayerManager;
import unnamed.RadioListAdapter;
import unnamed.S3StationAdapter;
import unnamed.S3TrackManager;

public class FragmentS3Stations extends XRadioListFragment<S3RadioStation> {

    public SwipeRefreshLayout swipeRefresh;

    /**
     * Shared instance from S3TrackManager.getInstance; null until setupViews runs.
     */
    public S3TrackManager stationLoader;

    /**
     * Static accessor so TrackLoadCallback can reach the loader.
     */
    public static S3TrackManager getStationLoader(FragmentS3Stations fragment) {
        return fragment.stationLoader;
    }

    /**
     * Exposes the private showMessage to TrackLoadCallback.
     */
    public static void showMessage(FragmentS3Stations fragment, String msg) {
        fragment.showMessage(msg);
    }

    @Override
    public void setupViews() {
        setupRecyclerView(1, 3);

        stationLoader = S3TrackManager.getInstance(activity);

        // Pull-to-refresh is wired only when the layout has a swipeRefresh view; otherwise the
        // field stays null and refreshStations skips the spinner calls.
        if (binding != null && binding.swipeRefresh != null) {
            swipeRefresh = binding.swipeRefresh;
            swipeRefresh.setOnRefreshListener(this::refreshStations);
        }
    }

    @Override
    public RadioListAdapter createAdapter(ArrayList items) {
        S3StationAdapter stationAdapter = new S3StationAdapter(activity, items);
        // A tap loads the station's tracks and plays one; a null item is ignored.
        stationAdapter.setOnItemClickListener(item -> {
            S3RadioStation station = (S3RadioStation) item;
            if (station != null) {
                onStationSelected(station);
            }
        });
        stationAdapter.setFavorites(XRadioSettingManager.getFavoriteIds(activity));

        if (binding != null && binding.recyclerView != null) {
            // Posted so cover loading starts only after this method has returned the adapter,
            // since CoverLoadCallback redraws rows through fragment.adapter.
            binding.recyclerView.post(this::loadMissingCovers);
        }
        return stationAdapter;
    }

    @Override
    public ArrayList filterList(ArrayList list, boolean fromNetwork) {
        // No filtering: the list is returned as given, from the network or not.
        return list;
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        // offset and limit are not used; each call loads the full station list. Offline gives
        // null, which refreshStations reports with the generic message.
        if (!PermissionUtils.isOnline(activity)) return null;

        ResultModel<S3RadioStation> result = new ResultModel<>();
        try {
            final ArrayList<S3RadioStation> allStations = new ArrayList<>();
            // One-element arrays let the anonymous callback write results that this thread reads
            // after the latch opens.
            final boolean[] success = {false};
            final String[] errorMsg = {null};
            // Count of one, so whichever callback fires first releases the wait.
            final CountDownLatch latch = new CountDownLatch(1);

            stationLoader.loadStations(new S3TrackManager.StationsCallback() {
                @Override
                public void onStationsLoaded(List<S3RadioStation> loadedStations) {
                    allStations.addAll(loadedStations);
                    success[0] = true;
                    latch.countDown();
                }

                @Override
                public void onError(String error) {
                    errorMsg[0] = error;
                    latch.countDown();
                }
            });

            // Wait for the result, at most 10 seconds
            boolean done = latch.await(10, TimeUnit.SECONDS);

            // If neither callback fires within 10 seconds, status 203 is returned with the
            // callback's error, or with the generic message.
            if (done && success[0]) {
                // Success needs both the latch opened in time and onStationsLoaded; e.g. onError
                // after 2 s gives done true but success false, so status 203 with that error text.
                result.setListModels(allStations);
                result.setStatus(200); // STATUS_OK
                result.setMsg(getString(R.string.title_s3_stations));
            } else {
                result.setStatus(203); // Error
                result.setMsg(errorMsg[0] != null ? errorMsg[0] : getString(R.string.error_loading_stations));
            }
        } catch (Exception e) {
            // await clears the interrupt flag when it throws, so it is set again for the caller.
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            Log.e("FragmentS3Stations", "Error loading stations", e);
            result.setStatus(203);
            result.setMsg(e.getMessage());
        }
        return result;
    }
    private void onStationSelected(S3RadioStation station) {
        // Tải track và phát
        loadTracksFor(station);
    }


    @Override
    public void updateSelection() {
        // Only the S3 adapter supports the highlight; any other adapter leaves it untouched.
        if (adapter == null || !(adapter instanceof S3StationAdapter)) {
            return;
        }

        S3StationAdapter stationAdapter = (S3StationAdapter) adapter;
        RadioModel current = (RadioModel) PlayerManager.getInstance().getCurrentModel();

        // Highlight the station whose track is currently playing
        String playingStationId = null;
        // A null id clears the highlight when nothing plays, when the current item is not from an
        // S3 station, or when it has no station id.
        if (current != null && current.isS3Station() && current.getS3StationId() != null) {
            playingStationId = current.getS3StationId();
        }
        stationAdapter.setSelectedId(playingStationId);
    }

    @Override
    public S3RadioStation getSelectedItem() {
        // Always null; the playing station is shown through setSelectedId in updateSelection
        // instead.
        return null;
    }

    public S3StationAdapter getStationAdapter() {
        // Null when there is no adapter or it is of another type.
        return (adapter instanceof S3StationAdapter) ? (S3StationAdapter) adapter : null;
    }

    // ========================================================================
    // HELPER METHODS
    // ========================================================================

    private void refreshStations() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }

        // Reload from the first page
        new Thread(() -> {
            try {
                // loadData can block for up to 10 seconds, so it runs off the UI thread and its
                // result is posted back with runOnUiThread.
                ResultModel result = loadData(0, pageSize);
                activity.runOnUiThread(() -> {
                    if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                    if (result != null && result.isResultOk()) {
                        showStations(result.getListModels());
                    } else {
                        // A null result means offline and gets the generic message.
                        showMessage(result != null ? result.getMsg() : getString(R.string.error_loading_stations));
                    }
                });
            } catch (Exception e) {
                // Catches failures outside loadData's own try, such as in the online check; the
                // spinner is still stopped.
                Log.e("FragmentS3Stations", "Error refreshing stations", e);
                activity.runOnUiThread(() -> {
                    if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                    showMessage(getString(R.string.error_loading_stations));
                });
            }
        }).start();
    }

    public final void loadTracksFor(S3RadioStation station) {
        // Each tap starts a fresh load; TrackLoadCallback picks a track and plays it.
        stationLoader.loadTracks(station, new TrackLoadCallback(this, station));
    }

    private void showMessage(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    private void showStations(ArrayList items) {
        // With no adapter or no items the list is left as it was, but the selection is still
        // refreshed below.
        if (adapter != null && items != null) {
            // items is replaced, so positions held by earlier CoverLoadCallbacks refer to the old
            // order.
            this.items = items;
            if (adapter instanceof S3StationAdapter) {
                S3StationAdapter stationAdapter = (S3StationAdapter) adapter;
                stationAdapter.setFavorites(XRadioSettingManager.getFavoriteIds(activity)); // Update favorites
                stationAdapter.setItems(items);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Load covers for any new items
            loadMissingCovers();
        }
        // Always update selection after showing stations
        updateSelection();
    }

    public final void loadMissingCovers() {
        if (items == null || items.isEmpty()) return;

        for (int i = 0; i < items.size(); i++) {
            S3RadioStation station = (S3RadioStation) items.get(i);
            
            // If already fully loaded (has cover), skip
            if (station.hasTracksLoaded() && station.getCoverUrl() != null) {
                continue;
            }
            
            // i is the row the callback later redraws; one load starts per station and none is
            // awaited.
            stationLoader.loadTracks(station, new CoverLoadCallback(this, station, i));
        }
    }


    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);

        if (adapter != null && adapter instanceof S3StationAdapter) {
            S3StationAdapter stationAdapter = (S3StationAdapter) adapter;
            // Visibility goes to the S3 adapter after the base class handles it.
            stationAdapter.setVisibleState(isVisible);
        }
    }
}
