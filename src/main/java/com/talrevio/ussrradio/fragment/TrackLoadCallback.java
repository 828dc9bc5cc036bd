/*
 * Handles a station's tracks after a row tap: it asks the loader for the next non-repeating track,
 * turns the file name into a title, and tries an iTunes cover lookup with the station's own cover
 * as fallback. It then builds a one-item playlist and starts playback on the UI thread. With no
 * track, or on error, a toast is shown instead.
 */
package com.talrevio.ussrradio.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.dataMng.XRadioNetUtils;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.model.S3Track;
import com.talrevio.ussrradio.ypylibs.model.AbstractModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.S3TrackManager;

public class TrackLoadCallback implements S3TrackManager.TracksCallback {
    public final FragmentS3Stations fragment;
    public final S3RadioStation station;

    public TrackLoadCallback(FragmentS3Stations fragment, S3RadioStation station) {
        this.fragment = fragment;
        this.station = station;
    }

    @Override
    public void onTracksLoaded(List<S3Track> tracks) {
        // The tracks argument is not read; the choice comes from the loader's state for this
        // station id, with null as the second argument.
        S3Track nextTrack = FragmentS3Stations.getStationLoader(fragment).nextTrackNoRepeat(station.getId(), null);

        String title = "";
        String cover = station.getCoverUrl();
        if (nextTrack != null) {
            // e.g. "My_Song.mp3" becomes "My Song"; each replace removes every occurrence, not
            // only a suffix.
            title = nextTrack.getFilename()
                    .replace(".mp3", "")
                    .replace(".m4a", "")
                    .replace("_", " ")
                    .replace("(getmp3.pro)","")
                    .trim();
            try {
                // Runs before the switch to the UI thread; an empty or failed lookup keeps the
                // station cover.
                String itunesCover = XRadioNetUtils.fetchItunesImage(title, station.getName());
                if (!TextUtils.isEmpty(itunesCover)) {
                    cover = itunesCover;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String finalTitle = title;
        String finalCover = cover;

        fragment.activity.runOnUiThread(() -> {
            if (nextTrack != null) {
                RadioModel streamModel = new RadioModel(System.currentTimeMillis(), finalTitle, finalCover);
                streamModel.setLinkRadio(nextTrack.getUrl());
                streamModel.setSong(null);
                streamModel.setArtist(station.getName());
                // Scaled by 1000, e.g. 215 becomes 215000.
                streamModel.setDuration(nextTrack.getDuration() * 1000L);
                // The S3 flag and station id let FragmentS3Stations.updateSelection highlight this
                // station while it plays.
                streamModel.setS3Station(true);
                streamModel.setS3StationId(station.getId());

                ArrayList<RadioModel> playlist = new ArrayList<>();
                // The playlist holds only this track.
                playlist.add(streamModel);
                fragment.activity.playRadio(streamModel, playlist);
            } else {
                FragmentS3Stations.showMessage(fragment,fragment.getString(R.string.no_tracks_available));
            }
        });
    }


    @Override
    public void onError(String error) {
        Log.e("FragmentS3Stations", "Failed to load tracks: " + error);
        fragment.activity.runOnUiThread(() ->
                FragmentS3Stations.showMessage(fragment,fragment.getString(R.string.error_loading_tracks) + ": " + error));
    }
}
