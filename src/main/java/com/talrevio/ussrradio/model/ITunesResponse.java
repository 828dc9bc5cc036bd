package com.talrevio.ussrradio.model;

import java.util.List;

import unnamed.JsonKey;

/**
 * Only artworkUrl100 is read from each result; results may be null when the key is missing.
 */
public class ITunesResponse {
    @JsonKey("results")
    private List<ITunesResult> results;

    public List<ITunesResult> getResults() { return results; }

    public static class ITunesResult {
        @JsonKey("artworkUrl100")
        private String artworkUrl100;

        public String getArtworkUrl100() { return artworkUrl100; }
    }
}
