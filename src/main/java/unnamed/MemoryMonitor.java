package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the system's low-memory state and tells its callbacks when the system reports low
 * memory, when memory turns critical and when it is back to normal. While monitoring it checks
 * every 30 seconds.
 */
public final class MemoryMonitor {
    private static final String TAG = "MemoryMonitor";
    private static final long CHECK_INTERVAL_MS = 30_000L;
    /**
     * Made on first getInstance and kept for the life of the process.
     */
    private static MemoryMonitor instance;

    public interface Callback {
        void onMemoryNormal();

        void onCriticalMemory();

        /**
         * The system said memory is low; told before the critical state.
         */
        default void onLowMemoryReported() {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    /**
     * Main looper, so periodic checks and the callbacks they trigger run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityManager activityManager;
    private boolean critical;
    private boolean monitoring;

    private final Runnable periodicCheck = new Runnable() {
        @Override
        public void run() {
            checkMemoryState();
            // The check posts itself again only while monitoring, so stopMonitoring ends the
            // chain.
            if (monitoring) handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    public static synchronized MemoryMonitor getInstance() {
        if (instance == null) instance = new MemoryMonitor();
        return instance;
    }

    /**
     * The application context, so the monitor never holds an activity.
     */
    public void init(Context context) {
        activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public synchronized void addCallback(Callback callback) {
        // Duplicates are ignored, so each callback is told once per change.
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public synchronized void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void startMonitoring() {
        // Without this guard, a second start would run a second chain of checks.
        if (monitoring) return;
        monitoring = true;
        // The first check comes after 30 s, not at once.
        handler.postDelayed(periodicCheck, CHECK_INTERVAL_MS);
    }

    public void stopMonitoring() {
        monitoring = false;
        handler.removeCallbacks(periodicCheck);
    }

    /** Reads the system memory state and reports a change between normal and critical. */
    public void checkMemoryState() {
        // Before init, checks do nothing.
        if (activityManager == null) return;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        setCritical(info.lowMemory);
    }

    /** The system said memory is low: that is the critical state until a check finds it normal. */
    public void handleLowMemory() {
        List<Callback> targets;
        synchronized (this) {
            // A copy, so callbacks run outside the lock and may add or remove callbacks while
            // being told.
            targets = new ArrayList<>(callbacks);
        }
        for (Callback callback : targets) callback.onLowMemoryReported();
        // Callbacks hear onLowMemoryReported first. If the state is already critical, that is all
        // they hear.
        setCritical(true);
    }

    private void setCritical(boolean nowCritical) {
        List<Callback> targets;
        synchronized (this) {
            // Only changes are told. Repeating the same state is quiet.
            if (nowCritical == critical) return;
            critical = nowCritical;
            targets = new ArrayList<>(callbacks);
        }
        AppLog.info(TAG, nowCritical ? "memory critical" : "memory normal");
        for (Callback callback : targets) {
            if (nowCritical) callback.onCriticalMemory();
            else callback.onMemoryNormal();
        }
    }
}
