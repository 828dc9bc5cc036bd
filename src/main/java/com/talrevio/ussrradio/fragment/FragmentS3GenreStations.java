package com.talrevio.ussrradio.fragment;

import android.content.res.Configuration;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;
import java.util.List;

import com.talrevio.ussrradio.ypylibs.adapter.YPYRecyclerViewAdapter;
import unnamed.PermissionUtils;
import unnamed.PlayerManager;
import unnamed.S3RadioManager;
import unnamed.S3StationAdapter;
import unnamed.UiStateUtils;

/**
 * S3 Genre Stations Fragment
 * Loads and displays the S3 stations of one genre.
 */
public class FragmentS3GenreStations extends XRadioListFragment<S3RadioStation> {
    
    public String genreName;
    public S3RadioManager repository;
    public SwipeRefreshLayout refreshLayout;
    
    @Override
    public void setupViews() {
        // Get genre name from arguments
        if (getArguments() != null) {
            genreName = getArguments().getString("genre_name");
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        // Portrait uses 3 columns and landscape 6.
        int spanCount = orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 6;
        setupRecyclerView(1, spanCount);
        
        // Initialize repository
        repository = S3RadioManager.getInstance(activity);
        
        // Setup SwipeRefreshLayout
        if (binding != null && binding.swipeRefresh != null) {
            refreshLayout = binding.swipeRefresh;
            refreshLayout.setOnRefreshListener(this::refreshStations);
        }
        // Trigger the initial data load
        startLoadData();
    }
    
    @Override
    public ResultModel<S3RadioStation> loadData(int offset, int limit) {
        // Offline returns null rather than a ResultModel with an error status.
        if (!PermissionUtils.isOnline(activity)) return null;
        ResultModel<S3RadioStation> resultModel = new ResultModel<>();
        
        try {
            ArrayList<S3RadioStation> allStations = new ArrayList<>();
            // One-element arrays let the anonymous callback write results that the waiting thread
            // reads after the latch releases.
            final boolean[] loadSuccess = {false};
            final String[] errorMsg = {null};
            final java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);

            repository.loadStations(new S3RadioManager.StationsCallback() {
                @Override
                public void onSuccess(List<S3RadioStation> stations) {
                    // With a genre set, the list comes from getStationsByCategory rather than from
                    // the callback's list, so the stations argument is used only when genreName is
                    // null.
                    if (genreName != null) {
                        allStations.addAll(repository.getStationsByCategory(genreName));
                    } else {
                        allStations.addAll(stations);
                    }
                    
                    // Clear coverUrl
                    for (S3RadioStation st : allStations) {
                        if (st != null) st.setCoverUrl(null);
                    }

                    loadSuccess[0] = true;
                    latch.countDown();
                }

                @Override
                public void onError(String error) {
                    errorMsg[0] = error;
                    // The latch must be counted down on error as well, or the loader blocks for
                    // the full 10 seconds.
                    latch.countDown();
                }
            }, false);
            
            // Wait for the callback (timeout 10s)
            boolean done = latch.await(10, java.util.concurrent.TimeUnit.SECONDS);
            
            if (done && loadSuccess[0]) {
                // Return complete list
                resultModel.setListModels(allStations);
                resultModel.setStatus(200);
                // The genre name becomes the result message, falling back to the generic stations
                // title.
                resultModel.setMsg(genreName != null ? genreName : getString(R.string.stations));
                
                // Pre-cache covers for the first stations
                prefetchCovers(allStations);
            } else {
                resultModel.setStatus(203);
                resultModel.setMsg(errorMsg[0] != null ? errorMsg[0] : getString(R.string.error_loading_stations));
            }
            
        } catch (Exception e) {
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            Log.e("FragmentS3GenreStations", "Error loading stations", e);
            resultModel.setStatus(203);
            resultModel.setMsg(getString(R.string.error_loading_stations));
        }
        
        return resultModel;
    }
    
    @Override
    public YPYRecyclerViewAdapter<S3RadioStation> createAdapter(ArrayList<S3RadioStation> stations) {
        S3StationAdapter adapter = new S3StationAdapter(
            activity,
            stations
        );
        
        // Set up click listener to start playback
        adapter.setOnItemClickListener(station -> {
            if (station != null) {
                playStation(station);
            }
        });
        
        // Sync the adapter's visibility state
        adapter.setVisibleState(UiStateUtils.isVisible(activity));
        
        return adapter;
    }
    
    @Override
    public ArrayList filterList(ArrayList stations, boolean fromNetwork) {
        // S3 stations are already filtered by genre, no additional filtering needed
        return stations;
    }
    
    /**
     * Pre-cache covers for the first stations of the list.
     */
    public final void prefetchCovers(ArrayList<S3RadioStation> stations) {
        if (stations == null || stations.isEmpty()) return;
        // At most the first 12 stations get a cover request; with 5 stations, limit is 5.
        int limit = Math.min(12, stations.size());
        
        for (int i = 0; i < limit; i++) {
            // The index is captured per iteration so each cover callback refreshes its own row.
            final int index = i;
            S3RadioStation station = stations.get(i);
            
            repository.loadStationCover(station, () -> {
                if (adapter != null) {
                    // Cover callbacks may arrive off the main thread, so the row update is posted
                    // to the UI thread.
                    activity.runOnUiThread(() -> adapter.notifyItemChanged(index));
                }
            });
        }
    }
    
    /**
     * Show a toast message.
     */
    private void showToast(String message) {
        android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Update the stations list in the adapter.
     */
    private void updateStations(ArrayList<S3RadioStation> stations) {
        if (adapter != null && stations != null) {
            // Replace the local station list
            this.items = stations;
            
            if (adapter instanceof S3StationAdapter) {
                S3StationAdapter stationAdapter = (S3StationAdapter) adapter;
                
                // Sync visibility
                stationAdapter.setVisibleState(UiStateUtils.isVisible(activity));
                stationAdapter.setItems(stations);
            } else {
                    adapter.notifyDataSetChanged();
            }
        }
        
        // Update the now-playing highlight
        updateSelection();
    }

    @Override
    public void updateSelection() {
        if (adapter == null || !(adapter instanceof S3StationAdapter)) return;
        
        S3StationAdapter stationAdapter = (S3StationAdapter) adapter;
        
        // Match the playing station by id
        RadioModel current = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        String highlightId = null;
        
        // Only an S3 station with a non-null id can be highlighted; any other playing radio clears
        // the highlight by passing null.
        if (current != null && current.isS3Station() && current.getS3StationId() != null) {
            highlightId = current.getS3StationId();
        }
        
        // Set the active ID.
        stationAdapter.setSelectedId(highlightId);
    }

    
    @Override
    public S3RadioStation getSelectedItem() {
        // No current station is tracked by this fragment; it always returns null.
        return null;
    }

    /**
     * Returns the station adapter, or null if there is none.
     */
    public S3StationAdapter getStationAdapter() {
        if (adapter instanceof S3StationAdapter) {
            return (S3StationAdapter) adapter;
        }
        return null;
    }

    public void playNext() {
        if (items == null || items.isEmpty()) return;

        // Identify the currently playing station within THIS fragment's context
        RadioModel current = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        if (current != null && current.isS3Station() && current.getS3StationId() != null) {
            int currentIndex = -1;
            String currentStationId = current.getS3StationId();

            // Find the current station's index in this fragment's list
            for (int i = 0; i < items.size(); i++) {
                // Stations are matched by id, and entries with a null id are skipped.
                if (items.get(i).getId() != null && items.get(i).getId().equals(currentStationId)) {
                    currentIndex = i;
                    break;
                }
            }

            // When currentIndex is -1 neither branch runs, because -1 never equals size - 1 on a
            // non-empty list.
            if (currentIndex != -1 && currentIndex < items.size() - 1) {
                // Found it and it's not the last station, play the next one
                playStation(items.get(currentIndex + 1));
            } else if (currentIndex == items.size() - 1) {
                // It's the last station, wrap around to the first
                playStation(items.get(0));
            }
            // If currentIndex is -1, the station is not in this list, so do nothing.
        } else {
            // No specific station playing, start from the beginning of this list
            if (!items.isEmpty()) {
                playStation(items.get(0));
            }
        }
    }

    public void playPrevious() {
        if (items == null || items.isEmpty()) return;

        // Identify the currently playing station within THIS fragment's context
        RadioModel current = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        if (current != null && current.isS3Station() && current.getS3StationId() != null) {
            int currentIndex = -1;
            String currentStationId = current.getS3StationId();

            // Find the current station's index in this fragment's list
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() != null && items.get(i).getId().equals(currentStationId)) {
                    currentIndex = i;
                    break;
                }
            }

            // A current station not found in this list leaves currentIndex at -1, and nothing
            // plays.
            if (currentIndex > 0) {
                // Found it and it's not the first station, play the previous one
                playStation(items.get(currentIndex - 1));
            } else if (currentIndex == 0) {
                // It's the first station, wrap around to the last
                playStation(items.get(items.size() - 1));
            }
        } else {
            // No specific station playing, start from the end of this list
            if (!items.isEmpty()) {
                // With nothing S3 playing, previous starts from the last station, the mirror of
                // playNext starting from the first.
                playStation(items.get(items.size() - 1));
            }
        }
    }

    public final void playStation(S3RadioStation station) {
        activity.playS3Station(station);
    }
    
    /**
     * Reload the stations in the background with the force flag set.
     */
    public final void refreshStations() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        
        // The forced reload runs on a new thread; its results return through StationsCallback,
        // which posts back to the UI thread.
        new Thread(() -> {
            // The second argument true requests a forced reload, unlike the false used for the
            // initial page load.
            repository.loadStations(new StationsCallback(this), true);
        }).start();
    }


    
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (adapter instanceof S3StationAdapter) {
             ((S3StationAdapter) adapter).setVisibleState(visible);

        }
    }

    /**
     * Callback class for station loading from repository.
     */
    public static class StationsCallback implements S3RadioManager.StationsCallback {
        /**
         * The callback holds a strong reference to the fragment for as long as the repository
         * keeps it.
         */
        private final FragmentS3GenreStations owner;

        public StationsCallback(FragmentS3GenreStations owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(List<S3RadioStation> stations) {

            java.util.ArrayList<S3RadioStation> filteredStations = new java.util.ArrayList<>();
            if (owner.genreName != null) {
               filteredStations.addAll(owner.repository.getStationsByCategory(owner.genreName));
            } else {
                filteredStations.addAll(stations);
            }
            
            // Clear coverUrl
            for (S3RadioStation st : filteredStations) {
                if (st != null) st.setCoverUrl(null);
            }
            
            // The spinner is stopped, the list updated and covers prefetched on the UI thread, in
            // that order, so prefetch notifications target the adapter's current list.
            owner.activity.runOnUiThread(() -> {
                if (owner.refreshLayout != null) owner.refreshLayout.setRefreshing(false);
                owner.updateStations(filteredStations);
                owner.prefetchCovers(filteredStations);
            });
        }

        @Override
        public void onError(String error) {
            owner.activity.runOnUiThread(() -> {
                if (owner.refreshLayout != null) owner.refreshLayout.setRefreshing(false);
                // An empty error from the repository falls back to the generic loading-error
                // string.
                owner.showToast(error != null ? error : owner.getString(R.string.error_loading_stations));
            });
        }
    }

}
