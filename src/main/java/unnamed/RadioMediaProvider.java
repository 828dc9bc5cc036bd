/*
 * Builds the browse tree that a media browser client sees for the radio app. The root holds three
 * browsable folders (favorites, trending, all stations), whose ids lead back through getChildren
 * to lists of playable station items. Station lists come from the data manager's radio list, and
 * toMediaItem converts each station, putting its id, stream URL and favorite flag into the item's
 * extras. Every list builder catches its own exceptions and returns whatever it had built so far,
 * so a failing data source yields an empty or partial list rather than an error.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;

import com.talrevio.ussrradio.PreferenceClass;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.dataMng.TotalDataManager;
import com.talrevio.ussrradio.model.RadioModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RadioMediaProvider implements AppPermissions {
    public final Context context;

    public RadioMediaProvider(Context context) {
        this.context = context;
    }

    public List<MediaBrowserCompat.MediaItem> getChildren(String parentMediaId) {
        // A null id throws NullPointerException here, before the switch; any unknown id gets an
        // empty list rather than an error.
        parentMediaId.getClass();
        switch (parentMediaId) {
            case "__ALL_STATIONS__":
                return getAllStations();
            case "__POPULAR__":
                return getPopularStations();
            case "__FAVORITES__":
                return getFavorites();
            case "__ROOT__":
                return getRootItems();
            default:
                return new ArrayList<>();
        }
    }

    public List<MediaBrowserCompat.MediaItem> getRootItems() {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        Uri iconUri = getIconUri();
        MediaDescriptionCompat favDesc = new MediaDescriptionCompat.Builder().setMediaId("__FAVORITES__").setTitle(this.context.getString(R.string.favorites)).setIconUri(iconUri).build();
        // Browsable, so clients open these ids through getChildren. All three
        // folders share the app icon.
        items.add(new MediaBrowserCompat.MediaItem(favDesc, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
        MediaDescriptionCompat popularDesc = new MediaDescriptionCompat.Builder().setMediaId("__POPULAR__").setTitle(this.context.getString(R.string.title_trending_radios)).setIconUri(iconUri).build();
        items.add(new MediaBrowserCompat.MediaItem(popularDesc, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
        MediaDescriptionCompat allDesc = new MediaDescriptionCompat.Builder().setMediaId("__ALL_STATIONS__").setTitle(this.context.getString(R.string.all_stations)).setIconUri(iconUri).build();
        items.add(new MediaBrowserCompat.MediaItem(allDesc, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
        return items;
    }

    public List<MediaBrowserCompat.MediaItem> getFavorites() {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        try {
            TotalDataManager dbManager = TotalDataManager.getInstance(this.context);
            // The list requested with argument 5 is filtered down to stations flagged favorite,
            // and entries that are not RadioModel are skipped.
            List<Object> stations = dbManager.getRadioList(5);
            if (stations != null && !stations.isEmpty()) {
                for (Object obj : stations) {
                    if (obj instanceof RadioModel) {
                        RadioModel radio = (RadioModel) obj;
                        if (radio.isFavorite()) {
                            items.add(toMediaItem(radio));
                        }
                    }
                }
            }
            // Falls back to the list stored in preferences only when the data manager gave no
            // favorites, so the two sources are never merged.
            if (items.isEmpty()) {
                PreferenceClass pref = new PreferenceClass(this.context);
                ArrayList<RadioModel> favList = pref.getRadioModelList();
                if (favList != null) {
                    Iterator<RadioModel> it = favList.iterator();
                    while (it.hasNext()) {
                        RadioModel radio = it.next();
                        if (radio.isFavorite()) {
                            items.add(toMediaItem(radio));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    public List<MediaBrowserCompat.MediaItem> getAllStations() {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        try {
            TotalDataManager dbManager = TotalDataManager.getInstance(this.context);
            // Every RadioModel in the list requested with argument 2 becomes an item, unsorted and
            // uncapped.
            List<Object> stations = dbManager.getRadioList(2);
            if (stations != null && !stations.isEmpty()) {
                for (Object obj : stations) {
                    if (obj instanceof RadioModel) {
                        RadioModel radio = (RadioModel) obj;
                        items.add(toMediaItem(radio));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    public List<MediaBrowserCompat.MediaItem> getPopularStations() {
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        try {
            TotalDataManager dbManager = TotalDataManager.getInstance(this.context);
            // Reads the same list as getAllStations and keeps only RadioModel entries for sorting.
            List<Object> stations = dbManager.getRadioList(2);
            if (stations != null && !stations.isEmpty()) {
                List<RadioModel> radioList = new ArrayList<>();
                for (Object obj : stations) {
                    if (obj instanceof RadioModel) {
                        radioList.add((RadioModel) obj);
                    }
                }
                Collections.sort(radioList, new Comparator<RadioModel>() {
                    @Override
                    public int compare(RadioModel first, RadioModel second) {
                        // most viewed stations first
                        return Long.compare(second.getViewCount(), first.getViewCount());
                    }
                });
                // Caps the result at 20: for example, 35 stations yield the 20 with the highest
                // view counts, while 7 stations yield all 7.
                int limit = Math.min(radioList.size(), 20);
                for (int i = 0; i < limit; i++) {
                    items.add(toMediaItem(radioList.get(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    public final MediaBrowserCompat.MediaItem toMediaItem(RadioModel radio) {
        // The media id is the numeric station id as text, so 42 becomes "42"; getChildren matches
        // no case for such ids and would return an empty list for them.
        String mediaId = String.valueOf(radio.getId());
        String title = radio.getName();
        String subtitle = radio.getTags();
        Uri iconUri = null;
        String artWork = radio.getArtWork();
        // A null or empty artwork string leaves the icon unset; a parse failure is logged and also
        // leaves it null instead of dropping the station.
        if (!TextUtils.isEmpty(artWork)) {
            try {
                iconUri = Uri.parse(artWork);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The extras repeat the id as a long next to the stream URL and favorite flag, so they can
        // be read from the item's description.
        Bundle extras = new Bundle();
        extras.putLong("station_id", radio.getId());
        extras.putString("stream_url", radio.getLinkRadio());
        extras.putBoolean("is_favorite", radio.isFavorite());
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder().setMediaId(mediaId).setTitle(title).setSubtitle(subtitle).setIconUri(iconUri).setExtras(extras).build();
        // Stations are playable leaves, never folders.
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }

    public final Uri getIconUri() {
        // Builds an android.resource URI from this app's package name and the notification radio
        // drawable's resource id; the root folders use it as their icon.
        return Uri.parse("android.resource://" + this.context.getPackageName() + "/" + R.drawable.ic_radio_noti);
    }
}
