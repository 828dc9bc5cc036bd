/*
 * Opens the search tab, submits a query and checks the radios found and the one played from them,
 * through the activity's views and PlayerManager's singleton.
 */
package com.talrevio.ussrradio.fragment;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.MainScreen;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlayerManager;

/**
 * The search tab: a query opens the list of the radios found, and a found radio plays with
 * the others as its queue.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    @Test
    public void queryOpensTheRadiosFoundWhichPlay() {
        MainActivity activity = screen.start();
        activity.binding.bottomNav.setSelectedItemId(R.id.action_tab_search);
        // Six genres show that the tab has loaded before the query is typed.
        screen.waitFor("the genres", () -> activity.searchTab.items.size() == 6);
        activity.searchTab.searchBinding.edtSearch.setText("джаз");
        activity.searchTab.searchBinding.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Submitting empties the search field at once.
        assertEquals("", activity.searchTab.searchBinding.edtSearch.getText().toString());
        FragmentDetailList found = (FragmentDetailList) screen.top();
        screen.waitFor("the radios found", () -> found.items.size() > 0);
        List<String> names = new ArrayList<>();
        for (Object radio : found.items) names.add(((RadioModel) radio).getName());
        assertEquals(List.of("Джаз на Неве", "Свинг Москва", "Ночной Джаз", "Киевский Джаз"), names);
        assertEquals(activity.getString(R.string.title_search), activity.binding.toolbar.toolBarTitle.getText().toString());

        // Row 2 of the four is Ночной Джаз, and all four found radios become the playlist.
        screen.tapRow(found.binding.recyclerView, 2);
        screen.waitFor("the radio to play", () -> PlayerManager.getInstance().isPlaying());
        assertEquals("Ночной Джаз", PlayerManager.getInstance().getCurrentModel().getName());
        assertEquals(4, PlayerManager.getInstance().getPlaylist().size());
    }
}
