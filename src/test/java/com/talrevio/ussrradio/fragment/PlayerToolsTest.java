/*
 * Starts a radio and opens the full player sheet before each test. The tests then drive the sleep
 * timer dialog, recording with its saved file and share action, and the equalizer screen. Time is
 * moved in two ways: on the main looper's clock for the 15-minute timer, and by a real sleep while
 * recording. Results are read back from XRadioSettingManager, PlayerManager's singleton and the
 * activity's views.
 */
package com.talrevio.ussrradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.MainScreen;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.equalizer.EqualizerActivity;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.triggertrap.seekarc.SeekArc;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.PlayerManager;

/**
 * The player's tools: the sleep timer, recording the stream and the equalizer (the host's
 * equalizer has five bands with no range to move them in).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerToolsTest {

    @Rule
    public final MainScreen screen = new MainScreen();
    private MainActivity activity;
    private FragmentDragDrop player;

    @Before
    public void setUp() {
        activity = screen.start();
        player = activity.playerFragment;
        ArrayList<RadioModel> radios = MainScreen.queue();
        activity.playRadio(radios.get(0), radios);
        screen.waitFor("the radio playing", () -> PlayerManager.getInstance().isPlaying());
        // Every test starts with the sheet expanded so the full player's buttons can be clicked.
        screen.click(activity.binding.player.layoutSmallControl);
    }


    @Test
    public void sleepDialogSetsTheMinutesTheServiceCountsDownAndStops() {
        screen.click(player.binding.layoutInfoSleep.btnSleep);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekArc arc = dialog.findViewById(R.id.seek_sleep);
        // The arc is sized 400 by 400 so a touch has a place on it. The touch point lies 150
        // pixels from the centre at 200,200.
        arc.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        arc.layout(0, 0, 400, 400);
        // three steps of the 48 round the arc: 22.5 degrees clockwise from the top
        MainScreen.touch(arc, 200 + 150 * (float) Math.sin(Math.toRadians(22.5)), 200 - 150 * (float) Math.cos(Math.toRadians(22.5)));
        // Three steps give 15 minutes, so each step is 5, and the dialog text shows the same
        // number through format_minutes.
        assertEquals(15, XRadioSettingManager.getSleepMode(activity));
        assertEquals(String.format(activity.getString(R.string.format_minutes), 15), ((TextView) dialog.findViewById(R.id.tv_info)).getText().toString());
        screen.idle(1100);
        assertEquals(View.VISIBLE, player.binding.tvSleepTimer.getVisibility());
        // About a second after setting, the countdown from 15:00 reads 14:5 followed by the
        // seconds digit.
        assertTrue(player.binding.tvSleepTimer.getText().toString().startsWith("14:5"));

        // Moves the looper clock on by the full 15 minutes, after which playback has stopped and
        // the countdown is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        screen.idle(100);
        assertTrue(!PlayerManager.getInstance().isPlaying());
        assertEquals(View.INVISIBLE, player.binding.tvSleepTimer.getVisibility());
    }

    @Test
    public void recordingAsksForItsPermissionRecordsAndTheSavedFileIsListed() throws Exception {
        screen.click(player.binding.layoutTotalControl.btnRecord);
        // The first click asks for a permission with request code 1001, and answering it granted
        // starts the recording.
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        screen.answerPermissions(true);
        screen.waitFor("the recording", () -> PlayerManager.getInstance().isRecording()
                && player.binding.tvInfoRecord.getVisibility() == View.VISIBLE);
        // Lets wall-clock time pass while recording, which idling the looper alone does not.
        Thread.sleep(1500);
        screen.click(player.binding.layoutTotalControl.btnRecord);
        screen.waitFor("the save question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen.idle(100);
        // Saving must leave exactly one file under files/music/record, and the library tab lists
        // it by the same path.
        File[] files = new File(activity.getFilesDir(), "music/record").listFiles();
        assertEquals(1, files.length);
        screen.waitFor("the recording in the library", () -> activity.libraryTab.items.size() == 1);
        assertEquals(files[0].getPath(), activity.libraryTab.items.get(0).getPath());
        screen.layout(activity.libraryTab.binding.recyclerView);
        // A long click opens the row's popup menu. Its share item starts a chooser whose wrapped
        // intent carries the file as a content Uri with the provider's authority and a path under
        // /music/record.
        activity.libraryTab.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.talrevio.ussrradio.provider", shared.getAuthority());
        assertEquals("/music/record/" + files[0].getName(), shared.getPath());

        // Recording again after a save must start a second recording.
        screen.click(player.binding.layoutTotalControl.btnRecord);
        screen.waitFor("the second recording", () -> PlayerManager.getInstance().isRecording());
    }

    @Test
    public void equalizerOpensFromThePlayerAndKeepsItsSettings() {
        screen.click(player.binding.layoutInfoSleep.btnEqualizer);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EqualizerActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the started intent without launching it, so the activity is built
        // here from that intent.
        EqualizerActivity equalizer = Robolectric.buildActivity(EqualizerActivity.class, intent).setup().get();
        SwitchCompat onOff = equalizer.findViewById(R.id.switch_equalizer);
        // The switch flips both the stored setting and the static equalizer's enabled state. While
        // it is on, there is one band view for each band.
        onOff.performClick();
        assertTrue(XRadioSettingManager.getEqualizer(equalizer));
        assertTrue(EqualizerActivity.equalizer.getEnabled());
        android.view.ViewGroup bands = equalizer.findViewById(R.id.layout_bands);
        assertEquals(EqualizerActivity.equalizer.getNumberOfBands(), bands.getChildCount());
        onOff.performClick();
        assertTrue(!XRadioSettingManager.getEqualizer(equalizer) && !EqualizerActivity.equalizer.getEnabled());
    }
}
