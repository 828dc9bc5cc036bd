package com.talrevio.ussrradio.api;

import com.talrevio.ussrradio.model.ITunesResponse;

import retrofit2.Call;

import unnamed.GetRequest;
import unnamed.QueryParam;

/**
 * Declares the search call whose reply is read as ITunesResponse.
 */
public interface ITunesService {

    /**
     * Both arguments go out as the query values named term and limit.
     */
    @GetRequest("search")
    Call<ITunesResponse> searchSong(@QueryParam("term") String term, @QueryParam("limit") int limit);
}
