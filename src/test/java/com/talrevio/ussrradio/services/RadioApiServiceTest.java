package com.talrevio.ussrradio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talrevio.ussrradio.model.Genre;
import com.talrevio.ussrradio.model.GenreLetter;
import com.talrevio.ussrradio.model.RadioStation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.StandInServer;

/**
 * The global search client: letters, the genres of a letter, a genre's stations and the text
 * search, page by page, built as the search screen builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioApiServiceTest {

    private RadioApiService api;

    @Before
    public void setUp() {
        StandInServer.start();
        api = new Retrofit.Builder()
                .baseUrl("https://radio-api.example/newadmin/globalapp/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RadioApiService.class);
    }

    private static List<String> titles(List<RadioStation> stations) {
        List<String> titles = new ArrayList<>();
        for (RadioStation s : stations) titles.add(s.getTitle() + " / " + s.getGenreName());
        return titles;
    }

    @Test
    public void lettersThenGenresThenStations() throws IOException {
        List<GenreLetter> letters = api.getLetters().execute().body();
        assertEquals(9, letters.size());
        GenreLetter c = letters.get(2);
        assertEquals("c", c.getLetter());
        assertEquals(3, c.getGenreCount());
        assertEquals(6, c.getTotalStations());

        List<Genre> genres = api.getGenresByLetter("r").execute().body();
        assertEquals(2, genres.size());
        Genre rock = genres.get(0);
        assertEquals("Rock", rock.getName());

        assertEquals(List.of("Rock Classics / Rock", "Rock Ballads / Rock"), titles(api.getStations(rock.getId(), 1, 2).execute().body()));
        assertEquals(List.of("Metal Forge / Rock"), titles(api.getStations(rock.getId(), 3, 2).execute().body()));
        assertEquals(List.of(), titles(api.getStations(rock.getId(), 4, 2).execute().body()));
        RadioStation first = api.getStations(rock.getId(), 1, 40).execute().body().get(0);
        assertEquals("https://api.example/live/global-121", first.getStreamUrl());
    }

    @Test
    public void searchPagesAndAnEmptyQueryIsRefused() throws IOException {
        assertEquals(List.of("Jazz Club Moscow / Jazz", "Jazz Standards / Jazz", "Bebop Corner / Jazz"),
                titles(api.searchStations("jazz", 1, 3).execute().body()));
        assertEquals(List.of("Vinyl Retro Jazz / Retro"), titles(api.searchStations("jazz", 2, 3).execute().body()));
        assertFalse(api.searchStations(" ", 1, 40).execute().isSuccessful());
    }
}
