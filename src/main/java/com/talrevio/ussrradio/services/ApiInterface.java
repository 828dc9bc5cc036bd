package com.talrevio.ussrradio.services;

import com.talrevio.ussrradio.model.CountriesResponseItem;
import com.talrevio.ussrradio.model.RadioListResponseItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Relative paths are resolved against the base URL given to ApiClient.getClient, so every call
 * goes to whichever mirror built the client.
 */
public interface ApiInterface {

   // for get all tags (genres)
    @GET("tags")
    Call<List<CountriesResponseItem>> getAllGenres();
// for get all languages
    @GET("languages")
    Call<List<CountriesResponseItem>> getAllLanguages();
// for get countries list
    @GET("countries")
    Call<List<CountriesResponseItem>> getAllCountries();

    // to search stations by name
    @GET("stations/search")
    Call<List<RadioListResponseItem>> getListfromSearch(@Query("name") String search);

            // to get stations based on country
    @GET("stations/bycountry/{search}")
    Call<List<RadioListResponseItem>> getListfromCountries(@Path("search") String search);
// to get stations based on tag (just like genre)
    @GET("stations/bytag/{search}")
    Call<List<RadioListResponseItem>> getListfromTags(@Path("search") String search);
    // to get stations based on language
    @GET("stations/bylanguage/{search}")
    Call<List<RadioListResponseItem>> getListfromLanguages(@Path("search") String search);

    /**
     * Returns tag entries, not stations, so the response type matches the tags list rather than
     * the station lists.
     */
    @GET("tags/{tag}")
    Call<List<CountriesResponseItem>> getTagWiseList(@Path("tag") String tag);
}
