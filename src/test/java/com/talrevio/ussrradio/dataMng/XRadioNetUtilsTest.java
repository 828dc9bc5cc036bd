/*
 * Exercises XRadioNetUtils' static fetchers against the answers StandInServer gives: genres and
 * countries; station lists filtered by country, genre or query with offset and limit; top,
 * trending and single stations; podcasts; failed fetches that return null; and the iTunes artwork
 * lookup. StandInServer is started before each test, and any fault set during a test is cleared
 * after it.
 */
package com.talrevio.ussrradio.dataMng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.talrevio.ussrradio.model.CountryModel;
import com.talrevio.ussrradio.model.GenreModel;
import com.talrevio.ussrradio.model.PodCastModelMp3;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.TopRadioModel;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The radio API and the iTunes lookup through XRadioNetUtils, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class XRadioNetUtilsTest {

    /**
     * The Robolectric application serves as the Context for the calls that read settings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void repair() {
        StandInServer.clearFaults();
    }

    /**
     * Casts every item to RadioModel, so it is only given station results, TopRadioModel items
     * included.
     */
    private static List<String> names(ResultModel result) {
        List<String> names = new ArrayList<>();
        for (Object item : result.getListModels()) names.add(((RadioModel) item).getName());
        return names;
    }

    @Test
    public void genresAndCountriesAreParsed() {
        ResultModel genres = XRadioNetUtils.getGenres();
        assertTrue(genres.isResultOk());
        assertEquals(6, genres.getListModels().size());
        GenreModel rock = (GenreModel) genres.getListModels().get(1);
        assertEquals(2, rock.getId());
        assertEquals("Рок", rock.getName());

        ResultModel countries = XRadioNetUtils.getCountries();
        assertEquals("Беларусь", ((CountryModel) countries.getListModels().get(3)).getName());
    }

    @Test
    public void getRadiosFiltersSearchesAndPages() {
        // genre 2 (rock) in country 2: ids 5 and 8
        assertEquals(List.of("Рок Подвал", "Тяжёлый Металл"), names(XRadioNetUtils.getRadiosByCountryAndGenre(context, 2, 2, 0, 10)));
        // The all-lowercase query still matches the capitalised name, and only that one station.
        assertEquals(List.of("Свинг Москва"), names(XRadioNetUtils.searchRadios(context, "свинг москва", 0, 10)));
        List<String> jazz = names(XRadioNetUtils.searchRadios(context, "джаз", 0, 10));
        assertEquals(List.of("Джаз на Неве", "Свинг Москва", "Ночной Джаз", "Киевский Джаз"), jazz);
        // the page value goes out as the offset
        assertEquals(List.of("Свинг Москва", "Ночной Джаз"), names(XRadioNetUtils.searchRadios(context, "джаз", 1, 2)));
        // With -1 for both ids and a null query, the limit of 3 returns these three stations in
        // this order.
        assertEquals(List.of("Радио Маяк Ретро", "Советская Волна", "Ленинградский Рок"),
                names(XRadioNetUtils.getRadios(context, -1, -1, null, 0, 3, true)));
        // The first station of country 5 shows how the stream link, image link and tags are
        // carried into RadioModel.
        RadioModel first = (RadioModel) XRadioNetUtils.getRadiosByCountry(context, 5, 0, 1).getListModels().get(0);
        assertEquals("https://api.example/live/radio-11", first.getLinkRadio());
        assertEquals("https://radioapi.example/images/radio-11.jpg", first.getArtWork());
        assertEquals("джаз, ночь", first.getTags());
    }

    @Test
    public void topTrendingAndOneRadio() {
        ResultModel top = XRadioNetUtils.getTopRadios(context, 2);
        assertTrue(top.getListModels().get(0) instanceof TopRadioModel);
        assertEquals(List.of("Советская Волна", "Ленинградский Рок"), names(top));
        // Different type strings select different top lists; the editor list at offset 0 matches
        // what getTopRadios gave above.
        assertEquals(List.of("Ретро Хит Парад", "Тяжёлый Металл"), names(XRadioNetUtils.getTopRadiosByType(context, "new_release", 1, 2)));
        assertEquals(List.of("Советская Волна", "Ленинградский Рок"), names(XRadioNetUtils.getTopRadiosByType(context, "editor", 0, 2)));
        assertEquals(List.of("Рок Подвал", "Ретро Хит Парад"), names(XRadioNetUtils.getTrendingRadios(context, 0, 2)));

        // getRadioByContext reads the last played id from the settings, so storing 13 here decides
        // which station comes back.
        XRadioSettingManager.setLastPlayedRadioId(context, 13);
        assertEquals(List.of("Консерватория"), names(XRadioNetUtils.getRadioByContext(context)));
        // An unknown numeric id gives a result that is present but not ok, unlike the non-numeric
        // id above, which gives null.
        assertFalse(XRadioNetUtils.getRadioById("99").isResultOk());
    }

    @Test
    public void podcastsOfTheCallerSearchAndFeature() {
        // true with a null query asks for the featured podcasts; false with a query searches by
        // name.
        ResultModel featured = XRadioNetUtils.getPodcastsMp3(0, 10, true, null);
        assertEquals(3, featured.getListModels().size());
        ResultModel found = XRadioNetUtils.getPodcastsMp3(0, 10, false, "сказки");
        assertEquals("Сказки на ночь", ((PodCastModelMp3) found.getListModels().get(0)).getName());
    }

    @Test
    public void failedAnswersGiveNull() {
        // a radio id that is no number: HTTP 400
        assertNull(XRadioNetUtils.getRadioById("abc"));
        java.lang.reflect.Type type = new TypeToken<ResultModel<RadioModel>>() {}.getType();
        String url = "https://radioapi.example/genre/ussrradio//apiV2/api.php?method=getRadios&api_key=YOUR_API_KEY";
        // The fault name is the assertion message, so a failure shows which kind of broken answer
        // fetchResult did not turn into null.
        for (String fault : new String[]{"http", "empty", "garbage"}) {
            StandInServer.fault("radioapi.example", fault);
            assertNull(fault, XRadioNetUtils.fetchResult(url, type));
        }
    }

    @Test
    public void itunesArtworkForAKnownSongOnly() {
        assertEquals("https://itunes.apple.com/art/9/100x100bb.jpg", XRadioNetUtils.fetchItunesImage("Northern Sky", "The Polar Lights"));
        // the S3 player asks with the station's name as the artist
        assertEquals("https://itunes.apple.com/art/6/100x100bb.jpg", XRadioNetUtils.fetchItunesImage("Группа Спутник - Космос зовёт", "Космический рок"));
        // Unmatched lookups give null, not an empty link.
        assertNull(XRadioNetUtils.fetchItunesImage("Хоровод", "Ансамбль Калинка"));
        assertNull(XRadioNetUtils.fetchItunesImage("No Such Song", "Nobody"));
    }
}
