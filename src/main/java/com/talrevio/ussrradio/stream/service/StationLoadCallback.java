/*
 * Starts one S3 station playing once its track list has loaded. It asks the service's track
 * manager for a first non-repeating track and builds a model from it with the station cover. It
 * then posts to the main looper, so the callback may arrive on any thread. On the main thread it
 * saves a one-item playlist to preferences, hands the playlist to PlayerManager, plays the current
 * model and broadcasts info and cover-art updates. The service and station are fixed at
 * construction.
 */
package com.talrevio.ussrradio.stream.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talrevio.ussrradio.PreferenceClass;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.model.S3Track;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlayerManager;
import unnamed.S3TrackManager;

public class StationLoadCallback implements S3TrackManager.TracksCallback {
    private final XRadioAudioService service;
    private final S3RadioStation station;

    public StationLoadCallback(XRadioAudioService service, S3RadioStation station) {
        this.service = service;
        this.station = station;
    }

    @Override
    public void onTracksLoaded(List<S3Track> tracks) {
        // Null stands where loadCurrentS3Track passes the id of the track being left, so no
        // previous track is excluded. A null result ends the call with nothing played.
        S3Track firstTrack = this.service.stationRepository.nextTrackNoRepeat(this.station.getId(), null);
        if (firstTrack != null) {
            String artworkUrl = this.station.getCoverUrl();
            final RadioModel radioModel = XRadioAudioService.createRadioModel(firstTrack, this.station);
            // The station cover replaces the artwork that createRadioModel set. A null or empty
            // URL leaves the model as built.
            if (artworkUrl != null && !TextUtils.isEmpty(artworkUrl)) {
                radioModel.setArtWork(artworkUrl);
                radioModel.setStationArtworkUrl(artworkUrl);
            }

            new Handler(Looper.getMainLooper()).post(() -> {
                if (this.service.playbackControl != null) {
                    ArrayList<RadioModel> playlist = new ArrayList<>();
                    playlist.add(radioModel);
                    PreferenceClass preferences = new PreferenceClass(this.service);
                    // The old list key is removed before the new one-item list is saved.
                    if (preferences.getRadioModelList() != null) {
                        preferences.removePreference("arraylist");
                    }

                    preferences.saveRadioModelList(playlist);
                    PlayerManager.getInstance().setPlaylist(playlist);
                    // The model is read back from PlayerManager after setPlaylist and marked as
                    // belonging to this station before playing. If PlayerManager has no current
                    // model, nothing plays and nothing is broadcast.
                    RadioModel modelToPlay = (RadioModel) PlayerManager.getInstance().getCurrentModel();
                    if (modelToPlay != null) {
                        modelToPlay.setS3Station(true);
                        modelToPlay.setS3StationId(this.station.getId());
                        modelToPlay.setForceYPYPlayer(false);
                        this.service.playbackControl.playModel(modelToPlay);
                        this.service.broadcastAction(".action.ACTION_UPDATE_INFO");
                        if (artworkUrl != null && !TextUtils.isEmpty(artworkUrl)) {
                            this.service.broadcastActionWithValue(".action.ACTION_UPDATE_COVER_ART", artworkUrl);
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onError(String message) {
    }
}
