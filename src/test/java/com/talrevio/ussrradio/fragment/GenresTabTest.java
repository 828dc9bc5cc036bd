package com.talrevio.ussrradio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.MainScreen;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.S3Genre;
import com.talrevio.ussrradio.model.S3RadioStation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PlayerManager;

/**
 * The S3 genres tab (B2): genre, its stations, a station's tracks playing, and the mini player
 * stepping through the genre's stations (C2).
 */
@RunWith(RobolectricTestRunner.class)
public class GenresTabTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    private static String playingStation() {
        RadioModel current = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        return current != null && current.isS3Station() && PlayerManager.getInstance().isPlaying() ? current.getS3StationId() : null;
    }

    @Test
    public void genreOpensItsStationsWhoseTracksPlayAndTheMiniPlayerStepsThroughThem() {
        MainActivity activity = screen.start();
        activity.binding.bottomNav.setSelectedItemId(R.id.action_tab_s3_genres);
        screen.waitFor("the genres", () -> activity.genresTab.items.size() > 0);
        int estrada = -1;
        for (int i = 0; i < activity.genresTab.items.size(); i++) {
            if (((S3Genre) activity.genresTab.items.get(i)).getStationCount() == 2) estrada = i;
        }
        screen.tapRow(activity.genresTab.binding.recyclerView, estrada, R.id.layout_root);
        FragmentS3GenreStations stations = (FragmentS3GenreStations) screen.top();
        screen.waitFor("the genre's stations", () -> stations.items.size() == 2);
        String first = ((S3RadioStation) stations.items.get(0)).getId();
        String second = ((S3RadioStation) stations.items.get(1)).getId();

        screen.tapRow(stations.binding.recyclerView, 0);
        screen.waitFor("a track of " + first, () -> first.equals(playingStation()));
        RadioModel track = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        assertTrue(track.getLinkRadio().startsWith("https://storage.example/radio/" + first + "/"));
        assertEquals(track.getName(), activity.binding.player.tvRadioName.getText().toString());

        screen.click(activity.binding.player.btnSmallNext);
        screen.waitFor("a track of " + second, () -> second.equals(playingStation()));
        screen.click(activity.binding.player.btnSmallNext);
        screen.waitFor("the genre's first station again", () -> first.equals(playingStation()));
        screen.click(activity.binding.player.btnSmallPrev);
        screen.waitFor("the last station", () -> second.equals(playingStation()));
    }
}
