/*
 * Keeps one shared Retrofit instance that parses JSON with Gson, and rebuilds it only when a
 * caller asks for a different base URL. Callers choose among three fixed base URLs.
 */
package com.talrevio.ussrradio.services;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final String BASE_URL1 = "https://at1.api.radio-browser.info/json/";
    public static final String BASE_URL2 = "https://de2.api.radio-browser.info/json/";
    public static final String BASE_URL3 = "https://fi1.api.radio-browser.info/json/";
    private static Retrofit retrofit;


    public static Retrofit getClient(String baseUrl) {
        // Compares against the URL string Retrofit stores, so alternating between base URLs builds
        // a new client on each switch.
        if (retrofit==null || !retrofit.baseUrl().toString().equals(baseUrl)){
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
