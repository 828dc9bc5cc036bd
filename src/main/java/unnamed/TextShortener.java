package unnamed;

/**
 * Cuts long names for titles.
 */
public final class TextShortener {

    private TextShortener() {
    }

    /**
     * The text itself when it has at most max characters, else its first max characters and "…".
     */
    public static String shorten(String text, int max) {
        if (text == null || text.length() <= max) return text;
        // Spaces before the cut are trimmed: "Radio One" with max 6 gives "Radio…".
        return text.substring(0, max).trim() + "…";
    }
}
