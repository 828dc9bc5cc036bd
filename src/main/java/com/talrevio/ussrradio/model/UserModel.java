package com.talrevio.ussrradio.model;

/**
 * The signed-in user as the sign-in answer gives it (read by Gson); the settings store keeps it.
 */
public class UserModel {

    /**
     * No SerializedName on any field: Gson expects the answer's keys to match the field names,
     * e.g. "userToken".
     */
    private long id;
    private String email;
    private String userToken;
    private String name;
    private String image;

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
