/*
 * Gson model of a per-station streams reply: the station id, a version, a declared stream count
 * and the list of S3Stream entries.
 */
package com.talrevio.ussrradio.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class S3StreamsResponse {

    @SerializedName("station_id")
    private String stationId;

    @SerializedName("version")
    private String version;

    /**
     * Read from "total_streams" as given and not derived from the list, so it can differ from
     * getStreams().size(); a missing key leaves 0.
     */
    @SerializedName("total_streams")
    private int totalStreams;

    @SerializedName("streams")
    private List<S3Stream> streams;

    public S3StreamsResponse() {
    }

    // Getters
    public String getStationId() { return stationId; }
    public String getVersion() { return version; }
    public int getTotalStreams() { return totalStreams; }
    public List<S3Stream> getStreams() { return streams; }

    // Setters
    public void setStationId(String stationId) { this.stationId = stationId; }
    public void setVersion(String version) { this.version = version; }
    public void setTotalStreams(int totalStreams) { this.totalStreams = totalStreams; }
    public void setStreams(List<S3Stream> streams) { this.streams = streams; }
}
