package unnamed;

import android.support.v4.media.session.PlaybackStateCompat;

import com.talrevio.ussrradio.ypylibs.music.model.YPYMusicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The play queue, the model in it that plays and the player's state (set by PlayerControl), shared
 * by the service and the screens.
 */
public class PlayerManager {

    /**
     * Made lazily by getInstance, which is synchronized so two threads never make two managers.
     */
    public static PlayerManager instance;

    private final ArrayList<YPYMusicModel> playlist = new ArrayList<>();
    private YPYMusicModel currentModel;
    /** A PlaybackStateCompat state; PlayerControl keeps it. */
    int state = PlaybackStateCompat.STATE_NONE;
    /** The song the playing stream announced last (PlayerControl keeps it); null before one. */
    PlaybackInfo.Metadata metadata;
    /** PlayerControl writes the stream into a file. */
    boolean recording;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public YPYMusicModel getCurrentModel() {
        return currentModel;
    }

    public boolean isPlaying() {
        return state == PlaybackStateCompat.STATE_PLAYING;
    }

    /**
     * A player that has started and not stopped, playing or paused.
     */
    public boolean hasActiveSession() {
        return state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED;
    }

    /**
     * Connecting or buffering: the model is chosen and its stream not playing yet.
     */
    public boolean isLoading() {
        return state == PlaybackStateCompat.STATE_CONNECTING || state == PlaybackStateCompat.STATE_BUFFERING;
    }

    /**
     * A player exists: loading, playing or paused.
     */
    public boolean isPlayerReady() {
        return isLoading() || hasActiveSession();
    }

    public boolean isRecording() {
        return recording;
    }

    public PlaybackInfo.Metadata getMetadata() {
        return metadata;
    }

    /**
     * The live queue, not a copy: changing it changes the queue without updating the current
     * model.
     */
    public ArrayList<YPYMusicModel> getPlaylist() {
        return playlist;
    }

    /**
     * Replaces the queue. The current model stays if the new queue holds it, else the first one
     * becomes current.
     */
    public void setPlaylist(List<? extends YPYMusicModel> models) {
        playlist.clear();
        if (models != null) playlist.addAll(models);
        // indexOf is -1 when the old current model is not in the new queue or was null, and
        // Math.max turns that into 0.
        int index = playlist.indexOf(currentModel);
        currentModel = playlist.isEmpty() ? null : playlist.get(Math.max(index, 0));
    }

    /**
     * Only a model of the queue can become current; false for any other.
     */
    public boolean setCurrentModel(YPYMusicModel model) {
        // The queue's own element equal to model becomes current, not the argument itself.
        int index = model == null ? -1 : playlist.indexOf(model);
        if (index < 0) return false;
        currentModel = playlist.get(index);
        return true;
    }

    /**
     * The model the queue holds delta places away from the current one, going round at its ends.
     */
    YPYMusicModel move(int delta) {
        if (playlist.isEmpty()) return null;
        // Without a current model in the queue, counting starts from the first.
        int index = Math.max(playlist.indexOf(currentModel), 0);
        // floorMod keeps negative steps in range: in a queue of 5, index 0 with delta -1 gives 4,
        // and index 4 with +1 gives 0.
        currentModel = playlist.get(Math.floorMod(index + delta, playlist.size()));
        return currentModel;
    }

    /**
     * The player is gone: nothing plays. The queue stays for the next play.
     */
    public void release() {
        // Only the state is reset; the current model, metadata and recording keep their values.
        state = PlaybackStateCompat.STATE_NONE;
    }
}
