package com.talrevio.ussrradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.talrevio.ussrradio.model.RadioModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.PlayerManager;

/**
 * The rules the main screen's playback rests on: what recording and a missing network refuse,
 * and the media keys.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRulesTest {

    @Rule
    public final MainScreen screen = new MainScreen();
    private MainActivity activity;
    private final ArrayList<RadioModel> radios = MainScreen.queue();

    @Before
    public void setUp() {
        activity = screen.start();
        activity.playRadio(radios.get(0), radios);
        screen.waitFor("the radio playing", () -> PlayerManager.getInstance().isPlaying());
    }


    private Intent nextServiceIntent() {
        return shadowOf(screen.app).getNextStartedService();
    }

    @Test
    public void whileRecordingNoOtherRadioStartsButPlayPauseStillWorks() {
        activity.sendServiceAction(".action.ACTION_RECORD_START");
        screen.waitFor("the recording", () -> PlayerManager.getInstance().isRecording());
        screen.click(activity.binding.player.btnSmallNext);
        assertEquals(activity.getString(R.string.info_recording_file), ShadowToast.getTextOfLatestToast());
        activity.playRadio(radios.get(2), radios);
        screen.idle(200);
        assertEquals("Радио 1", PlayerManager.getInstance().getCurrentModel().getName());
        screen.click(activity.binding.player.btnSmallPlay);
        screen.waitFor("the pause", () -> !PlayerManager.getInstance().isPlaying());
    }

    @Test
    public void offlineAnOnlineRadioIsRefusedAndTheSessionStopped() {
        screen.offline();
        ShadowToast.reset();
        activity.playRadio(radios.get(1), radios);
        assertEquals(activity.getString(R.string.info_connect_to_play), ShadowToast.getTextOfLatestToast());
        screen.waitFor("the stop", () -> !PlayerManager.getInstance().hasActiveSession());
        assertEquals("Радио 1", PlayerManager.getInstance().getCurrentModel().getName());
    }

    @Test
    public void mediaKeysGoToTheServiceOnlyOnline() {
        screen.serve();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_NEXT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        assertEquals(activity.getPackageName() + ".action.ACTION_NEXT", nextServiceIntent().getAction());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_PAUSE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        assertEquals(activity.getPackageName() + ".action.ACTION_TOGGLE_PLAYBACK", nextServiceIntent().getAction());
        screen.offline();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_NEXT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
    }
}
