/*
 * Binds a list of Genre objects to RecyclerView rows and sends row taps to an optional listener.
 * Four color fields are set through setters, and each setter calls notifyDataSetChanged so that
 * every visible row is rebound. onBindViewHolder reads those fields at bind time, so a color set
 * before or after the list arrives applies the same way. updateGenres and updateData clear and
 * refill the list this adapter already holds instead of replacing it, so the constructor's list is
 * changed in place and must support clear and addAll.
 */
package com.talrevio.ussrradio.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.Genre;

import java.util.ArrayList;
import java.util.List;

public class GenresAdapter extends RecyclerView.Adapter<GenresAdapter.GenreViewHolder> {
    
    /**
     * Kept by reference, so the caller's list and this adapter see the same contents.
     */
    private List<Genre> genres;
    /**
     * Stays null until a listener is set; taps are then only logged.
     */
    private OnGenreClickListener listener;
    
    public interface OnGenreClickListener {
        void onGenreClick(Genre genre);
    }
    
    public GenresAdapter(List<Genre> genres) {
        this.genres = genres;
    }
    
    public void setOnGenreClickListener(OnGenreClickListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int color){
        this.textColor = color;
        notifyDataSetChanged();
    }
    public void setBackgroundColor(int backgroundColor){
        this.backgroundColor = backgroundColor;
        notifyDataSetChanged();
    }
    public void setIconTintColor(int iconTintColor){
        this.iconTintColor = iconTintColor;
        notifyDataSetChanged();
    }
    public void setAccentColor(int accentColor){
        this.accentColor = accentColor;
        notifyDataSetChanged();
    }
    /**
     * Each color is 0 until its setter runs, and 0 as an ARGB int is fully transparent.
     */
    private int textColor;
    private int backgroundColor;
    private int iconTintColor;
    private int accentColor;

    @NonNull
    @Override
    public GenreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_genre_list, parent, false);
        return new GenreViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull GenreViewHolder holder, int position) {
        Genre genre = genres.get(position);
        holder.tvName.setText(genre.getName());
        holder.tvName.setTextColor(textColor);
        holder.layoutRoot.setCardBackgroundColor(backgroundColor);
        // The icon is tinted with iconTintColor; accentColor is stored but not read in this class.
        holder.genreIcon.setColorFilter(iconTintColor);

        // The lambda captures the Genre of this bind; when a recycled holder is rebound, its
        // listener is replaced with one for the new row.
        holder.layoutRoot.setOnClickListener(v -> {
            Log.d("GenresAdapter", "Genre clicked: " + genre.getName() + " (ID: " + genre.getId() + ")");
            if (listener != null) {
                listener.onGenreClick(genre);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return genres.size();
    }
    
    public void updateGenres(List<Genre> newGenres) {
        Log.d("GenresAdapter", "Updating genres list with " + newGenres.size() + " items");
        // Copied first, so the list this adapter holds may be passed in too.
        List<Genre> copy = new ArrayList<>(newGenres);
        // Clearing before adding keeps the list free of duplicates, so the row count equals the
        // new list's size.
        genres.clear();
        genres.addAll(copy);
        notifyDataSetChanged();
    }
    
    /**
     * Looks up the three views once when a row is inflated, so binding does no findViewById calls.
     */
    static class GenreViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CardView layoutRoot;
        ImageView genreIcon;
        GenreViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            genreIcon = itemView.findViewById(R.id.genreIcon);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
        }
    }

    /**
     * This does the same as updateGenres, without logging.
     */
    public void updateData(List<Genre> genres) {
        List<Genre> copy = new ArrayList<>(genres);
        this.genres.clear();
        this.genres.addAll(copy);
        notifyDataSetChanged();
    }
}
