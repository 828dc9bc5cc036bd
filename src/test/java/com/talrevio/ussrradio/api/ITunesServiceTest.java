/*
 * Starts StandInServer before each test, then searches through an ITunesService made from
 * RetrofitClient's client. It expects the artwork link of a song the server knows, and an empty
 * result list for a station name it does not know.
 */
package com.talrevio.ussrradio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrevio.ussrradio.model.ITunesResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import standin.StandInServer;

/**
 * The station screen's iTunes search through RetrofitClient and ITunesService.
 */
@RunWith(RobolectricTestRunner.class)
public class ITunesServiceTest {

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @Test
    public void searchSongGivesTheArtworkOfAKnownSongOnly() throws IOException {
        ITunesService service = RetrofitClient.getClient().create(ITunesService.class);
        // execute() runs the call synchronously on the test thread, so body() is ready for the
        // assertions without a callback.
        ITunesResponse found = service.searchSong("Marina Vale Summer Rain", 1).execute().body();
        assertEquals("https://itunes.apple.com/art/10/100x100bb.jpg", found.getResults().get(0).getArtworkUrl100());
        assertTrue(service.searchSong("Радио Маяк Ретро", 1).execute().body().getResults().isEmpty());
    }
}
