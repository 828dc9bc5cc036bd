package unnamed;

import android.content.Context;

import com.talrevio.ussrradio.model.S3RadioStation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Objects;

/**
 * The rows of S3 stations: name, genre, cover; the station that plays is marked, and a heart
 * shows on the stations that have a favourite track.
 */
public class S3StationAdapter extends RadioListAdapter<S3RadioStation> {

    private String selectedId;
    private final Set<String> favoriteIds = new HashSet<>();
    private boolean visible = true;

    public S3StationAdapter(Context context, ArrayList<S3RadioStation> stations) {
        super(context, stations);
    }

    public void setSelectedId(String stationId) {
        // An unchanged selection does not redraw.
        if (Objects.equals(selectedId, stationId)) return;
        selectedId = stationId;
        notifyDataSetChanged();
    }

    public void setFavorites(Collection<String> stationIds) {
        favoriteIds.clear();
        if (stationIds != null) favoriteIds.addAll(stationIds);
        notifyDataSetChanged();
    }

    /**
     * Whether the list is on screen; covers load only while it is.
     */
    public void setVisibleState(boolean visible) {
        // Only going from hidden to visible redraws, so rows bound while hidden get their covers.
        boolean becameVisible = visible && !this.visible;
        this.visible = visible;
        if (becameVisible) notifyDataSetChanged();
    }

    @Override
    public void bindRow(RadioHolder holder, S3RadioStation station) {
        // Passing null while hidden keeps covers from loading.
        showRow(holder, station.getLocalizedName(), station.getGenre(), visible ? station.getCoverUrl() : null,
                station.getId() != null && station.getId().equals(selectedId));
        // This heart takes no clicks; on stations without a favourite it stays hidden by
        // onBindNormalViewHolder.
        if (favoriteIds.contains(station.getId())) showHeart(holder, true, null);
    }
}
