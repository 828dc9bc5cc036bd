package unnamed;

/**
 * What the player knows about what it plays.
 */
public class PlaybackInfo {

    /**
     * The song a live stream announces in its metadata: the song of StreamMetadata, so it goes to
     * the song history as it is.
     */
    public static class Metadata extends StreamMetadata.SongInfo {
    }
}
