package com.talrevio.ussrradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import com.talrevio.ussrradio.stream.service.XRadioIntentReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.MemoryMonitor;

@RunWith(RobolectricTestRunner.class)
public class RadioApplicationTest {

    private final RadioApplication app = (RadioApplication) RuntimeEnvironment.getApplication();

    private int receiverState() {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, XRadioIntentReceiver.class));
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) return true;
        }
        return false;
    }

    private static void waitForLog(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!logged(text) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(text, logged(text));
    }

    private void setLowMemory(boolean low) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.lowMemory = low;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @Test
    public void startCreatesChannelEnablesReceiverAndLoadsFont() throws Exception {
        assertTrue(RadioApplication.getInstance() == app);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("radio_playback_channel"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, receiverState());
        waitForLog("Font ft_material_icon preloaded successfully");
    }

    @Test
    public void receiverIsDisabledBelowApi34() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.TIRAMISU);
        try {
            app.onCreate();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState());
    }

    @Test
    public void backgroundTasksRunOnThePoolThenOnAFreshThreadAfterShutdown() throws Exception {
        AtomicReference<Thread> ran = new AtomicReference<>();
        CountDownLatch pooled = new CountDownLatch(1);
        app.runInBackground(() -> {
            ran.set(Thread.currentThread());
            pooled.countDown();
        });
        assertTrue(pooled.await(5, TimeUnit.SECONDS));
        assertTrue(ran.get().isDaemon());

        app.shutdownExecutors();
        assertTrue(app.backgroundExecutor.isShutdown());
        CountDownLatch fresh = new CountDownLatch(1);
        app.runInBackground(fresh::countDown);
        assertTrue(fresh.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void memoryMonitorSignalsFlipCriticalMemory() throws Exception {
        MemoryMonitor monitor = MemoryMonitor.getInstance();
        setLowMemory(false);
        monitor.checkMemoryState();
        assertFalse(app.criticalMemory);

        ShadowLog.clear();
        setLowMemory(true);
        monitor.checkMemoryState();
        assertTrue(app.criticalMemory);
        // the deep clear frees caches only: the user's data stays
        waitForLog("Memory cleanup completed");
        assertFalse(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());

        setLowMemory(false);
        monitor.checkMemoryState();
        assertFalse(app.criticalMemory);
    }

    @Test
    public void trimMemoryLevelsTakeTheirBranches() {
        setLowMemory(false);
        MemoryMonitor.getInstance().checkMemoryState();
        ShadowLog.clear();

        app.memoryCallbacks.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        app.memoryCallbacks.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        assertFalse(logged("Releasing memory"));

        setLowMemory(true);
        app.memoryCallbacks.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
        assertTrue(logged("Releasing memory"));
        assertTrue(app.criticalMemory);

        app.memoryCallbacks.onLowMemory();
        assertTrue(app.criticalMemory);
        setLowMemory(false);
        MemoryMonitor.getInstance().checkMemoryState();
        assertFalse(app.criticalMemory);
    }
}
