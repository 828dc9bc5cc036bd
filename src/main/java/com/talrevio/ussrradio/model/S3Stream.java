/*
 * Gson model of one playable stream with its URL, cover, codec, description, language, country,
 * website and favicon. The raw bitrate and tags values are converted on every call by getBitrate
 * and getTags, which fall back to defaults on unexpected input. The favourite flag sits beside the
 * parsed fields, but Gson neither reads nor writes it.
 */
package com.talrevio.ussrradio.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class S3Stream {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    @SerializedName("cover_url")
    private String coverUrl;

    /**
     * Gson fills an Object field with its own default types: a JSON number arrives as a Double, a
     * string as a String and an array as an ArrayList.
     */
    @SerializedName("bitrate")
    private Object bitrate; // Object to handle both int and String

    @SerializedName("codec")
    private String codec;

    @SerializedName("description")
    private String description;

    @SerializedName("tags")
    private Object tags; // Object to handle both List and String

    @SerializedName("language")
    private String language;

    @SerializedName("country")
    private String country;

    @SerializedName("website")
    private String website;

    @SerializedName("favicon")
    private String favicon;

    // For favorite functionality
    private transient boolean isFavorite;

    public S3Stream() {
    }

    // Getters
    public String getId() { return id; }
    public String getName() { return name; }
    public String getUrl() { return url; }
    public String getCoverUrl() { return coverUrl; }
    public String getCodec() { return codec; }
    public String getDescription() { return description; }
    public String getLanguage() { return language; }
    public String getCountry() { return country; }
    public String getWebsite() { return website; }
    public String getFavicon() { return favicon; }
    /**
     * The flag is transient, so after parsing it is false until setFavorite is called.
     */
    public boolean isFavorite() { return isFavorite; }

    // Custom getter for bitrate - handles both int and String
    public int getBitrate() {
        // A missing or null bitrate yields 128, the same value every fallback below returns.
        if (bitrate == null) {
            return 128; // Default bitrate
        }
        
        if (bitrate instanceof Integer) {
            return (Integer) bitrate;
        } else if (bitrate instanceof Number) {
            // Covers the Double that Gson produces: JSON 192 arrives as 192.0 and returns 192, and
            // 128.9 is truncated to 128.
            return ((Number) bitrate).intValue();
        } else if (bitrate instanceof String) {
            String bitrateStr = ((String) bitrate).trim();
            try {
                return Integer.parseInt(bitrateStr);
            } catch (NumberFormatException e) {
                // Try to extract numbers from string like "128kbps" or "192"
                String numbersOnly = bitrateStr.replaceAll("[^0-9]", "");
                // All non-digits are stripped, so "128kbps" gives 128, but "64-128" gives 64128
                // and "-5 k" gives 5. A string with no digits, or with more digits than an int
                // holds, falls back to 128.
                if (!numbersOnly.isEmpty()) {
                    try {
                        return Integer.parseInt(numbersOnly);
                    } catch (NumberFormatException e2) {
                        return 128; // Default fallback
                    }
                }
                return 128; // Default fallback
            }
        }
        
        return 128; // Default fallback
    }

    // Custom getter for tags - handles both List and String
    @SuppressWarnings("unchecked")
    public List<String> getTags() {
        if (tags == null) {
            return new ArrayList<>();
        }
        
        // A JSON array is returned as the parsed list itself; its elements are not checked to be
        // strings.
        if (tags instanceof List) {
            return (List<String>) tags;
        } else if (tags instanceof String) {
            // Splits on commas without trimming or dropping blanks: "rock, pop" gives "rock" and "
            // pop", and "a,,b" gives three items, one of them empty. The split result is a
            // fixed-size list, so adding to it throws.
            String tagsStr = (String) tags;
            if (tagsStr.isEmpty()) {
                return new ArrayList<>();
            }
            // Split by comma and return as list
            return Arrays.asList(tagsStr.split(","));
        }
        
        return new ArrayList<>();
    }

    // Setters
    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setUrl(String url) { this.url = url; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public void setCodec(String codec) { this.codec = codec; }
    public void setDescription(String description) { this.description = description; }
    public void setLanguage(String language) { this.language = language; }
    public void setCountry(String country) { this.country = country; }
    public void setWebsite(String website) { this.website = website; }
    public void setFavicon(String favicon) { this.favicon = favicon; }
    public void setFavorite(boolean favorite) { isFavorite = favorite; }

    // Setters for fields that can be both types
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setBitrate(Object bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Accepts any value; getTags returns an empty list for anything other than a List or a String.
     */
    public void setTags(Object tags) {
        this.tags = tags;
    }
}
