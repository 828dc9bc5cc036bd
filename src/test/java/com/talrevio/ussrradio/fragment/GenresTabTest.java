/*
 * Tests reach their state through MainScreen, which starts MainActivity, taps rows and polls
 * conditions with waitFor, while StandInServer supplies the genre, station and track data.
 * playingStation and shows turn player state and drawn pixels into those polled conditions, and
 * openTheGenreWithTwoStations is the common way into a station list. Faults set on StandInServer
 * are cleared after each test; the offline switch is turned back on inside its own test.
 */
package com.talrevio.ussrradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.MainScreen;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.S3Genre;
import com.talrevio.ussrradio.model.S3RadioStation;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import unnamed.FragmentDragDropBinding;
import unnamed.PlayerManager;

/**
 * The S3 genres tab: genre, its stations, a station's tracks playing, and the mini player
 * stepping through the genre's stations, and the unlock of an S3 track's song info through the
 * ad gate (no ad fills, so the gate goes on to the unlock); the cover of the next track found
 * on iTunes and shown by the mini player; a pull to refresh shows what a failed load missed.
 */
@RunWith(RobolectricTestRunner.class)
public class GenresTabTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    @After
    public void clearFaults() {
        StandInServer.clearFaults();
    }

    /**
     * Yields the S3 station id only while an S3 track is actually playing, otherwise null, so a
     * waitFor on it keeps polling until playback has started on the wanted station.
     */
    private static String playingStation() {
        RadioModel current = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        return current != null && current.isS3Station() && PlayerManager.getInstance().isPlaying() ? current.getS3StationId() : null;
    }

    private FragmentS3GenreStations openTheGenreWithTwoStations(MainActivity activity) {
        activity.binding.bottomNav.setSelectedItemId(R.id.action_tab_s3_genres);
        screen.waitFor("the genres", () -> activity.genresTab.items.size() > 0);
        // There is no break, so the last genre with exactly two stations is the one opened.
        int estrada = -1;
        for (int i = 0; i < activity.genresTab.items.size(); i++) {
            if (((S3Genre) activity.genresTab.items.get(i)).getStationCount() == 2) estrada = i;
        }
        screen.tapRow(activity.genresTab.binding.recyclerView, estrada, R.id.layout_root);
        // screen.top() must be the pushed station list, or the cast fails.
        FragmentS3GenreStations stations = (FragmentS3GenreStations) screen.top();
        screen.waitFor("the genre's stations", () -> stations.items.size() == 2);
        return stations;
    }

    @Test
    public void genreOpensItsStationsWhoseTracksPlayAndTheMiniPlayerStepsThroughThem() {
        MainActivity activity = screen.start();
        FragmentS3GenreStations stations = openTheGenreWithTwoStations(activity);
        String first = ((S3RadioStation) stations.items.get(0)).getId();
        String second = ((S3RadioStation) stations.items.get(1)).getId();

        screen.tapRow(stations.binding.recyclerView, 0);
        screen.waitFor("a track of " + first, () -> first.equals(playingStation()));
        RadioModel track = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        // A track's stream link lies under the storage path of its station id.
        assertTrue(track.getLinkRadio().startsWith("https://storage.example/radio/" + first + "/"));
        assertEquals(track.getName(), activity.binding.player.tvRadioName.getText().toString());

        // Next goes from the first to the second station, then wraps round to the first. Previous
        // then wraps back to the last, which with two stations is the second.
        screen.click(activity.binding.player.btnSmallNext);
        screen.waitFor("a track of " + second, () -> second.equals(playingStation()));
        screen.click(activity.binding.player.btnSmallNext);
        screen.waitFor("the genre's first station again", () -> first.equals(playingStation()));
        screen.click(activity.binding.player.btnSmallPrev);
        screen.waitFor("the last station", () -> second.equals(playingStation()));
    }

    @Test
    public void aLockedTracksSongShowsOnceTheAdGateLetsTheUnlockThrough() {
        MainActivity activity = screen.start();
        FragmentS3GenreStations stations = openTheGenreWithTwoStations(activity);
        String first = ((S3RadioStation) stations.items.get(0)).getId();
        screen.tapRow(stations.binding.recyclerView, 0);
        screen.waitFor("a track of " + first, () -> first.equals(playingStation()));
        // Tapping the mini player's control area opens the full player, whose song info starts
        // locked.
        screen.click(activity.binding.player.layoutSmallControl);
        FragmentDragDropBinding player = activity.playerFragment.binding;
        assertEquals(View.VISIBLE, player.layoutInfoPlay.layoutInfoLocked.getVisibility());
        assertEquals(View.GONE, player.layoutInfoPlay.layoutInfo.getVisibility());

        // Idle time lets the gate run through to the unlock before the model and both views are
        // checked.
        screen.click(player.layoutInfoPlay.layoutInfoLocked);
        screen.idle(200);
        RadioModel track = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        assertTrue(track.isS3MetadataUnlocked());
        assertEquals(View.VISIBLE, player.layoutInfoPlay.layoutInfo.getVisibility());
        assertEquals(View.GONE, player.layoutInfoPlay.layoutInfoLocked.getVisibility());
    }

    /**
     * Compares the centre pixel of the drawn bitmap with rgb one channel at a time. Shifts 0, 8
     * and 16 cover blue, green and red, each allowed a difference of 6, and alpha is ignored; e.g.
     * 0x336699 against 0x35649A differs by 1, 2 and 2 and passes. Any drawable that is not a
     * BitmapDrawable counts as not shown.
     */
    private static boolean shows(ImageView view, int rgb) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((pixel >> shift) & 0xFF) - ((rgb >> shift) & 0xFF)) > 6) return false;
        }
        return true;
    }

    @Test
    public void theNextTrackTakesItsCoverFromITunesAndTheMiniPlayerShowsIt() {
        MainActivity activity = screen.start();
        FragmentS3GenreStations stations = openTheGenreWithTwoStations(activity);
        String first = ((S3RadioStation) stations.items.get(0)).getId();
        screen.tapRow(stations.binding.recyclerView, 0);
        screen.waitFor("a track of " + first, () -> first.equals(playingStation()));
        activity.getOnBackPressedDispatcher().onBackPressed();
        screen.idle(100);
        // The id before next, so the wait below can tell a new track of the same station from the
        // old one.
        long played = PlayerManager.getInstance().getCurrentModel().getId();

        // away from the genre screen the mini player's next is the station's next track
        screen.click(activity.binding.player.btnSmallNext);
        screen.waitFor("the next track", () -> PlayerManager.getInstance().getCurrentModel().getId() != played && first.equals(playingStation()));
        String cover = ((RadioModel) PlayerManager.getInstance().getCurrentModel()).getArtWork();
        assertTrue(cover, cover.startsWith("https://itunes.apple.com/art/"));
        // StandInServer knows the colour it paints for each artwork path, so the path after the
        // host tells which colour the mini player must show.
        int colour = StandInServer.colour(cover.substring("https://itunes.apple.com".length()));
        screen.waitFor("the iTunes cover in the mini player", () -> shows(activity.binding.player.imgSong, colour));
    }

    @Test
    public void aPullToRefreshShowsTheGenresAndTheStationsThatTheFirstLoadMissed() {
        // Set before start so the very first load of the genres fails.
        StandInServer.fault("storage.example", "http");
        MainActivity activity = screen.start();
        activity.binding.bottomNav.setSelectedItemId(R.id.action_tab_s3_genres);
        FragmentTabS3Genres genres = activity.genresTab;
        // Loaded and no longer loading means the attempt finished, here with nothing.
        screen.waitFor("the failed load", () -> genres.isLoaded && !genres.isLoading);
        assertEquals(0, genres.adapter.getItemCount());
        StandInServer.clearFaults();
        MainScreen.pull(genres.binding.swipeRefresh);
        screen.waitFor("the genres in the grid", () -> genres.adapter.getItemCount() > 0);

        // Offline makes the first load of the station list fail the same way; going back online
        // and pulling recovers it.
        screen.offline();
        screen.tapRow(genres.binding.recyclerView, 0, R.id.layout_root);
        FragmentS3GenreStations stations = (FragmentS3GenreStations) screen.top();
        screen.waitFor("the offline load", () -> stations.isLoaded && !stations.isLoading);
        assertEquals(0, stations.adapter.getItemCount());
        screen.online();
        MainScreen.pull(stations.binding.swipeRefresh);
        screen.waitFor("the genre's stations in the list", () -> stations.adapter.getItemCount() > 0);
    }
}
