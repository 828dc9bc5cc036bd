/*
 * Gson maps a JSON object's "results" array onto a list of PodCastModel items; the constructor
 * stores the list and the getter returns that same reference, without copying.
 */
package com.talrevio.ussrradio.itunes.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class FeedModel {
    @SerializedName("results")
    private ArrayList<com.talrevio.ussrradio.model.PodCastModel> listPodcast;

    public FeedModel(ArrayList<com.talrevio.ussrradio.model.PodCastModel> listPodcast) {
        this.listPodcast = listPodcast;
    }

    public ArrayList<com.talrevio.ussrradio.model.PodCastModel> getListPodcast() {
        return listPodcast;
    }
}
