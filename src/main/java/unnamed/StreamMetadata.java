package unnamed;

/**
 * What a stream tells about the song it plays.
 */
public class StreamMetadata {

    /**
     * The playing song: title, artist and, when found, the cover's URL.
     */
    public static class SongInfo {
        public String title;
        public String artist;
        /**
         * All three start as null; coverUrl stays null when no cover is found.
         */
        public String coverUrl;
    }
}
