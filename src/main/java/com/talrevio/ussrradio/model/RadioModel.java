package com.talrevio.ussrradio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.talrevio.ussrradio.ypylibs.music.model.YPYMusicModel;

import java.io.File;

/**
 * A radio station, a stream of an S3 station or one S3 track, as the lists show it and the
 * player plays it. The radio API sends the JSON fields; favourites and the play queue are stored
 * as the Gson JSON of these objects, so every field round-trips.
 */
public class RadioModel extends YPYMusicModel {

    @SerializedName("img")
    private String artWork;

    @SerializedName("link")
    private String linkRadio;

    @SerializedName("tags")
    private String tags;

    @SerializedName("bitrate")
    private String bitRate;

    @SerializedName("view_count")
    private long viewCount;

    /**
     * Only 1 means favourite; any other value reads as not.
     */
    @SerializedName("is_fav")
    private int isFav;

    @SerializedName("is_podcast")
    private boolean podCast;

    @SerializedName("is_audius")
    private boolean audiusTrack;

    /** The track title of an S3 track or the stream name; the name stays the station's. */
    private String song;

    /**
     * These have no SerializedName, so Gson stores them under their field names; they still
     * round-trip through the stored JSON.
     */
    private boolean s3Station;
    private String s3StationId;
    /** The S3 station's own cover, kept when the artwork is replaced by a song's cover. */
    private String stationArtworkUrl;
    private boolean s3MetadataUnlocked;
    private boolean forceYPYPlayer;

    public RadioModel() {
    }

    public RadioModel(long id, String name, String artWork) {
        super(id, name);
        this.artWork = artWork;
    }

    public String getArtWork() {
        return artWork;
    }

    public void setArtWork(String artWork) {
        this.artWork = artWork;
    }

    /**
     * The station's own picture, shown where no artwork is set.
     */
    public String getImage() {
        return stationArtworkUrl;
    }

    public String getLinkRadio() {
        return linkRadio;
    }

    public void setLinkRadio(String linkRadio) {
        this.linkRadio = linkRadio;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public long getViewCount() {
        return viewCount;
    }

    public boolean isFavorite() {
        // Compares with 1, so a value of 2 from setIsFav is not a favourite.
        return isFav == 1;
    }

    public void setFavorite(boolean favorite) {
        this.isFav = favorite ? 1 : 0;
    }

    public void setIsFav(int isFav) {
        // Stores the value as given; isFavorite counts only 1.
        this.isFav = isFav;
    }

    public boolean isPodCast() {
        return podCast;
    }

    public boolean isAudiusTrack() {
        return audiusTrack;
    }

    public boolean isS3Station() {
        return s3Station;
    }

    public void setS3Station(boolean s3Station) {
        this.s3Station = s3Station;
    }

    public String getS3StationId() {
        return s3StationId;
    }

    public void setS3StationId(String s3StationId) {
        this.s3StationId = s3StationId;
    }

    public String getStationArtworkUrl() {
        return stationArtworkUrl;
    }

    public void setStationArtworkUrl(String stationArtworkUrl) {
        this.stationArtworkUrl = stationArtworkUrl;
    }

    public boolean isS3MetadataUnlocked() {
        return s3MetadataUnlocked;
    }

    public void setS3MetadataUnlocked(boolean s3MetadataUnlocked) {
        this.s3MetadataUnlocked = s3MetadataUnlocked;
    }

    public void setForceYPYPlayer(boolean forceYPYPlayer) {
        this.forceYPYPlayer = forceYPYPlayer;
    }

    public boolean isUseYPYPlayer() {
        return forceYPYPlayer;
    }

    /**
     * A live stream never ends, so only podcast episodes and S3 tracks are files to download.
     */
    public boolean canDownload() {
        return podCast || s3Station;
    }

    /**
     * True when the local path is a file that is there.
     */
    public boolean isOfflineFile() {
        return isOfflineModel() && new File(getPath()).exists();
    }

    public String getShareStr() {
        // e.g. a name and a link give "Name\nlink"; with no link the name stands alone.
        return TextUtils.isEmpty(linkRadio) ? getName() : getName() + "\n" + linkRadio;
    }

    /**
     * One station is one id, whichever list it came from.
     */
    @Override
    public boolean equals(Object o) {
        // Only the id counts: name, link and flags are ignored, so a favourite and the same
        // station from a search are equal.
        return o instanceof RadioModel && ((RadioModel) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Built from the id only, so it agrees with equals in sets and maps.
        return Long.hashCode(getId());
    }

    public static final Parcelable.Creator<RadioModel> CREATOR = new Parcelable.Creator<RadioModel>() {
        @Override
        public RadioModel createFromParcel(Parcel in) {
            // The whole model comes back from one JSON string in the parcel.
            return new Gson().fromJson(in.readString(), RadioModel.class);
        }

        @Override
        public RadioModel[] newArray(int size) {
            return new RadioModel[size];
        }
    };
}
