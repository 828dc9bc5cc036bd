package com.talrevio.ussrradio.model;

import com.google.gson.annotations.SerializedName;

/**
 * A genre of the global search API ({"id","name"}); its stations are asked for by its id.
 */
public class Genre {

    /**
     * The value sent back as genre_id to RadioApiService.getStations.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
