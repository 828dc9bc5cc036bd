/*
 * Handles the result of a background track load started for one row by
 * FragmentS3Stations.loadMissingCovers. On success it switches to the UI thread and asks the
 * fragment's adapter to redraw only the row at the stored position; a failure is only logged with
 * the station name.
 */
package com.talrevio.ussrradio.fragment;

import android.util.Log;

import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.model.S3Track;

import java.util.List;

import unnamed.S3TrackManager;

public class CoverLoadCallback implements S3TrackManager.TracksCallback {
    public final FragmentS3Stations fragment;
    public final S3RadioStation station;
    /**
     * Row index in the fragment's items when the load began; if the list is replaced before this
     * fires, the redraw hits whatever row now sits there.
     */
    public final int position;

    public CoverLoadCallback(FragmentS3Stations fragment, S3RadioStation station, int position) {
        this.fragment = fragment;
        this.station = station;
        this.position = position;
    }

    @Override
    public void onTracksLoaded(List<S3Track> tracks) {
        // With a null activity the redraw is dropped.
        if (fragment.activity != null) {
            fragment.activity.runOnUiThread(() -> {
                if (fragment.adapter != null) {
                    // Redraw the row so the loaded cover is shown
                    fragment.adapter.notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public void onError(String error) {
        Log.e("FragmentS3Stations", "Failed to load metadata for " + station.getName() + ": " + error);
    }
}
