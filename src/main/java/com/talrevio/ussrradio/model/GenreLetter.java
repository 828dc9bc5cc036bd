/*
 * Gson target pairing one letter with its "genre_count" and "total_stations" values; the setters
 * only overwrite fields, and nothing ties the two counts together.
 */
package com.talrevio.ussrradio.model;

import com.google.gson.annotations.SerializedName;

public class GenreLetter {
    @SerializedName("letter")
    private String letter;

    /**
     * When the key is missing from the JSON, the int stays at 0.
     */
    @SerializedName("genre_count")
    private int genreCount;

    @SerializedName("total_stations")
    private int totalStations;

    // Getters and setters
    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getGenreCount() {
        return genreCount;
    }

    public void setGenreCount(int genreCount) {
        this.genreCount = genreCount;
    }

    public int getTotalStations() {
        return totalStations;
    }

    public void setTotalStations(int totalStations) {
        this.totalStations = totalStations;
    }
}
