package com.talrevio.ussrradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.talrevio.ussrradio.model.RadioModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.PlayerManager;

/**
 * What the whole app does: the review asked for on the second start and the store's update
 * check (the store stand-in has neither a store to rate in nor an update, so nothing shows),
 * the runtime permissions at start and a lost connection pausing and resuming the radio.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWideTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    @Test
    public void theSecondStartAsksForAReviewAndNoStartFindsAnUpdate() {
        screen.start();
        screen.finish();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(screen.app).getInt("launch_count", 0));
        screen.start();
        screen.idle(200);
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(screen.app).getInt("launch_count", 0));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startAsksForNotificationsAndALostConnectionPausesTheRadioUntilItComesBack() {
        MainActivity activity = screen.start();
        assertEquals(activity.notificationRequestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));

        // one song for the whole test, and its title shown before the loss, so no title comes after it
        ArrayList<RadioModel> radios = MainScreen.queue();
        radios.get(0).setLinkRadio(radios.get(0).getLinkRadio() + "?song_seconds=3600");
        activity.playRadio(radios.get(0), radios);
        screen.waitFor("the radio playing with its song", () -> PlayerManager.getInstance().isPlaying()
                && PlayerManager.getInstance().getMetadata() != null);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        screen.offline();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) callback.onLost(connectivity.getActiveNetwork());
        screen.waitFor("the pause", () -> !PlayerManager.getInstance().isPlaying());
        assertTrue(activity.pausedByConnectionLoss);
        assertEquals(activity.getString(R.string.info_connection_lost), activity.binding.player.tvInfo.getText().toString());
        screen.click(activity.binding.player.btnSmallPlay);
        assertFalse(PlayerManager.getInstance().isPlaying());

        screen.online();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) callback.onAvailable(connectivity.getActiveNetwork());
        screen.waitFor("playing again", () -> PlayerManager.getInstance().isPlaying());
        assertFalse(activity.pausedByConnectionLoss);
    }
}
