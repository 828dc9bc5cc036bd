package com.talrevio.ussrradio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A podcast of an iTunes feed (FeedModel's "results"); it is handed to the podcast screen as a
 * Parcelable that carries its JSON.
 */
public class PodCastModel implements Parcelable {

    @SerializedName("collectionName")
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // The parcel holds a string only, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes in as one Gson JSON string, so only the fields Gson writes survive
        // the trip.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<PodCastModel> CREATOR = new Parcelable.Creator<PodCastModel>() {
        @Override
        public PodCastModel createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote.
            return new Gson().fromJson(in.readString(), PodCastModel.class);
        }

        @Override
        public PodCastModel[] newArray(int size) {
            return new PodCastModel[size];
        }
    };
}
