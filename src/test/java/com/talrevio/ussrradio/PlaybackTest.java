package com.talrevio.ussrradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.media.MediaBrowserCompat;
import android.view.View;
import android.widget.ImageView;

import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.stream.service.XRadioAudioService;
import com.talrevio.ussrradio.stream.service.XRadioAudioServiceTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlayerManager;

/**
 * A radio played from a list: the mini player shows it loading, then its name playing; its
 * button pauses and plays again; next and previous go through the queue; a stop hides it.
 * The list played is the live list that Android Auto browses and plays from.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void miniPlayerShowsLoadingThenTheRadioPlayingPausesStepsAndStops() {
        MainActivity activity = screen.start();
        ArrayList<RadioModel> radios = MainScreen.queue();
        activity.playRadio(radios.get(0), radios);
        screen.waitFor("the loading player", () -> activity.binding.player.imgStatusLoading.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.binding.player.getRoot().getVisibility());
        assertEquals(View.GONE, activity.binding.player.btnSmallPlay.getVisibility());
        screen.waitFor("the radio to play", () -> activity.binding.player.btnSmallPlay.getVisibility() == View.VISIBLE
                && PlayerManager.getInstance().isPlaying());
        assertEquals("Радио 1", activity.binding.player.tvRadioName.getText().toString());
        assertEquals(R.drawable.ic_pause_white_36dp, icon(activity.binding.player.btnSmallPlay));

        screen.click(activity.binding.player.btnSmallPlay);
        screen.waitFor("the pause", () -> icon(activity.binding.player.btnSmallPlay) == R.drawable.ic_play_arrow_white_36dp);
        assertTrue(PlayerManager.getInstance().hasActiveSession() && !PlayerManager.getInstance().isPlaying());
        screen.click(activity.binding.player.btnSmallPlay);
        screen.waitFor("playing again", () -> PlayerManager.getInstance().isPlaying());

        screen.click(activity.binding.player.btnSmallNext);
        screen.waitFor("the next radio", () -> "Радио 2".contentEquals(activity.binding.player.tvRadioName.getText()));
        screen.click(activity.binding.player.btnSmallPrev);
        screen.click(activity.binding.player.btnSmallPrev);
        screen.waitFor("the last radio", () -> "Радио 3".contentEquals(activity.binding.player.tvRadioName.getText())
                && PlayerManager.getInstance().isPlaying());

        screen.service.get().onStartCommand(new Intent(activity.getPackageName() + ".action.ACTION_STOP")
                .setClass(activity, XRadioAudioService.class), 0, 1);
        screen.waitFor("the hidden player", () -> activity.binding.player.getRoot().getVisibility() == View.GONE);
    }

    @Test
    public void theListARadioIsPlayedFromIsWhatAndroidAutoBrowsesAndPlaysAfterARestart() {
        MainActivity activity = screen.start();
        ArrayList<RadioModel> radios = MainScreen.queue();
        ReflectionHelpers.setField(radios.get(1), "viewCount", 50L);
        ReflectionHelpers.setField(radios.get(2), "viewCount", 90L);
        activity.playRadio(radios.get(0), radios);
        screen.waitFor("the radio to play", () -> PlayerManager.getInstance().isPlaying());

        MediaBrowserCompat browser = XRadioAudioServiceTest.connectBrowser(screen.app, screen.service.get());
        assertEquals(List.of("1", "2", "3"), XRadioAudioServiceTest.children(browser, "__ALL_STATIONS__"));
        assertEquals(List.of("3", "2", "1"), XRadioAudioServiceTest.children(browser, "__POPULAR__"));
        browser.disconnect();

        // the app and its service start again, and Android Auto lists the radios and asks for another
        screen.finish();
        MainScreen.freshProcess();
        screen.service = Robolectric.buildService(XRadioAudioService.class).create();
        browser = XRadioAudioServiceTest.connectBrowser(screen.app, screen.service.get());
        assertEquals(List.of("1", "2", "3"), XRadioAudioServiceTest.children(browser, "__ALL_STATIONS__"));
        browser.disconnect();
        screen.service.get().sessionCallback.onPlayFromMediaId("2", null);
        screen.waitFor("the radio asked for", () -> PlayerManager.getInstance().isPlaying());
        assertEquals("Радио 2", PlayerManager.getInstance().getCurrentModel().getName());
        assertEquals(3, PlayerManager.getInstance().getPlaylist().size());
    }
}
