package unnamed;

import android.support.v4.media.session.PlaybackStateCompat;

/**
 * What the player tells its service: the stream's song, the end of loading, a new cover and every
 * playback state.
 */
public interface PlayerListener {

    /**
     * Called each time the playing stream announces another song; metadata carries that song.
     */
    void onInfoChanged(PlaybackInfo.Metadata metadata);

    void onLoadingFinished();

    void onCoverArtChanged(String url);

    void onPlaybackStateChanged(PlaybackStateCompat state);
}
