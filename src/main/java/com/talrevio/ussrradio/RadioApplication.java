/*
 * Sets up process-wide services when the app starts and reacts to memory pressure. onCreate
 * creates the playback notification channel on API 26+ and enables XRadioIntentReceiver on API
 * 34+, disabling it below that. It then registers memoryCallbacks, builds two daemon-thread
 * executors, queues icon-font loading, publishes the static instance, creates preferences and
 * starts MemoryMonitor. Memory signals arrive through memoryCallbacks, the onLowMemory override
 * and the MemoryMonitor callbacks, and depending on level they lead to Glide cache clearing and
 * garbage-collection requests handed to runInBackground. onTerminate undoes the registrations and
 * stops the executors.
 */
package com.talrevio.ussrradio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.res.ResourcesCompat;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.talrevio.ussrradio.stream.service.XRadioIntentReceiver;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AppCallbacks;
import unnamed.AppLifecycleTracker;
import unnamed.AppLog;
import unnamed.MemoryMonitor;

public class RadioApplication extends MultiDexApplication implements AppCallbacks, MemoryMonitor.Callback {
    private static final String TAG = "RadioApplication";

    /**
     * Assigned in onCreate only after the executors are built and font loading is queued, so
     * getInstance() returns null before that point. Code running between that assignment and the
     * PreferenceClass line sees preferences as null.
     */
    public static RadioApplication instance;

    public static RadioApplication getInstance() {
        return instance;
    }
    public PreferenceClass preferences;

    public ThreadPoolExecutor backgroundExecutor;
    public ScheduledThreadPoolExecutor scheduledExecutor;
    /**
     * poolSize is not read by initExecutors, which hard-codes its sizes.
     */
    public int poolSize = 4;

    public boolean startupDone = false;

    public boolean memoryTrimEnabled = true;

    @Override
    public void onMemoryNormal() {
        AppLog.info(TAG, "Memory condition returned to normal");
        this.criticalMemory = false;
    }

    /**
     * The style of the player's artwork pages: 1 circle, 2 flat, 3 3D over a blurred background,
     * 5 and 6 corner layouts; 4 (and any other value) the plain page, 4 with the artwork as the
     * expanded player's background.
     */
    public int playerStyle = 4;

    /**
     * Set only by onCriticalMemory and cleared by onMemoryNormal or by the 30-second reset it
     * schedules; with no scheduled executor, only onMemoryNormal clears it. Each critical call
     * schedules its own reset, so calls at 0 s and 20 s clear the flag at 30 s, just ten seconds
     * after the second call.
     */
    public boolean criticalMemory = false;

    @Override
    public void onCriticalMemory() {
        AppLog.error(TAG, "Critical memory condition detected");
        this.criticalMemory = true;

        // Deep clear: besides the caches this runs finalization.
        clearMemory(true);
        if (scheduledExecutor != null) {
            scheduledExecutor.schedule(() -> {
                criticalMemory = false;
                AppLog.info(TAG, "Reset critical memory state flag");
            }, 30, TimeUnit.SECONDS);
        }
    }

    /**
     * Returns at once. The memory-cache clear is posted to the main looper, and the disk clear
     * plus System.gc go to runInBackground, so both halves run later in no fixed order.
     */
    public final void clearMemory(boolean deep) {
        Context appContext = this;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Glide.get(appContext).clearMemory();
                AppLog.info(TAG, "Cleared Glide memory cache");
            } catch (Exception e) {
                AppLog.error(TAG, "Error clearing Glide memory: " + e.getMessage());
            }
        });
        runInBackground(() -> {
            try {
                Glide.get(appContext).clearDiskCache();
                System.gc();
                // Only the deep path runs finalization; a plain low-memory call clears only the
                // caches. User data is never cleared here.
                if (deep) {
                    System.runFinalization();
                }

                AppLog.info(TAG, "Memory cleanup completed");
            } catch (Exception e) {
                AppLog.error(TAG, "Error during memory cleanup: " + e.getMessage());
            }
        });
    }

    public final ComponentCallbacks2 memoryCallbacks = new ComponentCallbacks2() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
            releaseMemory();
            MemoryMonitor.getInstance().handleLowMemory();
        }

        @Override
        public void onTrimMemory(int level) {
            // TRIM_MEMORY_MODERATE (60) and COMPLETE (80) run the full release, and BACKGROUND
            // (40) clears only images. Lower levels such as UI_HIDDEN (20) clear nothing, yet
            // every level still ends in checkMemoryState.
            if (level >= TRIM_MEMORY_MODERATE) {
                releaseMemory();
            } else if (level >= TRIM_MEMORY_BACKGROUND) {
                clearImageCache();
            }
            MemoryMonitor.getInstance().checkMemoryState();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.O) {  // API 26
            NotificationChannel channel = new NotificationChannel(
                    "radio_playback_channel",
                    "Radio Playback",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setDescription("Channel for radio playback notifications");
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) manager.createNotificationChannel(channel);

        }

        // A component's enabled state persists across launches, so each start rewrites it to match
        // the running SDK. DONT_KILL_APP keeps this process alive during the change.
        if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {  // API 34
            enableReceiver();
        } else {
            disableReceiver();
        }

        registerComponentCallbacks(memoryCallbacks);

        // initExecutors must run before preloadFonts so that the font task lands on the pool
        // rather than on a separate thread.
        initExecutors();
        preloadFonts();

        instance = this;

        new AppLifecycleTracker(this);

        preferences = new PreferenceClass(this);

        initServices();
    }


    @Override
    public void onLowMemory() {
        // The super call dispatches to memoryCallbacks, registered in onCreate. One signal
        // therefore runs releaseMemory and MemoryMonitor.handleLowMemory first and then the clear
        // below, so the Glide caches are cleared twice.
        super.onLowMemory();

        AppLog.warn(TAG, "System reported low memory condition");
        // Shallow clear only.
        clearMemory(false);
    }

    public final void disableReceiver() {
        ComponentName component = new ComponentName(this, XRadioIntentReceiver.class);
        getPackageManager().setComponentEnabledSetting(
                component,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
        );
    }

    public final void enableReceiver() {
        ComponentName component = new ComponentName(this, XRadioIntentReceiver.class);
        getPackageManager().setComponentEnabledSetting(
                component,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
        );
    }


    /**
     * While the pool runs, tasks go to it. Before initExecutors or after shutdownExecutors, each
     * task gets its own new thread outside the pool.
     */
    public void runInBackground(Runnable task) {
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.execute(task);
        } else {
            // Fallback if executor is not available
            new Thread(task).start();
        }
    }

    /**
     * Extra threads start only once the queue is full. Tasks 1 to 3 start the core threads, tasks
     * 4 to 103 wait in the 100-slot queue, and tasks 104 and 105 start threads four and five. Task
     * 106 makes DiscardOldestPolicy drop the longest-waiting task, without any error, to take its
     * place. The scheduled executor has a single thread and removes cancelled tasks from its queue
     * at once.
     */
    public final void initExecutors() {
        // Worker pool for background tasks
        this.backgroundExecutor = new ThreadPoolExecutor(
                3,  // Core pool size
                5,  // Max pool size
                60L, TimeUnit.SECONDS, // Keep alive time
                new LinkedBlockingQueue<>(100),  // Work queue
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r);
                        thread.setDaemon(true);
                        return thread;
                    }
                },
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );

        // Initialize scheduled executor
        this.scheduledExecutor = new ScheduledThreadPoolExecutor(
                1,  // Single core thread
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r);
                        thread.setDaemon(true);
                        return thread;
                    }
                }
        );

        // Configure scheduled executor settings
        this.scheduledExecutor.setRemoveOnCancelPolicy(true);
    }


    /**
     * shutdownNow interrupts running tasks and drops queued ones, so a task sleeping in
     * runGarbageCollection logs the interrupt as an error.
     */
    public final void shutdownExecutors() {
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdownNow();
        }
        if (scheduledExecutor != null && !scheduledExecutor.isShutdown()) {
            scheduledExecutor.shutdownNow();
        }
    }
    /**
     * Each loop pass loads R.font.ft_material_icon whatever the array entry is. The entry only
     * appears in log text, so adding a name also needs its own getFont call.
     */
    public final void preloadFonts() {
        // Run font loading on a background thread
        runInBackground(() -> {
            try {
                Context context = getApplicationContext();
                if (context == null) {
                    AppLog.warn(TAG, "Cannot preload fonts: application context is null");
                    return;
                }
                String[] fonts = {"ft_material_icon"};
                synchronized (this) {
                    for (String font : fonts) {
                        // NotFoundException extends RuntimeException, so its catch must stay above
                        // the RuntimeException catch or the code won't compile. A failure for one
                        // font is logged and the loop moves on to the next.
                        try {

                            Resources resources = context.getResources();
                            if (resources == null) {
                                AppLog.warn(TAG, "Cannot preload fonts: resources are null");
                                continue;
                            }
                            ResourcesCompat.getFont(context, R.font.ft_material_icon);

                            AppLog.info(TAG, "Font " + font + " preloaded successfully");
                        } catch (Resources.NotFoundException e) {
                            AppLog.warn(TAG, "Font resource " + font + " not found: " + e.getMessage());
                        } catch (RuntimeException e) {
                            AppLog.warn(TAG, "Runtime error loading font " + font + ": " + e.getMessage());
                        } catch (Exception e) {
                            AppLog.warn(TAG, "Failed to preload font " + font + ": " + e.getMessage());
                        }
                    }
                }
            } catch (Throwable t) {
                AppLog.error(TAG, "Critical error during font preloading: " + t.getMessage());
            }
        });
    }

    /**
     * Both steps only queue work, so this warning is logged before any cache is actually cleared.
     */
    public void releaseMemory() {
        clearImageCache();
        runGarbageCollection();
        AppLog.warn(TAG, "Releasing memory due to low memory condition");
    }

    public void clearImageCache() {
        // Glide clears its memory cache only on the main thread, its disk cache only off it.
        new Handler(Looper.getMainLooper()).post(() -> Glide.get(getApplicationContext()).clearMemory());
        runInBackground(() -> {
            try {
                Glide.get(getApplicationContext()).clearDiskCache();
            } catch (Exception e) {
                AppLog.error(TAG, "Error clearing image cache: " + e.getMessage());
            }
        });
    }


    /**
     * Requests a collection, waits 100 ms, runs pending finalizers, then requests a second
     * collection so that objects freed by finalizers can be reclaimed. This holds one pool worker
     * for at least 100 ms.
     */
    public void runGarbageCollection() {
        // Run GC on a background thread
        runInBackground(() -> {
            try {
                System.gc();
                Thread.sleep(100);
                System.runFinalization();
                System.gc();
            } catch (Exception e) {
                AppLog.error(TAG, "Error during garbage collection: " + e.getMessage());
            }
        });
    }

    /**
     * Registers this application as a MemoryMonitor callback before monitoring starts; onTerminate
     * removes the callback and stops monitoring.
     */
    public final void initServices() {
        MemoryMonitor memoryMonitor = MemoryMonitor.getInstance();

        memoryMonitor.init(this);

        memoryMonitor.addCallback(this);

        memoryMonitor.startMonitoring();

        memoryMonitor.checkMemoryState();
    }

    @Override
    public void onTerminate() {
        MemoryMonitor.getInstance().removeCallback(this);

        MemoryMonitor.getInstance().stopMonitoring();

        unregisterComponentCallbacks(memoryCallbacks);

        shutdownExecutors();

        super.onTerminate();
    }
}
