package com.talrevio.ussrradio.ypylibs.music.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.talrevio.ussrradio.ypylibs.model.AbstractModel;

/**
 * What the player plays: a named item with an artist, a duration in ms (0 for a live stream)
 * and, once it is on the device, a local path. It travels to the service inside an Intent, so it
 * is Parcelable; the parcel carries the model's JSON, and each subclass gives its CREATOR.
 */
public abstract class YPYMusicModel extends AbstractModel implements Parcelable {

    @SerializedName("artist")
    private String artist;

    @SerializedName("duration")
    private long duration;

    @SerializedName("path")
    private String path;

    public YPYMusicModel() {
    }

    public YPYMusicModel(long id, String name) {
        super(id, name);
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Offline means the item is played from the device, not from the network.
     */
    public boolean isOfflineModel() {
        // A null or empty path means the item is streamed.
        return !TextUtils.isEmpty(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes the runtime class, so subclass fields go in too; each CREATOR must read this
        // one string back into its own class.
        dest.writeString(new Gson().toJson(this));
    }
}
