/*
 * Declares a Retrofit GET to the relative path search, with term and limit as query parameters,
 * returning an ITunesResponse call.
 */
package com.talrevio.ussrradio.api;

import com.talrevio.ussrradio.model.ITunesResponse;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ITunesService {

    @GET("search")
    Call<ITunesResponse> searchSong(@Query("term") String term, @Query("limit") int limit);
}
