/*
 * Gson target for a search reply: the "results" array becomes a PodCastModelMp3 list, and
 * "resultCount" is read as a separate integer.
 */
package com.talrevio.ussrradio.itunes.model;

import com.talrevio.ussrradio.model.PodCastModelMp3;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SearchResultModelMp3 {
    /**
     * Taken from the JSON as given and not computed from the list, so it can differ from
     * getListPodcastsMp3().size().
     */
    @SerializedName("resultCount")
    private int resultCount;

    @SerializedName("results")
    private ArrayList<PodCastModelMp3> listPodcastsMp3;

    public SearchResultModelMp3(int resultCount, ArrayList<PodCastModelMp3> listPodcastsMp3) {
        this.resultCount = resultCount;
        this.listPodcastsMp3 = listPodcastsMp3;
    }

    public ArrayList<PodCastModelMp3> getListPodcastsMp3() {
        return listPodcastsMp3;
    }

    public int getResultCount() {
        return resultCount;
    }
}
