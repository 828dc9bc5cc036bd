/*
 * Plain genre record filled through its constructor and carrying no Gson names; it holds two
 * names, a subcategory, a cover URL and a station count, and getLocalizedName picks a name by the
 * default locale's language.
 */
package com.talrevio.ussrradio.model;

import java.util.Locale;

public class S3Genre {
    private String id;
    private String name;
    private String nameEn;
    private String subcategory;
    private String coverUrl;
    private int stationCount;

    public S3Genre(String id, String name, String nameEn, String subcategory, String coverUrl, int stationCount) {
        this.id = id;
        this.name = name;
        this.nameEn = nameEn;
        this.subcategory = subcategory;
        this.coverUrl = coverUrl;
        this.stationCount = stationCount;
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

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getStationCount() {
        return stationCount;
    }

    public void setStationCount(int stationCount) {
        this.stationCount = stationCount;
    }

    /**
     * Reads Locale.getDefault() on every call, so a locale change shows at once. For "ru" it
     * returns name; otherwise it returns nameEn unless that is null. An empty nameEn is therefore
     * returned as is, unlike in S3RadioStation, which also falls back when the English value is
     * empty.
     */
    public String getLocalizedName() {
        String currentLang = Locale.getDefault().getLanguage();
        if ("ru".equals(currentLang)) {
            return name;
        } else {
            return nameEn != null ? nameEn : name;
        }
    }
}
