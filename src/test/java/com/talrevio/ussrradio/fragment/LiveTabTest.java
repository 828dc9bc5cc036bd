/*
 * Drives the live tab of a started MainActivity through its three pages, which are genres at index
 * 0, global search at 1 and tags at 2. Each page is reached through the page helper, and each test
 * checks what loads and what plays. The tests wait on list sizes rather than fixed delays, because
 * the lists fill only after their requests answer. Faults set through StandInServer make requests
 * fail, so that retries, offline taps and mirror fallback can be seen.
 */
package com.talrevio.ussrradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.MainScreen;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import unnamed.PlayerManager;

/**
 * The live tab: its genres page, the global search (letters, genres, stations, paging, text
 * search) and the radio-browser tag pages with their mirrors.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    @Rule
    public final MainScreen screen = new MainScreen();
    /**
     * Reassigned in the recreate test, where the first instance no longer backs the screen.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = screen.start();
    }

    @After
    public void tearDown() {
        // Runs even when an assertion fails midway, so a fault that a test set but never cleared
        // cannot break the next test's requests.
        StandInServer.clearFaults();
    }

    /**
     * Switches the pager to index and lets 100 ms pass so the page's fragment is attached. It then
     * returns the first child fragment of the requested type, or fails with an AssertionError
     * naming the type instead of a null pointer later.
     */
    private <T extends Fragment> T page(int index, Class<T> type) {
        activity.liveTab.binding.viewpager.setCurrentItem(index);
        screen.idle(100);
        for (Fragment f : activity.liveTab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Keeps the list order, so an assertion on the result also checks the order shown.
     */
    private static List<String> names(List<RadioModel> radios) {
        List<String> names = new ArrayList<>();
        for (RadioModel radio : radios) names.add(radio.getName());
        return names;
    }

    @Test
    public void genresPageOpensAGenresRadiosThatPlay() {
        FragmentTabSearch genres = page(0, FragmentTabSearch.class);
        // Six genres are expected, and row 2 is the genre whose list the toolbar titles Рок.
        screen.waitFor("the genres", () -> genres.items.size() == 6);
        screen.tapRow(genres.binding.recyclerView, 2, R.id.layoutRoot);
        FragmentDetailList list = (FragmentDetailList) screen.top();
        screen.waitFor("the radios of Рок", () -> list.items.size() > 0);
        assertEquals("Рок", activity.binding.toolbar.toolBarTitle.getText().toString());
        screen.tapRow(list.binding.recyclerView, 0);
        screen.waitFor("the radio to play", () -> PlayerManager.getInstance().isPlaying());
        assertEquals(((RadioModel) list.items.get(0)).getName(), PlayerManager.getInstance().getCurrentModel().getName());
    }

    @Test
    public void globalSearchGoesFromLettersToGenresToStationsPageByPage() {
        GlobalSearchFragment search = page(1, GlobalSearchFragment.class);
        RecyclerView letters = search.binding.alphabetRecyclerView;
        // Ten letters are expected, and tapping index 7 narrows the genres to a single one.
        screen.waitFor("the letters", () -> letters.getAdapter().getItemCount() == 10);
        screen.tapRow(letters, 7);
        RecyclerView genres = search.binding.genresRecyclerView;
        screen.waitFor("the genres of o", () -> genres.getAdapter().getItemCount() == 1);
        screen.tapRow(genres, 0, R.id.layoutRoot);
        StationsListFragment stations = (StationsListFragment) search.getChildFragmentManager().findFragmentById(R.id.stationsFragmentContainer);
        // The first page holds 40 stations, and the second page adds 5 more for 45.
        screen.waitFor("the first page", () -> stations.getCurrentStations().size() == 40);
        RecyclerView list = stations.getView().findViewById(R.id.stationsRecyclerView);
        RadioModel first = stations.getCurrentStations().get(0);
        // Two taps on the same row must flip the same model object's flag and the stored ids both
        // ways, ending with an empty stored list.
        screen.tapRow(list, 0, R.id.favoriteButton);
        assertTrue(first.isFavorite());
        assertEquals(List.of(first.getId()), FavoritesTabTest.storedIds(screen.app));
        screen.tapRow(list, 0, R.id.favoriteButton);
        assertFalse(first.isFavorite());
        assertEquals(List.of(), FavoritesTabTest.storedIds(screen.app));
        // The list is laid out first so it has a height to scroll. Scrolling by 100000 pixels
        // passes the last row and asks for the next page.
        screen.layout(list);
        list.scrollBy(0, 100000);
        screen.waitFor("the second page", () -> stations.getCurrentStations().size() == 45);
        assertEquals("Oldies Wave 45", stations.getCurrentStations().get(44).getName());

        // Rows count from zero, so row 41 is Oldies Wave 42, and the whole 45-station list becomes
        // the playlist.
        screen.tapRow(list, 41);
        screen.waitFor("the station to play", () -> PlayerManager.getInstance().isPlaying());
        assertEquals("Oldies Wave 42", PlayerManager.getInstance().getCurrentModel().getName());
        assertEquals(45, PlayerManager.getInstance().getPlaylist().size());

        // A text search replaces the paged list with its four results instead of appending them.
        search.binding.searchEditText.setText("jazz");
        search.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        screen.waitFor("the search", () -> stations.getCurrentStations().size() == 4);
        assertEquals(List.of("Jazz Club Moscow", "Jazz Standards", "Bebop Corner", "Vinyl Retro Jazz"), names(stations.getCurrentStations()));
    }

    /**
     * True once any captured log message starts with text. Null messages are skipped so startsWith
     * cannot throw.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg != null && log.msg.startsWith(text));
    }

    @Test
    public void globalSearchAsksAgainForWhatFailedAndKeepsWhatItHas() {
        // the letters fail while the screen is made again: the retry asks once more
        StandInServer.fault("radio-api.example", "http");
        // The fault is set before recreate so the new activity's first letters request fails. Both
        // activity and screen.activity must then point at the new instance, or the page helper
        // would read the destroyed one.
        screen.controller.recreate();
        activity = screen.activity = screen.controller.get();
        GlobalSearchFragment search = page(1, GlobalSearchFragment.class);
        // Faults are cleared only after the first retry is logged, so the next retry succeeds and
        // fills all ten letters.
        screen.waitFor("the failed letters", () -> logged("Retry attempt 1 for letters"));
        StandInServer.clearFaults();
        RecyclerView letters = search.binding.alphabetRecyclerView;
        screen.waitFor("the letters", () -> letters.getAdapter().getItemCount() == 10);

        // a genre tapped offline loads nothing and shows no progress, and back goes back to the genres
        screen.tapRow(letters, 7);
        RecyclerView genres = search.binding.genresRecyclerView;
        screen.waitFor("the genres of o", () -> genres.getAdapter().getItemCount() == 1);
        screen.offline();
        // While offline the tap must not show the loading progress, isCheckBack must be true, and
        // after 100 ms the genres container is visible again.
        screen.tapRow(genres, 0, R.id.layoutRoot);
        assertEquals(View.GONE, search.binding.loadingProgress.getVisibility());
        assertTrue(search.isCheckBack());
        screen.idle(100);
        assertEquals(View.VISIBLE, search.binding.genresContainer.getVisibility());
        screen.online();

        // a failed second page comes with its retry after the first
        search.binding.searchEditText.setText("Oldies");
        search.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StationsListFragment stations = (StationsListFragment) search.getChildFragmentManager().findFragmentById(R.id.stationsFragmentContainer);
        screen.waitFor("the first page", () -> stations.getCurrentStations().size() == 40);
        // The fault is set only after the first page arrived, so it is the second page's request
        // that fails and is logged as a search retry.
        StandInServer.fault("radio-api.example", "http");
        RecyclerView list = stations.getView().findViewById(R.id.stationsRecyclerView);
        screen.layout(list);
        list.scrollBy(0, 100000);
        screen.waitFor("the failed page", () -> logged("Retry attempt 1 for search"));
        StandInServer.clearFaults();
        // Both pages are kept: the 40 already shown plus the 5 from the retried page.
        screen.waitFor("both pages", () -> stations.getCurrentStations().size() == 45);

        // pull to refresh loads the first page again in place of the list
        SwipeRefreshLayout swipe = stations.getView().findViewById(R.id.swipeRefreshLayout);
        // The refreshing flag is set by hand before the pull. The wait then needs the list back at
        // the first page's 40 and the spinner stopped.
        swipe.setRefreshing(true);
        MainScreen.pull(swipe);
        screen.waitFor("the first page again", () -> stations.getCurrentStations().size() == 40 && !swipe.isRefreshing());
    }

    @Test
    public void tagPagesTryTheMirrorsAndOpenATagsStations() {
        // The first two mirrors get faults of kinds http and empty, so the tags can only come from
        // a later mirror.
        StandInServer.fault("at1.api.radio-browser.info", "http");
        StandInServer.fault("de2.api.radio-browser.info", "empty");
        FragmentTagsList tags = page(2, FragmentTagsList.class);
        tags.binding.viewpager.setCurrentItem(1, false);
        screen.idle(100);
        // A one-element array is used because the lambda may capture only effectively final
        // locals, yet it must hand back the list it finds.
        RecyclerView[] rock = new RecyclerView[1];
        screen.waitFor("the rock tags", () -> {
            for (Fragment f : tags.getChildFragmentManager().getFragments()) {
                // Pages whose view or adapter is not ready yet are skipped until a later poll.
                RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.recycler_view_tags);
                if ("rock".equals(f.getArguments().getString("tag")) && list != null && list.getAdapter() != null) rock[0] = list;
            }
            return rock[0] != null;
        });
        // The rock page shows three tags, and row 1 opens the list titled hard rock.
        assertEquals(3, rock[0].getAdapter().getItemCount());
        screen.tapRow(rock[0], 1, R.id.layoutRoot);
        FragmentDetailList stations = (FragmentDetailList) screen.top();
        screen.waitFor("the hard rock stations", () -> stations.items.size() > 0);
        assertEquals("hard rock", activity.binding.toolbar.toolBarTitle.getText().toString());
        for (Object station : stations.items) assertTrue(((RadioModel) station).getTags().contains("hard rock"));
    }
}
