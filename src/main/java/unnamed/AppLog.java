package unnamed;

import android.util.Log;

/**
 * The app's logger: one tag per caller, written to the Android log.
 */
public final class AppLog {

    private AppLog() {
    }

    /**
     * Each level goes straight to the android.util.Log call of the same priority, under the
     * caller's tag.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
