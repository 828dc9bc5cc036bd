/*
 * Gson model of one station entry that holds a default and an English form of its name,
 * description and subcategory, along with a cover URL and optional lists of streams and tracks.
 * The localized getters choose between each pair by the default locale's language.
 * hasStreamsLoaded and hasTracksLoaded report whether each list holds at least one item.
 */
package com.talrevio.ussrradio.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class S3RadioStation {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("name_en")
    private String nameEn;

    @SerializedName("description")
    private String description;

    @SerializedName("description_en")
    private String descriptionEn;

    @SerializedName("genre")
    private String genre;

    @SerializedName("main_category")
    private String mainCategory;

    @SerializedName("subcategory")
    private String subcategory;

    @SerializedName("subcategory_en")
    private String subcategoryEn;

    @SerializedName("cover_url")
    private String coverUrl;

    /**
     * Gson writes this straight from "tracks_count" without calling setTracks, so after parsing it
     * need not match tracks.size(); only setTracks recomputes it.
     */
    @SerializedName("tracks_count")
    private int tracksCount;

    @SerializedName("streams")
    private List<S3Stream> streams;

    @SerializedName("tracks")
    private List<S3Track> tracks;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    private String streamsUrl;

    @SerializedName("metadata_url")
    private String metadataUrl;

    /**
     * Gson uses this no-argument constructor, so a parsed station with no "tracks" key still holds
     * an empty list rather than null.
     */
    public S3RadioStation() {
        this.tracks = new ArrayList<>();
    }

    public S3RadioStation(String id, String name, String coverUrl) {
        this.id = id;
        this.name = name;
        this.coverUrl = coverUrl;
        this.tracks = new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getMainCategory() {
        return mainCategory;
    }

    public void setMainCategory(String mainCategory) {
        this.mainCategory = mainCategory;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getSubcategoryEn() {
        return subcategoryEn;
    }

    public void setSubcategoryEn(String subcategoryEn) {
        this.subcategoryEn = subcategoryEn;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getTracksCount() {
        return tracksCount;
    }

    public void setTracksCount(int tracksCount) {
        this.tracksCount = tracksCount;
    }

    public List<S3Stream> getStreams() {
        return streams;
    }

    public void setStreams(List<S3Stream> streams) {
        this.streams = streams;
    }

    public List<S3Track> getTracks() {
        return tracks;
    }

    /**
     * Also resets tracksCount: a list of 3 tracks sets it to 3, while null sets it to 0 and leaves
     * tracks null.
     */
    public void setTracks(List<S3Track> tracks) {
        this.tracks = tracks;
        this.tracksCount = tracks != null ? tracks.size() : 0;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getStreamsUrl() {
        return streamsUrl;
    }

    public void setStreamsUrl(String streamsUrl) {
        this.streamsUrl = streamsUrl;
    }

    public String getMetadataUrl() {
        return metadataUrl;
    }

    public void setMetadataUrl(String metadataUrl) {
        this.metadataUrl = metadataUrl;
    }

    /**
     * For "ru" it returns name even when that is null or empty. For any other language it returns
     * nameEn unless that is null or empty, so with nameEn "" it falls back to name.
     */
    public String getLocalizedName() {
        String currentLang = Locale.getDefault().getLanguage();
        if ("ru".equals(currentLang)) {
            return name;
        } else {
            return (nameEn != null && !nameEn.isEmpty()) ? nameEn : name;
        }
    }

    /**
     * Same rule as getLocalizedName, applied to description and descriptionEn.
     */
    public String getLocalizedDescription() {
        String currentLang = Locale.getDefault().getLanguage();
        if ("ru".equals(currentLang)) {
            return description;
        } else {
            return (descriptionEn != null && !descriptionEn.isEmpty()) ? descriptionEn : description;
        }
    }

    /**
     * Same rule, applied to subcategory and subcategoryEn.
     */
    public String getLocalizedSubcategory() {
        String currentLang = Locale.getDefault().getLanguage();
        if ("ru".equals(currentLang)) {
            return subcategory;
        } else {
            return (subcategoryEn != null && !subcategoryEn.isEmpty()) ? subcategoryEn : subcategory;
        }
    }

    /**
     * A null list and an empty list both give false, so a station with an empty streams list
     * counts as not loaded.
     */
    public boolean hasStreamsLoaded() {
        return streams != null && !streams.isEmpty();
    }

    /**
     * Both constructors start tracks as an empty list, so this stays false until a non-empty list
     * is set or parsed.
     */
    public boolean hasTracksLoaded() {
        return tracks != null && !tracks.isEmpty();
    }

    /**
     * Prints only id, name, genre and tracksCount; the stream and track lists are left out.
     */
    @Override
    public String toString() {
        return "S3RadioStation{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", genre='" + genre + '\'' +
                ", tracksCount=" + tracksCount +
                '}';
    }
}
