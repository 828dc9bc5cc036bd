package unnamed;

import java.util.Locale;

/**
 * Formats play times.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String formatDuration(long millis) {
        // Negative input counts as 0; 3,725,000 ms gives 1:02:05 and 65,000 ms gives 01:05.
        long seconds = Math.max(millis, 0) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
