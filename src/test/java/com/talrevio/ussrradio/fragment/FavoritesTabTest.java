/*
 * Drives the favourites tab of MainActivity through MainScreen. Favourites stored as Gson JSON in
 * XRadioSettingManager before launch fill the tab, and a tapped row plays with the whole list as
 * playlist. The favourite button removes a row and rewrites the store, and the long-press menu
 * shares. A drag reorders both the store and the adapter. Finishing and starting again on a fresh
 * process shows that the dragged order is read back from the store.
 */
package com.talrevio.ussrradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.MainScreen;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.setting.XRadioSettingManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.FavoriteAdapter;
import unnamed.PlayerManager;

/**
 * The favourites tab: the stored favourites play, an unfavourited row goes and the rest is
 * saved, the row's menu shares, and a row dragged elsewhere keeps its new place.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTabTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    /**
     * Builds a station already marked favourite, with a stream link ending in radio- and its id,
     * so id 9 gives the link the share text is checked against.
     */
    private static RadioModel radio(long id, String name) {
        RadioModel radio = new RadioModel(id, name, null);
        radio.setLinkRadio("https://api.example/live/radio-" + id);
        radio.setFavorite(true);
        return radio;
    }

    private List<Long> storedIds() {
        return storedIds(screen.app);
    }

    /** The ids of the stored favourites, in their order. */
    static List<Long> storedIds(Context context) {
        // Parses the stored JSON string back into RadioModel objects with Gson, so the ids reflect
        // what was written to settings, not what the adapter holds.
        return ids(new Gson().fromJson(XRadioSettingManager.getFavoriteStations(context),
                new TypeToken<ArrayList<RadioModel>>() {}.getType()));
    }

    private static List<Long> ids(List<RadioModel> radios) {
        List<Long> ids = new ArrayList<>();
        for (RadioModel radio : radios) ids.add(radio.getId());
        return ids;
    }

    @Test
    public void favouritesPlayGoWhenUnfavouritedShareAndKeepTheirDraggedOrder() {
        List<RadioModel> favorites = List.of(radio(1, "Радио Маяк Ретро"), radio(5, "Рок Подвал"), radio(9, "Джаз на Неве"));
        // Written before start so the tab reads these three at launch, in this order.
        XRadioSettingManager.setFavoriteStations(screen.app, new Gson().toJson(favorites));
        MainActivity activity = screen.start();
        activity.binding.bottomNav.setSelectedItemId(R.id.action_tab_favorite);
        FavoriteAdapter rows = activity.favoriteTab.getFavoriteAdapter();
        screen.waitFor("the favourites", () -> rows.getItemCount() == 3);
        RecyclerView list = activity.favoriteTab.binding.recyclerView;

        screen.tapRow(list, 1);
        screen.waitFor("the favourite to play", () -> PlayerManager.getInstance().isPlaying());
        assertEquals("Рок Подвал", PlayerManager.getInstance().getCurrentModel().getName());
        // The playlist is the full favourites list, not just the tapped row.
        assertEquals(3, PlayerManager.getInstance().getPlaylist().size());

        // Tapping the favourite button of row 0 unfavourites id 1: the row leaves the adapter at
        // once, and the store keeps 5 and 9 in order.
        screen.tapRow(list, 0, R.id.favoriteButton);
        assertEquals(2, rows.getItemCount());
        assertEquals(List.of(5L, 9L), storedIds());

        // A layout pass creates the view holders that findViewHolderForAdapterPosition needs.
        screen.layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().findItem(R.id.action_share).isVisible());
        assertFalse(menu.getMenu().findItem(R.id.action_download).isVisible());
        assertFalse(menu.getMenu().findItem(R.id.action_move_gallery).isVisible());
        menu.getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT. Its text starts with the name and
        // stream link of row 1, now id 9, on separate lines.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("Джаз на Неве\nhttps://api.example/live/radio-9\n"));
        assertTrue(shared.contains("https://www.rustore.ru/catalog/app/com.talrevio.ussrradio"));

        // The helper's private callback is read by reflection and onMove is called directly,
        // moving row 1 to row 0 without touch events. The store changes at once; the adapter's
        // items change only after the main looper runs.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(activity.favoriteTab.itemTouchHelper, "mCallback");
        drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        assertEquals(List.of(9L, 5L), storedIds());
        screen.idle(100);
        assertEquals(List.of(9L, 5L), ids(rows.getItems()));

        screen.finish();
        // The second launch, after finish and freshProcess, must show the dragged order, 9 then 5.
        MainScreen.freshProcess();
        activity = screen.start();
        activity.binding.bottomNav.setSelectedItemId(R.id.action_tab_favorite);
        FavoriteAdapter shown = activity.favoriteTab.getFavoriteAdapter();
        screen.waitFor("the favourites after a restart", () -> shown.getItemCount() == 2);
        assertEquals(List.of(9L, 5L), ids(shown.getItems()));
        assertEquals(List.of(9L, 5L), storedIds());
    }
}
