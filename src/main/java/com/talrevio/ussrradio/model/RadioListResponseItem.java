package com.talrevio.ussrradio.model;

import com.google.gson.annotations.SerializedName;

/**
 * One station row of a radio-browser station list.
 */
public class RadioListResponseItem {

    @SerializedName("stationuuid")
    private String stationUuid;

    @SerializedName("name")
    private String name;

    @SerializedName("url_resolved")
    private String urlResolved;

    @SerializedName("favicon")
    private String favicon;

    @SerializedName("tags")
    private String tags;

    /**
     * The station as the app plays it; its id comes from the station's uuid, so the same station
     * is the same radio each time.
     */
    public RadioModel toRadioModel() {
        // The uuid's hashCode is the id, so the same uuid always gives the same id. Every station
        // without a uuid gets id 0, and RadioModel.equals treats all of them as one station.
        RadioModel radio = new RadioModel(stationUuid != null ? stationUuid.hashCode() : 0, name, favicon);
        radio.setLinkRadio(urlResolved);
        radio.setTags(tags);
        return radio;
    }
}
