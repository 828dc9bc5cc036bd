/*
 * Plays radios through MainActivity.playRadio and checks the full player in the bottom sheet
 * against PlayerManager's singleton and the activity's views. Each test first waits, through the
 * play helper, until the chosen radio is the one playing, so later steps act on a settled player.
 * screen.served collects action strings, which the artwork test clears and then searches.
 */
package com.talrevio.ussrradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.MainScreen;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import unnamed.PlayerManager;

/**
 * The full player in the bottom sheet: it opens from the mini player and closes; swiping the
 * artwork plays the next radio; the stream's song shows; the volume keys move its volume bar;
 * the heart favourites; a track seeks by 15 s and by its bar; a download meets the paywall; the
 * artwork follows what plays without asking the service to play it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerSheetTest {

    @Rule
    public final MainScreen screen = new MainScreen();
    private MainActivity activity;
    /**
     * The player fragment the activity already holds; the tests reach its views through its
     * binding.
     */
    private FragmentDragDrop player;

    @Before
    public void setUp() {
        activity = screen.start();
        player = activity.playerFragment;
    }


    /**
     * Waits on isPlaying together with equals on the current model, so a radio that was already
     * playing does not end the wait for a new one.
     */
    private void play(RadioModel radio, ArrayList<RadioModel> queue) {
        activity.playRadio(radio, queue);
        screen.waitFor(radio.getName() + " playing", () -> PlayerManager.getInstance().isPlaying()
                && PlayerManager.getInstance().getCurrentModel().equals(radio));
    }

    @Test
    public void sheetOpensSwipesToTheNextRadioShowsTheSongTakesVolumeKeysAndFavourites() {
        ArrayList<RadioModel> radios = MainScreen.queue();
        play(radios.get(0), radios);
        // Clicking the mini player must expand the sheet and hide both the app bar and the bottom
        // navigation.
        screen.click(activity.binding.player.layoutSmallControl);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.playerSheet.getState());
        assertEquals(View.GONE, activity.binding.appBar.getVisibility());
        assertEquals(View.GONE, activity.binding.bottomNav.getVisibility());

        // Moving the artwork pager to item 1 must by itself start the radio there, named Радио 2.
        player.binding.viewPager.setCurrentItem(1);
        screen.waitFor("the swiped-to radio", () -> PlayerManager.getInstance().isPlaying()
                && "Радио 2".equals(PlayerManager.getInstance().getCurrentModel().getName()));
        assertEquals("Радио 2", player.binding.stationName.getText().toString());
        // The song line first shows the station name. The wait ends once stream metadata has
        // replaced it and an artist is shown, and both must then equal PlayerManager's metadata.
        screen.waitFor("the stream's song", () -> !"Радио 2".contentEquals(player.binding.layoutInfoPlay.tvDragSong.getText())
                && player.binding.layoutInfoPlay.tvDragSinger.getText().length() > 0);
        assertEquals(PlayerManager.getInstance().getMetadata().title, player.binding.layoutInfoPlay.tvDragSong.getText().toString());
        assertEquals(PlayerManager.getInstance().getMetadata().artist, player.binding.layoutInfoPlay.tvDragSinger.getText().toString());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // onKeyDown returns true for the key. One press raises the music stream by exactly one
        // step, and the volume bar shows it as its progress.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(volume + 1, player.binding.layoutSeekbarVolume.seekBarVolume.getProgress());

        screen.click(player.binding.layoutTotalControl.btnFavorite);
        // The stored favourites are searched as text. The first click must add an entry whose name
        // field is Радио 2, and the second must remove every mention of it.
        assertTrue(XRadioSettingManager.getFavoriteStations(activity).contains("\"name\":\"Радио 2\""));
        screen.click(player.binding.layoutTotalControl.btnFavorite);
        assertFalse(XRadioSettingManager.getFavoriteStations(activity).contains("Радио 2"));

        screen.click(player.binding.closeButton);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.playerSheet.getState());
        assertEquals(View.VISIBLE, activity.binding.bottomNav.getVisibility());
    }

    @Test
    public void theArtworkFollowsAnotherStationAndNextWithoutPlayingThemAgain() {
        ArrayList<RadioModel> radios = MainScreen.queue();
        play(radios.get(0), radios);
        // Cleared after the first radio plays, so only actions sent from here on are searched
        // below.
        screen.served.clear();
        play(radios.get(2), radios);
        // Next from radios.get(2) must wrap round to radios.get(0).
        screen.click(activity.binding.player.btnSmallNext);
        screen.waitFor("the first radio after the last", () -> PlayerManager.getInstance().isPlaying()
                && PlayerManager.getInstance().getCurrentModel().equals(radios.get(0)));
        // After 200 ms the artwork pager has followed to item 0, yet no action ending in
        // ACTION_VIEWPAGER_RADIO was sent. The served list is the failure message so a stray
        // action shows.
        screen.idle(200);
        assertEquals(0, player.binding.viewPager.getCurrentItem());
        assertFalse(screen.served.toString(), screen.served.stream().anyMatch(action -> action.endsWith("ACTION_VIEWPAGER_RADIO")));
    }

    @Test
    public void aTrackSeeksBy15SecondsAndByItsBarAndItsDownloadMeetsThePaywall() {
        // A track with a 200000 ms duration, for which the podcast seek bar is shown when the
        // sheet opens.
        RadioModel track = new RadioModel(77, "Космический рок", null);
        track.setLinkRadio("https://storage.example/radio/space-rock/Группа_Спутник_-_Космос_зовёт.mp3");
        track.setS3Station(true);
        track.setS3StationId("space-rock");
        track.setDuration(200000);
        ArrayList<RadioModel> queue = new ArrayList<>();
        queue.add(track);
        play(track, queue);
        screen.click(activity.binding.player.layoutSmallControl);
        assertEquals(View.VISIBLE, player.binding.layoutSeekbarPodcast.getRoot().getVisibility());

        long start = screen.service.get().playbackControl.getCurrentPosition();
        screen.click(player.binding.layoutTotalControl.btnForward);
        screen.idle(300);
        screen.click(player.binding.layoutTotalControl.btnForward);
        screen.idle(300);
        long position = screen.service.get().playbackControl.getCurrentPosition();
        // Two forward clicks must move 30000 ms; the upper bound of 32000 allows for play going on
        // during the two 300 ms pauses.
        assertTrue("at " + position, position >= start + 30000 && position < start + 32000);
        screen.click(player.binding.layoutTotalControl.btnReplay);
        screen.idle(300);
        long back = screen.service.get().playbackControl.getCurrentPosition();
        // Replay must go back 15000 ms from the last position, with up to 1000 ms of further play
        // allowed.
        assertTrue("at " + back, back >= position - 15000 && back < position - 14000);

        IndicatorSeekBar bar = player.binding.layoutSeekbarPodcast.seekBarPodcast;
        // The bar is sized 600 by 60 by hand so a touch maps to a value. A touch at x 300 is half
        // way, about 100000 of the 200000 ms, and is accepted from 95000 to 105000.
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 600, 60);
        MainScreen.touch(bar, 300, 30);
        screen.idle(100);
        position = screen.service.get().playbackControl.getCurrentPosition();
        assertTrue("at " + position, position >= 95000 && position < 105000);

        // Downloading this track must show a dialog straight away.
        screen.click(player.binding.layoutTotalControl.btnDownload);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
