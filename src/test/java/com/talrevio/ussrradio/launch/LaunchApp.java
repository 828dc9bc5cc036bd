package com.talrevio.ussrradio.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.talrevio.ussrradio.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not part of the test suite (its name does not match surefire's *Test pattern).
 * Starts the app as a launcher would: the Application from the manifest, then the MAIN/LAUNCHER
 * activity, with the stand-in server (stubs/server) answering for the app's hosts; runs the main
 * looper for -Dlaunch.seconds (default 3), prints the log and writes
 * target/launch/&lt;Activity&gt;.png. Run with: mvn test -Plaunch
 * If the launcher activity is not in the build, it starts the Application alone and says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Started here, after Robolectric has put Conscrypt first, so that the server uses it too.
        MainScreen.setUpDevice();
        // Robolectric creates this Application from the manifest before the method runs.
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + " started");
        // what the Application logged before this method ran, then the rest as it comes
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) System.out.println(item.tag + ": " + item.msg);
        ShadowLog.stream = System.out;
        // The intent is null when the manifest declares no MAIN/LAUNCHER activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        String cls = intent.getComponent().getClassName();
        // Set with -Dlaunch.seconds. It defaults to 3.
        long seconds = Long.getLong("launch.seconds", 3);
        Class<?> found;
        // The class is looked up by name, so a missing launcher activity ends the run here instead
        // of failing.
        try {
            found = Class.forName(cls);
        } catch (ClassNotFoundException e) {
            System.out.println(cls + " is not in the build: started the Application alone");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            return;
        }
        // The cast is unchecked: the class comes from the manifest's launcher entry.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) found;
        System.out.println("launching " + cls);
        // visible() attaches the window, so the decor view has a size to draw into.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().visible().get();
        System.out.println("running main looper for " + seconds + " s");
        // in real time too, so that what the app loads off the main thread comes in
        for (long ms = 0; ms < seconds * 1000; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        View root = activity.getWindow().getDecorView();
        // Sized from the decor view: 360×640 dp at xhdpi, twice the base density, gives 720×1280
        // px.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/launch/" + activityClass.getSimpleName() + ".png");
        // Creates target/launch if it is missing.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot -> " + out.getAbsolutePath());
    }
}
