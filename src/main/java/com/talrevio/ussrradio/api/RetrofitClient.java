/*
 * Builds one shared Retrofit instance on first use, with Gson as the converter, and returns that
 * same instance on later calls.
 */
package com.talrevio.ussrradio.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the iTunes Search API, for ITunesService.
 */
public class RetrofitClient {

    private static final String BASE_URL = "https://itunes.apple.com/";
    private static Retrofit retrofit;

    /**
     * synchronized, so two first callers cannot each build their own client.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
