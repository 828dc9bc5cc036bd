/*
 * Gson target that keeps only the "artworkUrl100" string of each item in a JSON "results" array;
 * other keys are ignored during parsing.
 */
package com.talrevio.ussrradio.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ITunesResponse {
    @SerializedName("results")
    private List<ITunesResult> results;

    public List<ITunesResult> getResults() { return results; }

    public static class ITunesResult {
        @SerializedName("artworkUrl100")
        private String artworkUrl100;

        public String getArtworkUrl100() { return artworkUrl100; }
    }
}
