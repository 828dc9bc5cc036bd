/*
 * Holds one station row from the global search API as Gson reads it, along with a favourite flag
 * that the app sets itself. The getters and setters read and write the fields directly, with no
 * checks.
 */
package com.talrevio.ussrradio.model;

import com.google.gson.annotations.SerializedName;

/**
 * A station of the global search API
 * ({"id","title","url","stream_url","genre_name","artwork"}); the favourite flag is the app's own.
 */
public class RadioStation {

    /**
     * The API's numeric station id, kept as an int.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    /**
     * The API sends both a url and a stream_url, and each is kept in its own field.
     */
    @SerializedName("stream_url")
    private String streamUrl;

    @SerializedName("genre_name")
    private String genreName;

    @SerializedName("artwork")
    private String artWork;

    /**
     * This field has no SerializedName, so Gson matches it by the field name itself; setFavorite
     * changes it in the app.
     */
    private boolean favorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public String getArtWork() {
        return artWork;
    }

    public void setArtWork(String artWork) {
        this.artWork = artWork;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
