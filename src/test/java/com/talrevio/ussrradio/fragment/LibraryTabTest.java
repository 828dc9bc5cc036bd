/*
 * Opens each entry of the library tab in a started MainActivity and checks what it shows. setUp
 * starts the activity on that tab, entry clicks an entry found by its title, and back presses back
 * and lets the main looper run. The tests then use screen.top, ShadowDialog, ShadowToast and
 * ShadowPopupMenu to check the fragment, dialog, message or menu each action produces. Membership
 * is granted through XRadioSettingManager, and history entries are added through
 * SongHistoryManager.
 */
package com.talrevio.ussrradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.MainScreen;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.manager.SongHistoryManager;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.SongHistoryItem;
import com.talrevio.ussrradio.setting.XRadioSettingManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import unnamed.PlaybackInfo;
import unnamed.PlayerManager;

/**
 * The library tab and what it opens: downloads behind the paywall, the user's radios and the
 * form that adds one (with its checks), the song history, the top radios and the profile (also
 * from the toolbar's home button).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabTest {

    @Rule
    public final MainScreen screen = new MainScreen();
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = screen.start();
        activity.binding.bottomNav.setSelectedItemId(R.id.action_tab_library);
        // Idle time lets the tab switch settle before the first entry is looked up.
        screen.idle(100);
    }


    /**
     * Scans the children of layoutTop, each cast to TextView, for the one whose text equals the
     * string resource; a title absent from the tab fails the test with its text.
     */
    private void entry(int titleRes) {
        String title = activity.getString(titleRes);
        for (int i = 0; i < activity.libraryTab.binding.layoutTop.getChildCount(); i++) {
            TextView entry = (TextView) activity.libraryTab.binding.layoutTop.getChildAt(i);
            if (title.contentEquals(entry.getText())) {
                screen.click(entry);
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    private void back() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        screen.idle(100);
    }

    @Test
    public void downloadsNeedTheMembershipAndMyRadiosTakeANamedWebLink() {
        // Without a membership the downloads entry shows the paywall dialog, with its buy button,
        // and pushes no fragment.
        entry(R.string.title_downloaded_podcast);
        Dialog paywall = ShadowDialog.getLatestDialog();
        assertTrue(paywall.isShowing());
        assertTrue(paywall.findViewById(R.id.btn_buy) != null);
        assertNull(screen.top());
        paywall.dismiss();

        entry(R.string.title_my_radio);
        FragmentMyRadios mine = (FragmentMyRadios) screen.top();
        View add = mine.binding.layoutTop.findViewById(R.id.btn_add);
        // The add button's background must be a plain ColorDrawable in the accent colour.
        assertEquals(activity.getColor(R.color.color_accent), ((ColorDrawable) add.getBackground()).getColor());
        screen.click(add);
        FragmentAddRadio form = (FragmentAddRadio) screen.top();
        assertEquals(activity.getString(R.string.title_add_radio), activity.binding.toolbar.toolBarTitle.getText().toString());
        // A valid link with an empty name is refused with the empty-name message.
        form.binding.edRadioLink.setText("https://api.example/live/radio-3");
        screen.click(form.binding.btnAdd);
        assertEquals(activity.getString(R.string.info_empty_radio_name), ShadowToast.getTextOfLatestToast());
        form.binding.edRadioName.setText("Моё радио");
        // A link without a scheme is refused with the empty-link message, and the form stays on
        // top.
        form.binding.edRadioLink.setText("radio-3");
        screen.click(form.binding.btnAdd);
        assertEquals(activity.getString(R.string.info_empty_radio_link), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.top() instanceof FragmentAddRadio);
        form.binding.edRadioLink.setText("https://api.example/live/radio-3");
        // With both fields valid the radio is saved, the form pops back to the list, and the list
        // reloads with the new radio.
        screen.click(form.binding.btnAdd);
        assertEquals(activity.getString(R.string.info_radio_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.top() == mine);
        screen.waitFor("the new radio in my radios", () -> mine.items.size() == 1);
        assertEquals("Моё радио", mine.items.get(0).getName());
        assertEquals("https://api.example/live/radio-3", mine.items.get(0).getLinkRadio());
    }

    @Test
    public void aMemberDownloadsThePlayingTrackAndDeletesItFromTheDownloads() {
        // the membership the store would sell
        XRadioSettingManager.setIdMember(activity, 1);
        // A single S3 track, played with a queue of one, is what the full player's download button
        // saves.
        RadioModel track = new RadioModel(77, "Космический рок", null);
        track.setLinkRadio("https://storage.example/radio/space-rock/Группа_Спутник_-_Космос_зовёт.mp3");
        track.setS3Station(true);
        ArrayList<RadioModel> queue = new ArrayList<>();
        queue.add(track);
        activity.playRadio(track, queue);
        screen.waitFor("the track playing", () -> PlayerManager.getInstance().isPlaying());
        screen.click(activity.binding.player.layoutSmallControl);
        screen.click(activity.playerFragment.binding.layoutTotalControl.btnDownload);
        // The file is named by the track id, 77, under music/download in the app's files
        // directory.
        File file = new File(activity.getFilesDir(), "music/download/77.mp3");
        screen.waitFor("the download", file::isFile);
        // The download control is disabled once the download is done.
        screen.waitFor("the download marked", () -> !activity.playerFragment.binding.layoutTotalControl.layoutDownload.isEnabled());
        // The player sheet is collapsed before the library entries are clicked again.
        activity.collapsePlayerSheet();

        entry(R.string.title_downloaded_podcast);
        FragmentDownloads downloads = (FragmentDownloads) screen.top();
        screen.waitFor("the downloads", () -> downloads.items.size() == 1);
        assertEquals(file.getPath(), downloads.items.get(0).getPath());
        screen.layout(downloads.binding.recyclerView);
        // A long-press, Delete in the row menu, then the confirm dialog's positive button together
        // remove both the list row and the file.
        downloads.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen.waitFor("the download gone", () -> downloads.items.isEmpty());
        assertFalse(file.exists());
    }

    @Test
    public void historyTopRadiosAndProfileOpenFromTheLibraryOrTheToolbar() {
        // An entry is written to the history before the tab is opened, so the list starts with
        // exactly one song.
        PlaybackInfo.Metadata song = new PlaybackInfo.Metadata();
        song.artist = "Кино";
        song.title = "Звезда";
        SongHistoryManager.getInstance(activity).addToHistory(new RadioModel(5, "Рок Подвал", null), song);
        entry(R.string.song_history);
        SongHistoryFragment history = (SongHistoryFragment) activity.getSupportFragmentManager().findFragmentByTag("song_history_fragment");
        assertEquals(activity.getString(R.string.song_history), activity.binding.toolbar.toolBarTitle.getText().toString());
        screen.waitFor("the history", () -> history.items.size() == 1);
        assertEquals("Звезда", ((SongHistoryItem) history.items.get(0)).getTitle());
        // The first child of the history's layoutTop clears the whole history.
        screen.click(history.binding.layoutTop.getChildAt(0));
        screen.waitFor("the history cleared", () -> history.items.isEmpty());
        // the toolbar's arrow goes back to the tabs as the back key does
        shadowOf(activity).clickMenuItem(android.R.id.home);
        screen.idle(100);
        // Neither the history nor a profile is left; the home title, pager and bottom bar are
        // back.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("song_history_fragment"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("profile"));
        assertEquals(activity.getString(R.string.title_home_screen), activity.binding.toolbar.toolBarTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.viewPager.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.bottomNav.getVisibility());

        // This entry's fragment is FragmentTopRadios, and it must load at least one station.
        entry(R.string.title_trending_radios);
        FragmentTopRadios top = (FragmentTopRadios) screen.top();
        screen.waitFor("the editor's radios", () -> top.items.size() > 0);
        back();

        // On the tabs, with nothing pushed, the same home button opens the profile instead of
        // going back.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        screen.idle(100);
        assertTrue(screen.top() instanceof FragmentProfile);
        assertEquals(activity.getString(R.string.title_tab_profile), activity.binding.toolbar.toolBarTitle.getText().toString());
        // Nothing in this test sets a user name, so the profile shows the unknown-name text.
        assertEquals(activity.getString(R.string.title_unknown_name), ((FragmentProfile) screen.top()).binding.tvUserName.getText().toString());
        back();
        // The library's profile entry opens the same fragment.
        entry(R.string.title_tab_profile);
        assertTrue(screen.top() instanceof FragmentProfile);
    }
}
