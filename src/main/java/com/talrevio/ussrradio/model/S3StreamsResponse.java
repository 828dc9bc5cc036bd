package com.talrevio.ussrradio.model;

import java.util.List;

import unnamed.JsonKey;

/**
 * Stream list for one station; totalStreams comes from the payload and is not checked against the
 * list size.
 */
public class S3StreamsResponse {

    @JsonKey("station_id")
    private String stationId;

    @JsonKey("version")
    private String version;

    @JsonKey("total_streams")
    private int totalStreams;

    @JsonKey("streams")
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
