/*
 * Gson model of a stations index: a version, an update time and a list of S3RadioStation entries,
 * with a lookup by station id and a toString that reports the list size.
 */
package com.talrevio.ussrradio.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class S3StationsIndex {

    @SerializedName("version")
    private String version;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("stations")
    private List<S3RadioStation> stations;

    /**
     * Gson calls this constructor, so JSON without a "stations" key leaves an empty list.
     */
    public S3StationsIndex() {
        this.stations = new ArrayList<>();
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<S3RadioStation> getStations() {
        return stations;
    }

    public void setStations(List<S3RadioStation> stations) {
        this.stations = stations;
    }

    /**
     * Walks the list in order and returns the first station whose id equals stationId. It returns
     * null when nothing matches or the list is null, and a null stationId never matches.
     */
    public S3RadioStation getStationById(String stationId) {
        if (stations != null) {
            for (S3RadioStation station : stations) {
                if (station.getId().equals(stationId)) {
                    return station;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "S3StationsIndex{" +
                "version='" + version + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", stationsCount=" + (stations != null ? stations.size() : 0) +
                '}';
    }
}
