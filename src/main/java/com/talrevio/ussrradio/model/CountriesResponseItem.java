package com.talrevio.ussrradio.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of a radio-browser list (tag, language or country); the lists show only its name.
 */
public class CountriesResponseItem {

    /**
     * Gson fills it from the "name" key; it stays null when a row lacks that key.
     */
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
