package com.talrevio.ussrradio.services;

import static org.junit.Assert.assertEquals;

import com.talrevio.ussrradio.model.CountriesResponseItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import standin.StandInServer;

/**
 * radio-browser's tags/{tag} through ApiClient and ApiInterface, tried mirror by mirror as the tag
 * screen does: an HTTP error, an empty body or a failure moves on to the next mirror.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static final List<String> MIRRORS = List.of(ApiClient.BASE_URL1, ApiClient.BASE_URL2, ApiClient.BASE_URL3);

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void repair() {
        StandInServer.clearFaults();
    }

    /** The names of the first mirror that answers, with that mirror's index, or null. */
    private static List<String> tagWiseList(String tag) {
        for (int i = 0; i < MIRRORS.size(); i++) {
            try {
                Response<List<CountriesResponseItem>> response = ApiClient.getClient(MIRRORS.get(i))
                        .create(ApiInterface.class).getTagWiseList(tag).execute();
                if (response.isSuccessful() && response.body() != null) {
                    List<String> names = new ArrayList<>();
                    names.add("mirror " + i);
                    for (CountriesResponseItem item : response.body()) names.add(item.getName());
                    return names;
                }
            } catch (Exception e) {
                // the next mirror
            }
        }
        return null;
    }

    @Test
    public void tagsMatchingTheTagComeFromTheFirstMirror() {
        assertEquals(List.of("mirror 0", "classic rock", "hard rock", "rock"), tagWiseList("rock"));
        assertEquals(List.of("mirror 0"), tagWiseList("polka"));
    }

    @Test
    public void failedMirrorsAreSkipped() {
        StandInServer.fault("at1.api.radio-browser.info", "http");
        StandInServer.fault("de2.api.radio-browser.info", "empty");
        assertEquals(List.of("mirror 2", "jazz", "smooth jazz"), tagWiseList("JAZZ"));
        StandInServer.fault("fi1.api.radio-browser.info", "garbage");
        assertEquals(null, tagWiseList("jazz"));
    }
}
