package unnamed;

import android.os.Build;

/**
 * Which platform features the running Android version has.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /** API 23: runtime permissions and PendingIntent.FLAG_IMMUTABLE. */
    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** API 26: notification channels. */
    public static boolean supportsNotificationChannels() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
