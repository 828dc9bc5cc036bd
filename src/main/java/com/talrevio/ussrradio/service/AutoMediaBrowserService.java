package com.talrevio.ussrradio.service;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

import unnamed.PlaybackInfo;
import unnamed.PlayerControl;
import unnamed.PlayerListener;

/**
 * This class provides a MediaBrowser through a service. It exposes a browsing root to a
 * client through the onGetRoot and onLoadChildren methods. It also creates a MediaSession and
 * exposes it through its MediaSession.Token, which allows the client to create a MediaController
 * that connects to and sends control commands to the MediaSession remotely.
 */
public class AutoMediaBrowserService extends MediaBrowserServiceCompat {

    /**
     * Created in onCreate and released in onDestroy; the null check there covers a destroy that
     * comes before creation finished.
     */
    private MediaSessionCompat mediaSession;

    private PlayerControl streamingManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // Create a MediaSessionCompat
        mediaSession = new MediaSessionCompat(this, "AutoMediaBrowserService");

        // Set the session's token so that client activities can communicate with it.
        setSessionToken(mediaSession.getSessionToken());

        // The listener only mirrors playback state onto the session's active flag; the other
        // callbacks are deliberately left empty.
        PlayerListener listener = new PlayerListener() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                // The session counts as active for any state except STATE_NONE, so paused or
                // buffering playback still keeps it active.
                mediaSession.setActive(state.getState() != PlaybackStateCompat.STATE_NONE);
            }

            @Override
            public void onLoadingFinished() {

            }

            @Override
            public void onInfoChanged(PlaybackInfo.Metadata streamInfo) {

            }

            @Override
            public void onCoverArtChanged(String artworkURL) {

            }
        };

        // The controller gets the same session, so its transport commands and state updates reach
        // clients holding the token set above.
        streamingManager = new PlayerControl(this, mediaSession, listener);
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root id, whatever its package, uid or hints; a null return
        // here would refuse the connection.
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(final String parentId, final Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Sending null as the result, for every parent id, gives clients no browsable children.
        result.sendResult(null);
    }

    @Override
    public void onDestroy() {
        // The session is released before playback is stopped, so any state change raised by stop
        // is not delivered through a released session.
        super.onDestroy();
        if (mediaSession != null) mediaSession.release();
        if (streamingManager != null) streamingManager.stop();
    }
}
