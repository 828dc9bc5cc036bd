/*
 * Gson target for image URLs keyed by "150x150", "480x480" and "1000x1000"; the medium and large
 * getters fall back to smaller sizes.
 */
package com.talrevio.ussrradio.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ArtworkModel implements Serializable {

    @SerializedName("150x150")
    private String small;

    @SerializedName("480x480")
    private String medium;

    @SerializedName("1000x1000")
    private String large;

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium != null ? medium : small;
    }

    public String getLarge() {
        // Tries large, then medium, then small: with only small set to "a", both getLarge() and
        // getMedium() return "a".
        return large != null ? large : (medium != null ? medium : small);
    }

    @Override
    public String toString() {
        return "ArtworkModel{" +
                "small='" + small + '\'' +
                ", medium='" + medium + '\'' +
                ", large='" + large + '\'' +
                '}';
    }
}
