package com.talrevio.ussrradio.model;

import java.util.Objects;

/**
 * One played song of the song history, stamped with the time it was added. Two items are the
 * same song when title, artist and station match, whenever they were played.
 */
public class SongHistoryItem {

    private String title;
    private String artist;
    private String radioName;
    private long radioId;
    private String coverUrl;
    private long timestamp;

    public SongHistoryItem(String title, String artist, String radioName, long radioId, String coverUrl) {
        this.title = title;
        this.artist = artist;
        this.radioName = radioName;
        this.radioId = radioId;
        this.coverUrl = coverUrl;
        // Stamped when the item is built; equals and hashCode leave it out.
        this.timestamp = System.currentTimeMillis();
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getRadioName() {
        return radioName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SongHistoryItem)) return false;
        SongHistoryItem other = (SongHistoryItem) o;
        // The station is matched by radioId, and radioName, cover and time are ignored.
        // Objects.equals makes two null titles or artists match.
        return radioId == other.radioId && Objects.equals(title, other.title) && Objects.equals(artist, other.artist);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal items hash alike.
        return Objects.hash(title, artist, radioId);
    }
}
