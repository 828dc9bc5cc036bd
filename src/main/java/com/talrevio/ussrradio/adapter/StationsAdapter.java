/*
 * Lists RadioModel stations with name, tags, artwork and a favorite heart, colored for a light or
 * dark theme. The adapter owns its list, which starts empty: updateStations refills it,
 * addMoreStations appends to it and getStations hands out a copy. Dark mode is read from
 * XRadioSettingManager when the adapter is built and changed later only through updateDarkMode,
 * which rebinds all rows. Click handlers are attached once per holder and find their station by
 * the holder's current position when clicked.
 */
package com.talrevio.ussrradio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.talrevio.ussrradio.ypylibs.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StationsAdapter extends RecyclerView.Adapter<StationsAdapter.StationViewHolder> {
    /**
     * Input lists are copied in with addAll, so later changes to a caller's list do not reach the
     * adapter.
     */
    private List<RadioModel> stations = new ArrayList<>();
    private OnStationClickListener listener;
    private OnFavoriteClickListener favoriteListener;
    private boolean isDarkMode;
    /**
     * Used for inflating rows, Glide loads and color lookups. Rows inflate from this context
     * rather than the parent's.
     */
    private Context context;

    public interface OnStationClickListener {
        void onStationClick(RadioModel station);
    }

    public interface OnFavoriteClickListener {
        void onFavoriteClick(RadioModel station, boolean isFavorite);
    }

    public StationsAdapter(Context context) {
        this.context = context;
        // This is a snapshot. A later change to the setting shows only after updateDarkMode is
        // called.
        this.isDarkMode = XRadioSettingManager.isDarkMode(context);
    }

    @NonNull
    @Override
    public StationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_station, parent, false);
        return new StationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StationViewHolder holder, int position) {
        holder.bind(stations.get(position));
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    public void updateStations(List<RadioModel> newStations) {
        stations.clear();
        stations.addAll(newStations);
        notifyDataSetChanged();
    }

    public void addMoreStations(List<RadioModel> moreStations) {
        // The old size is the first inserted position. With 20 stations and 10 more added,
        // positions 20 to 29 are reported.
        int startPosition = stations.size();
        stations.addAll(moreStations);
        notifyItemRangeInserted(startPosition, moreStations.size());
    }

    public void setOnStationClickListener(OnStationClickListener listener) {
        this.listener = listener;
    }

    public void setOnFavoriteClickListener(OnFavoriteClickListener listener) {
        this.favoriteListener = listener;
    }

    /**
     * An inner, non-static class, so its handlers can read the adapter's list, listeners, context
     * and isDarkMode.
     */
    class StationViewHolder extends RecyclerView.ViewHolder {
        private TextView stationName;
        private TextView genreName;
        private ImageView stationIcon;
        private ImageButton favoriteButton;

        StationViewHolder(@NonNull View itemView) {
            super(itemView);
            stationName = itemView.findViewById(R.id.stationName);
            genreName = itemView.findViewById(R.id.genreName);
            stationIcon = itemView.findViewById(R.id.stationIcon);
            favoriteButton = itemView.findViewById(R.id.favoriteButton);

            // The row is looked up at click time, so a recycled holder acts for the station it now
            // shows. NO_POSITION, returned for example while the item is being removed, is
            // ignored.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onStationClick(stations.get(position));
                }
            });

            // The model's flag is not changed here. The next bind shows station.isFavorite() again
            // unless the listener updates the model. With no favorite listener, the click does
            // nothing.
            favoriteButton.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && favoriteListener != null) {
                    RadioModel station = stations.get(position);
                    boolean newFavoriteStatus = !station.isFavorite();
                    favoriteListener.onFavoriteClick(station, newFavoriteStatus);
                    updateFavoriteIcon(newFavoriteStatus);
                }
            });
        }

        void bind(RadioModel station) {
            stationName.setText(station.getName());
            genreName.setText(station.getTags());
            updateFavoriteIcon(station.isFavorite());

            // Load station icon
            String artWork = station.getArtWork();
            // Null or empty artwork gets the radio placeholder directly. Otherwise Glide loads the
            // image with the same placeholder.
            if (!TextUtils.isEmpty(artWork)) {
                GlideImageLoader.displayImage(context, stationIcon, artWork, R.drawable.ic_radio_24dp);
            } else {
                stationIcon.setImageResource(R.drawable.ic_radio_24dp);
            }

            // Set text colors based on theme
            int mainTextColor = ContextCompat.getColor(context,
                    isDarkMode ? R.color.dark_text_main_color : R.color.text_color_dark);

            stationName.setTextColor(mainTextColor);
            genreName.setTextColor(mainTextColor);
        }

        private void updateFavoriteIcon(boolean isFavorite) {
            favoriteButton.setImageResource(isFavorite ?
                    R.drawable.ic_heart_pink_36dp : R.drawable.ic_heart_outline_black_36dp);
            // The active color is used for a favorite. Otherwise the icon color or the white text
            // color is used, depending on the theme. The color filter tints over the drawable's
            // own colors.
            int iconColor = ContextCompat.getColor(context,
                    isFavorite ? R.color.favorite_active :
                            (isDarkMode ? R.color.dark_icon_color : R.color.white_color_main_text));
            favoriteButton.setColorFilter(iconColor);
        }
    }

    public void updateDarkMode(boolean isDarkMode) {
        this.isDarkMode = isDarkMode;
        notifyDataSetChanged();
    }

    public ArrayList<RadioModel> getStations() {
        // A copy is returned so callers cannot change the adapter's list without a notify call.
        return new ArrayList<>(stations);
    }
}
