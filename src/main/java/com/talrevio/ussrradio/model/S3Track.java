/*
 * Gson model of one track with an id, file name, URL and integer duration. It can be built by Gson
 * through the empty constructor or directly with all four values.
 */
package com.talrevio.ussrradio.model;

import com.google.gson.annotations.SerializedName;

public class S3Track {

    @SerializedName("id")
    private String id;

    @SerializedName("filename")
    private String filename;

    @SerializedName("url")
    private String url;

    /**
     * A missing "duration" key leaves 0, and a fractional JSON number such as 12.5 makes Gson
     * fail, since the field is an int.
     */
    @SerializedName("duration")
    private int duration; 

    public S3Track() {}

    public S3Track(String id, String filename, String url, int duration) {
        this.id = id;
        this.filename = filename;
        this.url = url;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Includes every field, the URL as well, unlike S3RadioStation.toString.
        return "S3Track{" +
                "id='" + id + '\'' +
                ", filename='" + filename + '\'' +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                '}';
    }
}
