package com.talrevio.ussrradio.ypylibs.model;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the app's list models: every item of a list screen has an id and a name.
 */
public class AbstractModel {

    /**
     * Gson fills these by the JSON names; a missing key leaves id 0 and name null.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public AbstractModel() {
    }

    public AbstractModel(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
