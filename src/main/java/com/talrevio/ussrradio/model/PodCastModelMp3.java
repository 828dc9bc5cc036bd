package com.talrevio.ussrradio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.talrevio.ussrradio.ypylibs.model.AbstractModel;

/**
 * A podcast of the radio API (getPodcasts: {"id","name","img"}); it is handed to the podcast
 * screen as a Parcelable that carries its JSON.
 */
public class PodCastModelMp3 extends AbstractModel implements Parcelable {

    /** The list's placeholder row (createEmptyModel), not a podcast of the answer. */
    private transient boolean emptyModel;

    /**
     * The flag is transient, so Gson leaves it out of the parcel's JSON: a copy read from a parcel
     * is never the placeholder.
     */
    public PodCastModelMp3(boolean emptyModel) {
        this.emptyModel = emptyModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One Gson JSON string carries every field that is not transient.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<PodCastModelMp3> CREATOR = new Parcelable.Creator<PodCastModelMp3>() {
        @Override
        public PodCastModelMp3 createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote.
            return new Gson().fromJson(in.readString(), PodCastModelMp3.class);
        }

        @Override
        public PodCastModelMp3[] newArray(int size) {
            return new PodCastModelMp3[size];
        }
    };
}
