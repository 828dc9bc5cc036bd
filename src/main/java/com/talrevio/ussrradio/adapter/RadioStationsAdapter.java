/*
 * Shows RadioStation items in a RecyclerView, each row with a title, a genre, a play button and a
 * favorite toggle. Colors are kept in adapter fields and applied to every row when it binds, and
 * each color setter rebinds all rows. A play click is passed to the station listener. A favorite
 * click flips the station's own flag, redraws the heart and then tells the favorite listener. The
 * held list is the caller's own list object: setStations swaps it, addStations appends to it and
 * updateStations refills it.
 */
package com.talrevio.ussrradio.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioStation;

import java.util.ArrayList;
import java.util.List;

public class RadioStationsAdapter extends RecyclerView.Adapter<RadioStationsAdapter.StationViewHolder> {
    /**
     * Held by reference, not copied. addStations and updateStations change it in place, so it must
     * be a mutable list.
     */
    private List<RadioStation> stations;
    private OnStationClickListener stationClickListener;
    private OnFavoriteClickListener favoriteClickListener;
    /**
     * These are ARGB color ints read in onBindViewHolder. Each stays 0 until its setter is called.
     */
    private int textColor;
    private int backgroundColor;
    private int iconTintColor;
    private int accentColor;
    private int secondaryTextColor;

    public interface OnStationClickListener {
        void onStationClick(RadioStation station);
    }

    public interface OnFavoriteClickListener {
        void onFavoriteClick(RadioStation station, boolean isFavorite);
    }

    public RadioStationsAdapter(List<RadioStation> stations) {
        this.stations = stations;
    }

    public void setOnStationClickListener(OnStationClickListener listener) {
        this.stationClickListener = listener;
    }

    public void setOnFavoriteClickListener(OnFavoriteClickListener listener) {
        this.favoriteClickListener = listener;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        // A full rebind is needed so rows already on screen pick up the new color, not only rows
        // bound later.
        notifyDataSetChanged();
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        notifyDataSetChanged();
    }

    public void setIconTintColor(int color) {
        this.iconTintColor = color;
        notifyDataSetChanged();
    }

    public void setAccentColor(int color) {
        this.accentColor = color;
        notifyDataSetChanged();
    }

    public void setSecondaryTextColor(int color) {
        this.secondaryTextColor = color;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_radio_station, parent, false);
        return new StationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StationViewHolder holder, int position) {
        // The position indexes the held list directly, so the list and the notify calls must stay
        // in step.
        RadioStation station = stations.get(position);
        holder.titleTextView.setText(station.getTitle());
        holder.titleTextView.setTextColor(textColor);
        holder.genreTextView.setText(station.getGenreName());
        holder.genreTextView.setTextColor(secondaryTextColor);
        holder.itemView.setBackgroundColor(backgroundColor);
        holder.playButton.setIconTint(ColorStateList.valueOf(iconTintColor));
        holder.favoriteButton.setIconTint(ColorStateList.valueOf(accentColor));
        // The icon is set on every bind because a recycled holder still shows the heart of the
        // station it last held.
        updateFavoriteButton(holder.favoriteButton, station.isFavorite());

        // Click listeners are replaced on every bind so a recycled holder acts for its current
        // station. The listener field is read at click time, so a listener set after binding still
        // gets called.
        holder.playButton.setOnClickListener(v -> {
            if (stationClickListener != null) {
                stationClickListener.onStationClick(station);
            }
        });

        holder.favoriteButton.setOnClickListener(v -> {
            // The model's own flag is flipped before the listener runs, so the listener sees the
            // new state both in its argument and in station.isFavorite(). For example, false
            // becomes true and ic_favorite is shown.
            boolean newFavoriteState = !station.isFavorite();
            station.setFavorite(newFavoriteState);
            updateFavoriteButton(holder.favoriteButton, newFavoriteState);
            if (favoriteClickListener != null) {
                favoriteClickListener.onFavoriteClick(station, newFavoriteState);
            }
        });
    }

    /**
     * Picks the filled drawable for a favorite and the outline drawable otherwise. The tint comes
     * from accentColor, set at bind.
     */
    private void updateFavoriteButton(MaterialButton button, boolean isFavorite) {
        button.setIcon(button.getContext().getDrawable(
                isFavorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border));
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    static class StationViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView genreTextView;
        ImageView stationIconView;
        MaterialButton playButton;
        MaterialButton favoriteButton;

        StationViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.stationTitleTextView);
            genreTextView = itemView.findViewById(R.id.stationGenreTextView);
            stationIconView = itemView.findViewById(R.id.stationIconView);
            playButton = itemView.findViewById(R.id.playButton);
            favoriteButton = itemView.findViewById(R.id.favoriteButton);
        }
    }

    public void setStations(List<RadioStation> newStations) {
        this.stations = newStations;
        notifyDataSetChanged();
    }

    public void addStations(List<RadioStation> newStations) {
        // The old size is taken before addAll so it is the first new position. With 10 stations
        // and 5 added, positions 10 to 14 are reported as inserted, and an empty input reports
        // none.
        int startPosition = stations.size();
        stations.addAll(newStations);
        notifyItemRangeInserted(startPosition, newStations.size());
    }

    /**
     * Refills the held list in place, so a list passed to setStations or the constructor changes
     * too. The stations are copied first, so passing that same list in here keeps them.
     */
    public void updateStations(List<RadioStation> newStations) {
        List<RadioStation> copy = new ArrayList<>(newStations);
        stations.clear();
        stations.addAll(copy);
        notifyDataSetChanged();
    }
}
