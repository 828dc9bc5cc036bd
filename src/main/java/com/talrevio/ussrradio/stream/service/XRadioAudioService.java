/*
 * Runs the app's media browser service. It owns the media session and the PlayerControl built on
 * it, the foreground notification, a Wi-Fi lock, and handlers for the sleep countdown, position
 * polling and connection timeout. Commands arrive as session transport callbacks, as
 * onStartCommand intent actions and as browse requests. They are routed to PlayerControl or, for
 * S3 station models, to the S3 paths: another track of the same station loaded on a worker thread,
 * or the previous or next station loaded through StationLoadCallback. PlaybackListener turns
 * player changes back into session state, notification updates, timeout scheduling and broadcasts
 * to the UI. onCreate must run setupMediaSession first, because it creates playbackControl and
 * notificationBuilder.
 */
package com.talrevio.ussrradio.stream.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.talrevio.ussrradio.PreferenceClass;
import com.talrevio.ussrradio.dataMng.TotalDataManager;
import com.talrevio.ussrradio.dataMng.XRadioNetUtils;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.model.S3Track;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.talrevio.ussrradio.ypylibs.music.model.YPYMusicModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdManager;
import unnamed.AppLog;
import unnamed.AppPermissions;
import unnamed.MediaNotificationManager;
import unnamed.PlayerControl;
import unnamed.PlayerListener;
import unnamed.PlayerManager;
import unnamed.PlaybackInfo;
import unnamed.RadioMediaProvider;
import unnamed.S3RadioManager;
import unnamed.S3TrackManager;
import unnamed.VersionUtils;

public class XRadioAudioService extends MediaBrowserServiceCompat implements AppPermissions {

    public static final String LOG_TAG = "XRadioAudioService";
    /**
     * Besides this app itself, only these client packages get a browse root from onGetRoot. Any
     * other caller gets null.
     */
    public static final List<String> ALLOWED_PACKAGES = Arrays.asList(
            "com.google.android.projection.gearhead",
            "com.google.android.googlequicksearchbox",
            "com.google.android.carassistant"
    );

    /**
     * Created once in setupMediaSession, then released and set to null in onDestroy.
     */
    public MediaSessionCompat mediaSession;
    public RadioMediaProvider browseTree;
    /**
     * Built after playbackControl in setupMediaSession. It supplies every notification passed to
     * startForeground or notify.
     */
    public MediaNotificationManager notificationBuilder;
    public NotificationManager notificationManager;
    /**
     * Acquired in onCreate and released by releaseWifiLock in stopPlayback and onDestroy.
     */
    public WifiManager.WifiLock wifiLock;

    /**
     * Null until setupMediaSession succeeds, so callers check it before use.
     */
    public PlayerControl playbackControl;

    /**
     * These handlers are created without a looper argument, so they bind to the thread that
     * constructs the service. sleepHandler carries the one-second sleep ticks, positionHandler the
     * one-second position polls, and timeoutHandler the connection timeout.
     */
    public final Handler sleepHandler = new Handler();
    public final Handler positionHandler = new Handler();
    public final Handler cleanupHandler = new Handler();
    public final Handler timeoutHandler = new Handler();


    /**
     * Posted 15 s after each CONNECTING or BUFFERING state. It is removed on PLAYING, PAUSED,
     * ERROR and STOPPED, on task removal and in onDestroy. If it fires, playback stops and the UI
     * receives ACTION_ERROR with value 2.
     */
    public final Runnable connectionTimeoutTask = () -> {
        AppLog.debug(LOG_TAG, "Connection timed out!");
        if (playbackControl != null) {
            playbackControl.stop();
        }
        broadcastActionWithLong(".action.ACTION_ERROR", 2);
    };

    // Recently played tracks per S3 station id
    public Map<String, List<S3Track>> trackCache = new HashMap<>();


    /**
     * Milliseconds left on the sleep timer. startSleepTimer sets it to minutes × 60000, and each
     * tick lowers it by 1000. For example, 30 minutes gives 1800000, which reaches 0 after 1800
     * ticks.
     */
    public int sleepTimerRemaining;

    public S3RadioManager s3RadioManager;
    /**
     * Supplies the station list, station lookup by id, track loading and the next non-repeating
     * track for S3 stations.
     */
    public S3TrackManager stationRepository;
    public AdManager adManager;

    /**
     * Registered on the session in setupMediaSession. Most transport commands go straight to
     * playbackControl. Skips on an S3 station model go instead to playNextWithAd or
     * playPreviousStation.
     */
    public final MediaSessionCompat.Callback sessionCallback =
            new MediaSessionCompat.Callback() {
                @Override
                public void onPause() {
                    super.onPause();
                    if (playbackControl != null) {
                        playbackControl.pause();
                    }
                }

                @Override
                public void onPlay() {
                    super.onPlay();
                    if (playbackControl != null) {
                        playbackControl.play();

                    }
                }

                @Override
                public void onSkipToNext() {
                    super.onSkipToNext();

                    // A session skip on an S3 station counts as a manual skip, so it goes through
                    // the ad request first. An ACTION_NEXT intent on the same station loads the
                    // next track at once.
                    RadioModel currentModel = (RadioModel) PlayerManager.getInstance().getCurrentModel();
                    if (isS3StationModel(currentModel)) {
                        playNextWithAd(true);
                    }else {
                        if (playbackControl != null) {
                            playbackControl.skipNext();
                        }
                    }


                }

                @Override
                public void onSkipToPrevious() {
                    super.onSkipToPrevious();
                    // An S3 station moves to the previous station, as ACTION_PREVIOUS does.
                    if (isS3StationModel((RadioModel) PlayerManager.getInstance().getCurrentModel())) {
                        playPreviousStation();
                    } else if (playbackControl != null) {
                        playbackControl.skipPrevious();
                    }
                }

                @Override
                public void onFastForward() {
                    super.onFastForward();
                    if (playbackControl != null) {
                        playbackControl.fastForward();
                    }
                }

                @Override
                public void onRewind() {
                    super.onRewind();
                    if (playbackControl != null) {
                        playbackControl.rewind();
                    }
                }

                @Override
                public void onStop() {
                    super.onStop();
                    if (playbackControl != null) {
                        playbackControl.stop();
                    }
                }

                @Override
                public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                    KeyEvent event;
                    try {
                        // Only the ACTION_DOWN event of play, stop and pause is handled here.
                        // Key-ups, other keys and other intents fall through to the default
                        // handling at the end.
                        if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                            event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                                int keyCode = event.getKeyCode();
                                // A key handled here is consumed (true), so the session does
                                // not also call onPlay, onStop or onPause for it.
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                                        if (playbackControl != null) {
                                            // If the player is already playing, play() is simply
                                            // forwarded. Otherwise the service goes to the
                                            // foreground before resume() is called.
                                            if (PlayerManager.getInstance().isPlaying()) playbackControl.play();
                                            else {
                                                startForegroundDefault();
                                                playbackControl.resume();
                                            }
                                        }

                                        return true;
                                    case KeyEvent.KEYCODE_MEDIA_STOP:
                                        if (playbackControl != null) {
                                            playbackControl.stop();
                                        }
                                        return true;
                                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                        if (playbackControl != null) {
                                            playbackControl.pause();
                                        }
                                        return true;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Reached for keys not handled above and after a caught exception. The
                    // library's default handler then maps the event onto callbacks such as onPlay,
                    // onPause and the skip methods.
                    return super.onMediaButtonEvent(mediaButtonEvent);

                }

                @Override
                public void onSeekTo(long position) {
                    super.onSeekTo(position);
                    if (playbackControl != null) {
                        playbackControl.seekTo(position);
                    }
                }

                @Override
                public void onPlayFromMediaId(String mediaId, Bundle extras) {
                    super.onPlayFromMediaId(mediaId, extras);

                    try {
                        // Media ids are numeric station ids. A null, empty or non-numeric id ends
                        // the call with nothing played and no error state set.
                        if (mediaId == null || mediaId.isEmpty()) {
                            return;
                        }

                        AppLog.debug(LOG_TAG, "onPlayFromMediaId: mediaId=" + mediaId);

                        long stationId;
                        try {
                            // For example, "42" gives 42, while "abc" throws NumberFormatException
                            // and the method returns early.
                            stationId = Long.parseLong(mediaId);
                        } catch (NumberFormatException e) {
                            AppLog.debug(LOG_TAG, "Invalid mediaId format (not a number): " + mediaId);
                            return;
                        }

                        RadioModel targetModel = null;

                        // 1. Check Current
                        List<YPYMusicModel> currentList = PlayerManager.getInstance().getPlaylist();
                        if (currentList != null && !currentList.isEmpty()) {
                            // The first model with a matching id wins, and the current playlist is
                            // kept unchanged.
                            for (YPYMusicModel model : currentList) {
                                if (model instanceof RadioModel && ((RadioModel) model).getId() == stationId) {
                                    targetModel = (RadioModel) model;
                                    AppLog.debug(LOG_TAG, "Found station in current PlayerManager: " + targetModel.getName());
                                    break;
                                }
                            }
                        }

                        // 2. Check 'Live Radio' Cache
                        if (targetModel == null) {
                            AppLog.debug(LOG_TAG, "Station not found in current list, checking cache for TYPE_TAB_LIVE...");
                            // Reads cached list 2. If that list is empty or null, it is reloaded
                            // from disk once and read again. A list that is still empty moves the
                            // search on to the favorites step.
                            ArrayList<YPYMusicModel> liveList = TotalDataManager.getInstance(getApplicationContext()).getCachedList(2);

                            if (liveList == null || liveList.isEmpty()) {
                                AppLog.debug(LOG_TAG, "Cache empty for TYPE_TAB_LIVE, forcing read from disk...");
                                TotalDataManager.getInstance(getApplicationContext()).reloadFromDisk(2);
                                liveList = TotalDataManager.getInstance(getApplicationContext()).getCachedList(2);
                            }

                            if (liveList != null && !liveList.isEmpty()) {
                                // Convert list for PlayerManager
                                ArrayList<YPYMusicModel> tempPlaylist = new ArrayList<>();
                                // Every RadioModel joins the temporary playlist, not only the
                                // match, so later skips move through the whole list. The loop does
                                // not stop at a match, so a later entry with the same id replaces
                                // an earlier one.
                                for(YPYMusicModel m : liveList) {
                                    if (m instanceof RadioModel) {
                                        RadioModel rm = (RadioModel) m;
                                        tempPlaylist.add(rm);

                                        if (rm.getId() == stationId) {
                                            targetModel = rm;
                                            AppLog.debug(LOG_TAG, "Found station in Live Radio cache: " + rm.getName());
                                        }
                                    }
                                }

                                // Populate PlayerManager with this playlist
                                if (targetModel != null && !tempPlaylist.isEmpty()) {
                                    // The player's playlist is replaced only when the station was
                                    // found. A miss leaves the previous playlist in place for the
                                    // next step.
                                    PlayerManager.getInstance().setPlaylist(tempPlaylist);
                                }
                            } else {
                                AppLog.debug(LOG_TAG, "Failed to load any stations from TYPE_TAB_LIVE cache.");
                            }
                        }

                        // 3. Check Favorites
                        if (targetModel == null) {
                            AppLog.debug(LOG_TAG, "Station not found in Live list, checking Favorites...");
                            ArrayList<YPYMusicModel> favList = TotalDataManager.getInstance(getApplicationContext()).getCachedList(5);

                            if (favList == null || favList.isEmpty()) {
                                TotalDataManager.getInstance(getApplicationContext()).reloadFromDisk(5);
                                favList = TotalDataManager.getInstance(getApplicationContext()).getCachedList(5);
                            }

                            if (favList != null && !favList.isEmpty()) {
                                ArrayList<YPYMusicModel> tempPlaylist = new ArrayList<>();
                                for(YPYMusicModel m : favList) {
                                    if (m instanceof RadioModel) {
                                        RadioModel rm = (RadioModel) m;
                                        // Only models flagged as favorite count, both for the
                                        // playlist and for the match. An entry in list 5 without
                                        // the flag is neither added nor matched.
                                        if (rm.isFavorite()) {
                                            tempPlaylist.add(rm);

                                            if (rm.getId() == stationId) {
                                                targetModel = rm;
                                                AppLog.debug(LOG_TAG, "Found station in Favorites: " + rm.getName());
                                            }
                                        }
                                    }
                                }

                                if (targetModel != null && !tempPlaylist.isEmpty()) {
                                    PlayerManager.getInstance().setPlaylist(tempPlaylist);
                                }
                            }
                        }

                        // --- ЭТАП 4: ЗАПУСК ВОСПРОИЗВЕДЕНИЯ ---
                        if (targetModel != null) {
                            AppLog.debug(LOG_TAG, "Starting playback for station: " + targetModel.getName() + " (ID: " + targetModel.getId() + ")");

                            // An inactive session does not receive media button events, so the
                            // session is activated before playback starts.
                            if (mediaSession != null && !mediaSession.isActive()) {
                                mediaSession.setActive(true);
                            }
                            // The service goes to the foreground and the sleep timer restarts from
                            // the saved setting before the player is touched.
                            startForegroundDefault();
                            startSleepTimer();


                            if (playbackControl != null) {
                                // The player is reset before the model switch. playModel runs
                                // whether or not setCurrentModel succeeds; the result only changes
                                // what is logged.
                                playbackControl.resetPlayer();

                                boolean result = PlayerManager.getInstance().setCurrentModel(targetModel);

                                if (result) {
                                    playbackControl.playModel(targetModel);
                                    AppLog.debug(LOG_TAG, "playMusicModel called successfully for " + targetModel.getName());

                                } else {
                                    AppLog.debug(LOG_TAG, "Failed to set current model in PlayerManager. Retrying simple play.");

                                    playbackControl.playModel(targetModel);
                                }
                            } else {
                                AppLog.debug(LOG_TAG, "playbackControl is null");
                            }

                        } else {
                            AppLog.debug(LOG_TAG, "Station NOT FOUND with ID: " + stationId + " in any known list.");

                            // A miss is reported to controllers as STATE_ERROR at position 0 and
                            // speed 0, with an app-error code and a message.
                            if (mediaSession != null) {
                                PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                                        .setState(
                                                PlaybackStateCompat.STATE_ERROR,
                                                0,
                                                0
                                        )
                                        .setErrorMessage(
                                                PlaybackStateCompat.ERROR_CODE_APP_ERROR,
                                                "Station not found"
                                        )
                                        .build();

                                mediaSession.setPlaybackState(state);
                            }
                        }

                    } catch (Exception e) {
                        // Any other exception is only logged, and no error state is sent to the
                        // session.
                        AppLog.debug(LOG_TAG, "Error in onPlayFromMediaId: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            };

    /**
     * Builds a playable model for one track. The name comes from the filename with the .mp3 and
     * .m4a extensions and one fixed tag removed and underscores turned into spaces, so
     * "my_song.mp3" becomes "my song". The station name serves as both name and artist. The
     * duration is seconds × 1000, so 215 becomes 215000. The model id is the current time in
     * milliseconds, not a station id.
     */
    public static RadioModel createRadioModel(S3Track track, S3RadioStation station) {
        String trackName = track.getFilename()
                .replace(".mp3", "")
                .replace(".m4a", "")
                .replace("_", " ")
                .replace("(getmp3.pro)", "")
                .trim();

        RadioModel model = new RadioModel(System.currentTimeMillis(), station.getName(), station.getCoverUrl());
        model.setLinkRadio(track.getUrl());
        model.setSong(trackName);
        model.setArtist(station.getName());
        model.setDuration(track.getDuration() * 1000L);
        model.setS3Station(true);
        model.setS3StationId(station.getId());
        return model;
    }

    /**
     * Rebuilds a track record from a model for the track cache. The duration is divided back to
     * seconds, so 215999 ms becomes 215. The filename is the text after the last slash, so
     * "x/y/b_c.mp3" gives "b_c.mp3". A URL that is null or has no slash falls back to the model
     * name plus ".mp3". Returns null for a null or non-S3 model.
     */
    public final S3Track buildS3Track(RadioModel model) {
        if (model != null && model.isS3Station()) {
            S3Track track = new S3Track();
            track.setUrl(model.getLinkRadio());
            track.setDuration((int) (model.getDuration() / 1000));

            String url = model.getLinkRadio();
            if (url != null && url.contains("/")) {
                String filename = url.substring(url.lastIndexOf("/") + 1);
                track.setFilename(filename);
            } else {
                track.setFilename(model.getName() + ".mp3");
            }
            return track;
        }
        return null;
    }

    /**
     * Returns the index, in the repository's station list, of the station that the current S3
     * model belongs to, comparing ids with equals. It returns -1 when there is no current model,
     * when the model is not an S3 model, when its station id is null, or when no station matches.
     */
    public final int findCurrentStationIndex() {
        RadioModel currentModel = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        if (currentModel == null || !currentModel.isS3Station()) {
            return -1;
        } else {
            String currentStationId = currentModel.getS3StationId();
            List<S3RadioStation> stations = stationRepository.getStations();
            for (int i = 0; i < stations.size(); i++) {
                S3RadioStation station = stations.get(i);
                if (station != null && currentStationId != null && currentStationId.equals(station.getId())) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Runs only once, since later calls do nothing while mediaSession is set. The callback and
     * token are set on the session before PlayerControl is built on it, and
     * MediaNotificationManager is built after PlayerControl because it takes it as an argument. An
     * exception is only printed.
     */
    public final void setupMediaSession() {
        try {
            if (mediaSession == null) {

                // 1. Создаем Intent для кнопок
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                // Bound to MediaButtonReceiver before the PendingIntent copies it, so the
                // broadcast is explicit.
                mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
                
                // 2. Флаги для PendingIntent
                int pendingIntentFlags = VersionUtils.isAtLeastMarshmallow()
                        ? PendingIntent.FLAG_IMMUTABLE
                        : 0;

                // From API 23 the PendingIntent is created immutable, and older versions get no
                // flags. The intent was made explicit beforehand, so the broadcast can only reach
                // MediaButtonReceiver.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        this,
                        0,
                        mediaButtonIntent,
                        pendingIntentFlags);
                // 3. Инициализация MediaSession
                ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
                // The receiver component and the button PendingIntent let media button events
                // reach this session.
                mediaSession = new MediaSessionCompat(getApplicationContext(), "RadioAudioService", mediaButtonReceiver, pendingIntent);
                mediaSession.setCallback(sessionCallback);
                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                // Publishing the token lets browser clients connect to the session.
                // startForegroundWithState and updateNotification also check this token before
                // building a notification.
                setSessionToken(mediaSession.getSessionToken());

                // PlaybackListener carries state changes from the player back into this service.
                playbackControl = new PlayerControl(this, mediaSession, new PlaybackListener());
                notificationBuilder = new MediaNotificationManager(this, playbackControl);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null-safe test that the session skip callbacks and the skip intent actions use to choose the
     * S3 route.
     */
    public final boolean isS3StationModel(RadioModel currentModel) {
        return currentModel != null && currentModel.isS3Station();
    }

    /**
     * Tears down in order. The Wi-Fi lock is released, and one last foreground notification shows
     * the final state. Pending ticks and polls are cancelled, the foreground state is dropped and
     * the notification removed. Then the service stops itself and the player is released. An
     * exception stops the sequence at that step and is printed.
     */
    public final void stopPlayback(PlaybackStateCompat state) {
        try {
            releaseWifiLock();
            startForegroundNotification(state, getSessionToken());
            cleanupHandler.removeCallbacksAndMessages(null);
            sleepHandler.removeCallbacksAndMessages(null);
            positionHandler.removeCallbacksAndMessages(null);
            stopForeground(true);

            stopSelf();
            PlayerManager.getInstance().release();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void playNextStation() {
        int index = findCurrentStationIndex();
        if (index < 0) {
            return;
        } else {
            List<S3RadioStation> stations = stationRepository.getStations();
            if (stations != null && !stations.isEmpty()) {
                // The index wraps around. With 5 stations, index 4 becomes (4 + 1) % 5 = 0.
                // Nothing happens when the current model is not an S3 model found in the list.
                int nextIndex = (index + 1) % stations.size();
                playStationAt(nextIndex);
            } else {
                return;
            }
        }
    }

    /**
     * Replaces the current S3 track with another from the same station. On a worker thread it
     * picks the next non-repeating track, passing the current model's id as the track to avoid. It
     * caches the current track and looks up artwork for the new one. Then, on the main thread, it
     * saves and plays a one-item playlist the same way StationLoadCallback does. Each failure is
     * only logged: no current model, a non-S3 model, an unknown station, or no next track.
     */
    public final void loadCurrentS3Track() {
        final RadioModel currentModel = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        if (currentModel == null || !currentModel.isS3Station()) {
            Log.e(LOG_TAG, "currentModel is null or not S3 station");
        } else {
            final String stationId = currentModel.getS3StationId();
            final S3RadioStation station = stationRepository.findStation(stationId);
            if (station == null) {
                Log.e(LOG_TAG, "station is null for stationId: " + stationId);
            } else {
                new Thread(() -> {
                    // The track choice and the network artwork lookup run off the main thread.
                    // Only the hand-off to the player is posted back.
                    S3Track nextTrack = stationRepository.nextTrackNoRepeat(stationId, String.valueOf(currentModel.getId()));
                    if (nextTrack == null) {
                        Log.e(LOG_TAG, "nextTrack is null!");
                    } else {
                        // The track being left is rebuilt from the current model and recorded in
                        // the station's history before the switch.
                        S3Track trackToCache = buildS3Track(currentModel);
                        if (trackToCache != null) {
                            cacheTrack(stationId, trackToCache);
                        }

                        // Cleaned the same way as in createRadioModel, and the result is used both
                        // as the song title and as the artwork search term.
                        String cleanName = nextTrack.getFilename().replace(".mp3", "").replace(".m4a", "").replace("_", " ").replace("(getmp3.pro)", "").trim();
                        String artworkUrl = station.getCoverUrl();

                        try {
                            // Artwork found by song name and station name replaces the station
                            // cover for this track. A failed or empty lookup keeps the cover.
                            // setStationArtworkUrl always receives the station cover.
                            String itunesArtwork = XRadioNetUtils.fetchItunesImage(cleanName, station.getName());
                            if (!TextUtils.isEmpty(itunesArtwork)) {
                                artworkUrl = itunesArtwork;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        final RadioModel radioModel = new RadioModel(System.currentTimeMillis(), station.getName(), artworkUrl);
                        radioModel.setLinkRadio(nextTrack.getUrl());
                        radioModel.setSong(cleanName);
                        radioModel.setArtist(station.getName());
                        radioModel.setStationArtworkUrl(station.getCoverUrl());
                        radioModel.setDuration(nextTrack.getDuration() * 1000L);
                        radioModel.setS3Station(true);
                        radioModel.setS3StationId(station.getId());
                        radioModel.setForceYPYPlayer(false);
                        // An effectively final copy, so the main-thread lambda can read the chosen
                        // URL.
                        String finalArtworkUrl = artworkUrl;
                        if (!TextUtils.isEmpty(artworkUrl)) {
                            radioModel.setArtWork(artworkUrl);
                        }

                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (playbackControl == null) {
                                Log.e(LOG_TAG, "playbackControl is null!");
                            } else {
                                ArrayList<RadioModel> playlist = new ArrayList<>();
                                playlist.add(radioModel);
                                PreferenceClass preferences = new PreferenceClass(this);
                                // The old list key is removed before the one-item playlist is
                                // saved.
                                if (preferences.getRadioModelList() != null) {
                                    preferences.removePreference("arraylist");
                                }

                                preferences.saveRadioModelList(playlist);
                                // The model is read back from PlayerManager after setPlaylist and
                                // marked as an S3 model of this station before playing. A null
                                // read-back is only logged.
                                PlayerManager.getInstance().setPlaylist(playlist);
                                RadioModel modelToPlay = (RadioModel) PlayerManager.getInstance().getCurrentModel();
                                if (modelToPlay != null) {
                                    modelToPlay.setS3Station(true);
                                    modelToPlay.setS3StationId(station.getId());
                                    modelToPlay.setForceYPYPlayer(false);
                                    playbackControl.playModel(modelToPlay);
                                    broadcastAction(".action.ACTION_UPDATE_INFO");
                                    if (!TextUtils.isEmpty(finalArtworkUrl)) {
                                        broadcastActionWithValue(".action.ACTION_UPDATE_COVER_ART", finalArtworkUrl);
                                    }
                                } else {
                                    Log.e(LOG_TAG, "Failed to set current model!");
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    public final void playPreviousStation() {
        int index = findCurrentStationIndex();
        if (index >= 0) {
            List<S3RadioStation> stations = stationRepository.getStations();
            if (stations != null && !stations.isEmpty()) {
                // The index wraps backwards. With 5 stations, index 0 becomes (0 - 1 + 5) % 5 = 4.
                // Adding the size keeps the left operand non-negative, because Java's % takes the
                // sign of its left side.
                int previousIndex = (index - 1 + stations.size()) % stations.size();
                playStationAt(previousIndex);
            }
        }
    }

    public final void playStationAt(int index) {
        List<S3RadioStation> stations = stationRepository.getStations();
        // An empty list or an out-of-range index does nothing. Otherwise tracks load
        // asynchronously, and StationLoadCallback starts playback when they arrive.
        if (stations != null && !stations.isEmpty() && index >= 0 && index < stations.size()) {
            S3RadioStation station = stations.get(index);

            stationRepository.loadTracks(station, new StationLoadCallback(this, station));
        }
    }

    public final void releaseWifiLock() {
        try {
            // Only a held lock is released, so a second call after release does nothing because
            // isHeld is then false.
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * delta counts 15-second steps. Position 40000 with delta -2 → 10000; delta -3 → -5000,
     * clamped to 0. A target past the end becomes duration - 1000, e.g. duration 180000 and target
     * 190000 → 179000, but not below 0 (a live stream's duration is 0 or unknown). Does nothing
     * without an active session or with delta 0.
     */
    public final void seekBy(int delta) {
        try {
            if (PlayerManager.getInstance().hasActiveSession()) {
                if (delta != 0 && playbackControl != null) {
                    long current = playbackControl.getCurrentPosition();
                    long duration = playbackControl.getDuration();
                    long newPos = current + delta * 15L * 1000L;
                    if (newPos <= 0) {
                        newPos = 0L;
                    }

                    if (newPos > duration) {
                        newPos = Math.max(0L, duration - 1000L);
                    }

                    AppLog.debug("DCM", "===>seek to=" + newPos + "==>duration=" + duration);

                    playbackControl.seekTo(newPos);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public final void broadcastAction(String action) {
        // The value -1 means "no value", so the intent gets no "value" extra. This also means a
        // real value of -1 can never be sent through broadcastActionWithLong.
        broadcastActionWithLong(action, -1);
    }

    public final void broadcastActionWithLong(String action, long value) {
        // Every player event uses one intent action built from the package name. Receivers tell
        // events apart by the KEY_ACTION extra.
        Intent intent = new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        intent.putExtra("KEY_ACTION", action);
        if (value != -1) intent.putExtra("value", value);
        sendBroadcast(intent);
    }

    public final void broadcastActionWithValue(String action, String value) {
        try {
            Intent intent = new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
            intent.putExtra("KEY_ACTION", action);
            // Unlike the long variant, this one always attaches "value", even when it is empty.
            intent.putExtra("value", value);
            sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Called at the start of play, stop and skip commands, so the service is in the foreground
     * before playback changes.
     */
    public final void startForegroundDefault() {
        startForegroundNotification(null, null);

    }

    /**
     * Does nothing on API 33 and above or below API 26, so only API 26 to 32 go to the foreground
     * here. It uses id 503, the same id as startForegroundWithState and updateNotification, so
     * they all replace one notification.
     */
    public final void startForegroundNotification(PlaybackStateCompat state, MediaSessionCompat.Token token) {
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                // Ничего не делаем на Android 13+
                return;
            }

            if (sdkVersion >= Build.VERSION_CODES.O) {
                Notification notification = notificationBuilder.getNotification(state, token);
                int id = 503;
                startForeground(id, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void acquireWifiLock() {
        try {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                // From Android 10 the high-performance Wi-Fi mode is requested, and the full mode
                // on older versions. Each call creates a new lock, tags it with LOG_TAG and stores
                // it in wifiLock before acquiring it.
                wifiLock = wm.createWifiLock(
                        VersionUtils.isAtLeastQ()
                                ? WifiManager.WIFI_MODE_FULL_HIGH_PERF
                                : WifiManager.WIFI_MODE_FULL,
                        LOG_TAG
                );
                if (wifiLock != null && !wifiLock.isHeld()) {
                    wifiLock.acquire();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Polls once a second. After 1000 ms it reads the player's duration and position, fills in a
     * model duration of 0 from the player, broadcasts UPDATE_POS, and schedules itself again while
     * position < duration. A duration of 0 or less, or no current model, ends the chain. It
     * restarts on each PLAYING state and is cancelled by CONNECTING, updateNotification,
     * stopPlayback and onDestroy.
     */
    public final void startPositionUpdates() {
        positionHandler.postDelayed(() -> {

            YPYMusicModel currentModel = PlayerManager.getInstance().getCurrentModel();

            if (currentModel != null) {
                try {
                    long duration = playbackControl.getDuration();
                    if (duration > 0) {
                        if (currentModel.getDuration() == 0) {
                            currentModel.setDuration(duration);
                        }
                        long position = playbackControl.getCurrentPosition();
                        broadcastActionWithLong(".action.UPDATE_POS", position);
                        if (position < duration) {
                            startPositionUpdates();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Moves to the next station in the list rather than the next track. Used by ACTION_SKIP_NEXT
     * for S3 models.
     */
    public final void skipToNextStation(boolean playAd) {
        playNextStation();
    }

    /**
     * With isManualSkip, the next track loads only from onAdFinished; onAdReady only asks the UI
     * to show the ad. Without it, the next track loads at once.
     */
    public final void playNextWithAd(boolean isManualSkip) {
        if (isManualSkip) {
            adManager.requestAd(new AdManager.Listener() {
                @Override
                public void onAdReady() {
                    broadcastAction(".action.SHOW_AD");
                }

                @Override
                public void onAdFinished() {
                    loadCurrentS3Track();
                }
            });
        } else {
            loadCurrentS3Track();
        }
    }

    /**
     * Ticks once a second. Each tick lowers the remaining time by 1000 ms, broadcasts it, and
     * stops playback at 0 or below. For example, 2500 goes to 1500, then 500, then -500, so
     * playback stops on the third tick. Nothing is scheduled when the remaining time is already 0
     * or less.
     */
    public final void scheduleSleepTick() {
        try {
            if (sleepTimerRemaining > 0) {
                sleepHandler.postDelayed(() -> {


                    sleepTimerRemaining -= 1000;
                    broadcastActionWithLong(".action.ACTION_UPDATE_SLEEP_MODE", sleepTimerRemaining);

                    if (sleepTimerRemaining <= 0) {
                        if (playbackControl != null) {
                            playbackControl.stop();
                        }
                    } else {
                        scheduleSleepTick();
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike startForegroundNotification, this has no Android version check and always passes the
     * session's own token. It does nothing until that token is set.
     */
    public final void startForegroundWithState(PlaybackStateCompat state) {
        try {
            if (getSessionToken() != null) {
                int id = 503;
                Notification notification = notificationBuilder.getNotification(state, getSessionToken());
                startForeground(id, notification);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Restarts the countdown from the saved setting on every call, cancelling any pending tick
     * first. For example, 15 minutes gives 900000 ms. A setting of 0 or less broadcasts 0
     * remaining. The int product overflows only above 35791 minutes.
     */
    public final void startSleepTimer() {
        try {
            int minutes = XRadioSettingManager.getSleepMode(this);
            sleepHandler.removeCallbacksAndMessages(null);
            if (minutes > 0) {
                sleepTimerRemaining = minutes * 60000;
                scheduleSleepTick();
            } else {
                broadcastActionWithLong(".action.ACTION_UPDATE_SLEEP_MODE", 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the notification without the foreground state; it is used for PAUSED. It also cancels
     * position polling, so a paused player stops sending UPDATE_POS.
     */
    public final void updateNotification(PlaybackStateCompat state) {
        try {
            if (getSessionToken() != null) {
                int id = 503;
                positionHandler.removeCallbacksAndMessages(null);
                Notification notification = notificationBuilder.getNotification(state, getSessionToken());
                notificationManager.notify(id, notification);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        // The notification manager comes first, then the session (which builds playbackControl and
        // notificationBuilder), the Wi-Fi lock, the browse tree and the three managers. The S3
        // paths use stationRepository and adManager, which are set here.
        super.onCreate();

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        setupMediaSession();
        acquireWifiLock();
        browseTree = new RadioMediaProvider(this);
        s3RadioManager = S3RadioManager.getInstance(this);
        stationRepository = S3TrackManager.getInstance(this);
        adManager = AdManager.getInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWifiLock();
        // No timer may outlive the service and act on its released player and session.
        sleepHandler.removeCallbacksAndMessages(null);
        positionHandler.removeCallbacksAndMessages(null);
        cleanupHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);

        // The player is stopped while the session still exists, and only then is the session
        // released and set to null.
        if (playbackControl != null) {
            playbackControl.stop();
        }



        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }

    }


    /**
     * The app itself and the listed packages get the root "__ROOT__". Any other client gets null,
     * which the media browser framework treats as a refused connection.
     */
    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot("__ROOT__", null);
        }
        if (ALLOWED_PACKAGES.contains(clientPackageName)) {
            return new BrowserRoot("__ROOT__", null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Answers synchronously from the browse tree, or with an empty list if the tree does not
        // exist yet.
        if (browseTree != null) {
            result.sendResult(browseTree.getChildren(parentId));
        } else {
            result.sendResult(new ArrayList<>());
        }
    }

    /**
     * Dispatches on the intent action. Package-prefixed actions are compared ignoring case up to
     * ACTION_PREVIOUS and exactly from UPDATE_POS on. Every path returns START_STICKY, including
     * exceptions, except the media-button path, which returns the superclass result.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The system may restart the service with a null intent
            if (intent == null) {
                AppLog.debug(LOG_TAG, "Intent равен null в onStartCommand");
                return START_STICKY;
            }

            String action = intent.getAction();


            if (action == null || TextUtils.isEmpty(action)) {
                return START_STICKY;
            }

            // Media button intents reach sessionCallback.onMediaButtonEvent through the session.
            // They are ignored while the session is null.
            if ((mediaSession != null) && action.equalsIgnoreCase(Intent.ACTION_MEDIA_BUTTON)) {
                startForegroundDefault();
                MediaButtonReceiver.handleIntent(mediaSession, intent);
                return super.onStartCommand(intent, flags, startId);
            } else if (action.equalsIgnoreCase(getPackageName() + ".action.ACTION_TOGGLE_PLAYBACK")) {
                if (playbackControl != null) {
                    playbackControl.togglePlayPause();
                }
            } else if (action.equalsIgnoreCase(getPackageName() + ".action.ACTION_PLAY")) {
                startForegroundDefault();
                startSleepTimer();
                if (playbackControl != null) {
                    playbackControl.resetPlayer();

                    // Restarts whatever model PlayerManager holds as current, from a reset player.
                    playbackControl.playModel(PlayerManager.getInstance().getCurrentModel());
                }
            } else if (action.equalsIgnoreCase(getPackageName() + ".action.ACTION_STOP")) {
                startForegroundDefault();
                startSleepTimer();
                if (playbackControl != null) {
                    playbackControl.stop();
                }
            } else if (action.equalsIgnoreCase(getPackageName() + ".action.ACTION_VIEWPAGER_RADIO")) {
                startForegroundDefault();
                if (playbackControl != null) {
                    // The model to play arrives in the "value" parcelable extra. It plays only if
                    // PlayerManager accepts it as the current model.
                    YPYMusicModel viewPagerRadioModel = intent.getParcelableExtra("value");
                    playbackControl.resetPlayer();
                    boolean result = PlayerManager.getInstance().setCurrentModel(viewPagerRadioModel);
                    if (result) {
                        playbackControl.playModel(PlayerManager.getInstance().getCurrentModel());
                    }
                }
            } else if (action.equalsIgnoreCase(getPackageName() + ".action.ACTION_SKIP_NEXT")) {
                startForegroundDefault();
                if (playbackControl != null) {
                    // On an S3 station this skips to the next station in the list. Other models
                    // are only reset by this action.
                    if (isS3StationModel((RadioModel) PlayerManager.getInstance().getCurrentModel())) {
                        playbackControl.resetPlayer();
                        skipToNextStation(true);
                    } else {
                        playbackControl.resetPlayer();
                    }
                }
            }

            else if (action.equalsIgnoreCase(
                    getPackageName() + ".action.ACTION_NEXT")) {

                startForegroundDefault();

                if (playbackControl != null) {

                    RadioModel currentModel =
                            (RadioModel) PlayerManager
                                    .getInstance()
                                    .getCurrentModel();

                    // On an S3 station this loads another track of the same station with no ad
                    // request. Other models skip to the next item in the playlist.
                    if (isS3StationModel(currentModel)) {
                        playbackControl.resetPlayer();
                        playNextWithAd(false);
                    }

                    else {
                        playbackControl.resetPlayer();
                        playbackControl.skipNext();
                    }
                }
            }

            else if (action.equalsIgnoreCase(
                    getPackageName() + ".action.ACTION_PREVIOUS")) {

                startForegroundDefault();

                if (playbackControl != null) {

                    RadioModel currentModel =
                            (RadioModel) PlayerManager
                                    .getInstance()
                                    .getCurrentModel();

                    // On an S3 station this goes back one station in the list, wrapping from the
                    // first station to the last. Other models skip back in the playlist.
                    if (isS3StationModel(currentModel)) {
                        playbackControl.resetPlayer();
                        playPreviousStation();
                    }

                    else {
                        playbackControl.resetPlayer();
                        playbackControl.skipPrevious();
                    }
                }
            }

            else if (action.equals(getPackageName() + ".action.UPDATE_POS")) {
                // The seek target in milliseconds comes from an int extra. A missing extra gives
                // -1, which is passed to seekTo unchanged.
                int pos = intent.getIntExtra("value", -1);
                if (playbackControl != null) {
                    playbackControl.seekTo(pos);
                }
            } else if (action.equals(getPackageName() + ".action.ACTION_UPDATE_FAST")) {
                // A signed count of 15-second steps. A value of 0 or a missing extra does nothing
                // in seekBy.
                int direction = intent.getIntExtra("value", 0);
                seekBy(direction);
            } else if (action.equals(getPackageName() + ".action.ACTION_UPDATE_FAST_SEEK")) {
                int fastDirection = intent.getIntExtra("value", 0);
                // Only the sign matters: positive fast-forwards, negative rewinds and 0 is
                // ignored.
                if (playbackControl != null && fastDirection != 0) {
                    if (fastDirection > 0) {
                        playbackControl.fastForward();
                    } else {
                        playbackControl.rewind();
                    }
                }
            } else if (action.equals(getPackageName() + ".action.ACTION_UPDATE_SLEEP_MODE")) {
                startSleepTimer();
            } else if (action.equals(getPackageName() + ".action.ACTION_CONNECTION_LOST")) {
                if (playbackControl != null) {
                    // While the stream is active, playback is toggled, the UI is told the
                    // connection was lost, and any recording is finished.
                    boolean isRecording = playbackControl.isStreamActive();
                    if (isRecording) {
                        playbackControl.togglePlayPause();
                        broadcastAction(".action.ACTION_CONNECTION_LOST");
                        playbackControl.sendCommand(".action.ACTION_RECORD_FINISH");
                    }
                }
            } else if (action.equals(getPackageName() + ".action.ACTION_RECORD_START")) {
                if (playbackControl != null) playbackControl.startRecording();
            } else if (action.equals(getPackageName() + ".action.ACTION_RECORD_STOP")) {
                if (playbackControl != null)
                    playbackControl.sendCommand(".action.ACTION_RECORD_FINISH");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return START_STICKY;
    }

    /**
     * Removing the task stops playback and the service, and clears the connection timeout, which
     * stopPlayback leaves.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        timeoutHandler.removeCallbacks(connectionTimeoutTask);
        stopPlayback(null);
    }

    /**
     * Keeps the 50 most recent tracks per station; adding the 51st drops the oldest. A null
     * station id or track is ignored. Synchronized: each skip calls it from its own worker thread.
     */
    public final synchronized void cacheTrack(String stationId, S3Track track) {
        if (stationId != null && track != null) {
            List<S3Track> cache = trackCache.get(stationId);
            if (cache == null) {
                cache = new ArrayList<>();
                trackCache.put(stationId, cache);
            }

            cache.add(track);
            // With 50 entries already cached, adding one gives 51, so index 0, the oldest, is
            // removed.
            if (cache.size() > 50) {
                cache.remove(0);
            }
        }
    }

    /**
     * Receives player events from PlayerControl. Metadata and cover changes become UI broadcasts,
     * and state changes also drive the session, the notification and the timeout.
     */
    public class PlaybackListener implements PlayerListener {

        @Override
        public void onInfoChanged(PlaybackInfo.Metadata meta) {
            // Null metadata means the info was cleared, so RESET_INFO is sent instead of
            // UPDATE_INFO.
            if (meta != null) broadcastAction(".action.ACTION_UPDATE_INFO");
            else broadcastAction(".action.ACTION_RESET_INFO");
        }

        @Override
        public void onLoadingFinished() {
            broadcastAction(".action.ACTION_DIMINISH_LOADING");
        }

        @Override
        public void onCoverArtChanged(String url) {
            // A null or empty URL is sent as "", so receivers always get a string value.
            broadcastActionWithValue(".action.ACTION_UPDATE_COVER_ART", (TextUtils.isEmpty(url) ? "" : url));
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat newState) {
            try {
                // The session gets each new state before any other handling, so controllers see it
                // even if a later step throws.
                mediaSession.setPlaybackState(newState);
                int playState = newState.getState();
                switch (playState) {
                    // Cancels position polling and starts the 15 s timeout. Removing before
                    // re-posting keeps a single pending timeout, which restarts from 15 s.
                    case PlaybackStateCompat.STATE_CONNECTING:
                        cleanupHandler.removeCallbacksAndMessages(null);
                        positionHandler.removeCallbacksAndMessages(null);
                        startForegroundWithState(newState);
                        broadcastAction(".action.ACTION_LOADING");
                        timeoutHandler.removeCallbacks(connectionTimeoutTask);
                        timeoutHandler.postDelayed(connectionTimeoutTask, 15000);
                        break;
                    // Each BUFFERING state restarts the 15 s window. Playback stops only after 15
                    // s with no further CONNECTING, BUFFERING or settled state.
                    case PlaybackStateCompat.STATE_BUFFERING:
                        startForegroundWithState(newState);
                        timeoutHandler.removeCallbacks(connectionTimeoutTask);
                        timeoutHandler.postDelayed(connectionTimeoutTask, 15000);
                        break;
                    // Reaching PLAYING clears the timeout and restarts the one-second position
                    // polling.
                    case PlaybackStateCompat.STATE_PLAYING:
                        startForegroundWithState(newState);
                        broadcastAction(".action.ACTION_PLAY");
                        startPositionUpdates();
                        timeoutHandler.removeCallbacks(connectionTimeoutTask);
                        break;
                    // The notification is refreshed without the foreground state, and
                    // updateNotification also stops position polling.
                    case PlaybackStateCompat.STATE_PAUSED:
                        timeoutHandler.removeCallbacks(connectionTimeoutTask);
                        updateNotification(newState);
                        broadcastAction(".action.ACTION_PAUSE");
                        break;
                    // An error clears the timeout, resets the player and moves to the next
                    // playlist item.
                    case PlaybackStateCompat.STATE_ERROR:
                        timeoutHandler.removeCallbacks(connectionTimeoutTask);
                        startForegroundDefault();
                        if (playbackControl != null) {
                            playbackControl.resetPlayer();
                            playbackControl.skipNext();
                        }
                        break;
                    case PlaybackStateCompat.STATE_STOPPED:
                        timeoutHandler.removeCallbacks(connectionTimeoutTask);
                        // stopPlayback runs before the ACTION_STOP broadcast, so the UI hears of
                        // the stop after the player has been released.
                        stopPlayback(newState);
                        broadcastAction(".action.ACTION_STOP");
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
