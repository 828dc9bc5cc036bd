package com.talrevio.ussrradio.services;

import com.talrevio.ussrradio.model.Genre;
import com.talrevio.ussrradio.model.GenreLetter;
import com.talrevio.ussrradio.model.RadioStation;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The global search API (https://radio-api.example/newadmin/globalapp/): the letters that genres
 * start with, the genres of a letter, the stations of a genre and a text search of stations.
 * Pages count from 1.
 */
public interface RadioApiService {

    @GET("letters")
    Call<List<GenreLetter>> getLetters();

    /**
     * letter is one of the values that getLetters returns.
     */
    @GET("genres")
    Call<List<Genre>> getGenresByLetter(@Query("letter") String letter);

    /**
     * genreId is a Genre's id. Pages start at 1, so skipping n rows at limit l means page n / l +
     * 1, e.g. 40 rows at limit 20 is page 3.
     */
    @GET("stations")
    Call<List<RadioStation>> getStations(@Query("genre_id") int genreId, @Query("page") int page, @Query("limit") int limit);

    /**
     * query is sent as the "query" parameter; paging works as in getStations.
     */
    @GET("search")
    Call<List<RadioStation>> searchStations(@Query("query") String query, @Query("page") int page, @Query("limit") int limit);
}
