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

    /** API 24: file:// links may not leave the app, files are shared through a content provider. */
    public static boolean needsFileProvider() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** API 33: stored audio is read with the audio media permission, not the storage one. */
    public static boolean hasMediaPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
