/*
 * Binds genre items into cards for a base adapter that supplies the item list, the inflater, the
 * click listener and the dark-mode color. Each card gets the item's name, a background color
 * chosen by position from a 17-color palette, and a click handler that passes the item to the
 * listener's onViewDetail. The binding and recycling bodies catch and print any exception instead
 * of letting it reach the RecyclerView. Recycling removes the click handler, and dark-mode updates
 * repaint the card after the base class has handled the holder.
 */
package com.talrevio.ussrradio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.GenreModel;
import com.talrevio.ussrradio.ypylibs.adapter.YPYRecyclerViewAdapter;

import java.util.ArrayList;

public class GenreAdapter extends YPYRecyclerViewAdapter<GenreModel> {
    /**
     * This palette is indexed by position modulo its length and is built once per adapter.
     */
    private final int[] colors;

    /**
     * The header view goes to the base class unchanged, and this class never touches it.
     */
    public GenreAdapter(Context mContext, ArrayList<GenreModel> listObjects, View mHeaderView) {
        super(mContext, listObjects, mHeaderView);
        colors = new int[]{
                Color.parseColor("#1ABC9C"), // Premium teal
                Color.parseColor("#2ECC71"), // Minimalist green
                Color.parseColor("#3498DB"), // Soft blue
                Color.parseColor("#E74C3C"), // Premium red
                Color.parseColor("#9B59B6"), // Elegant purple
                Color.parseColor("#F1C40F"), // Accent yellow
                Color.parseColor("#E67E22"), // Warm orange
                Color.parseColor("#34495E"), // Solid dark blue-gray
                Color.parseColor("#16A085"), // Deep teal
                Color.parseColor("#27AE60"), // Forest green
                Color.parseColor("#2980B9"), // Steel blue
                Color.parseColor("#C0392B"), // Crimson
                Color.parseColor("#8E44AD"), // Royal purple
                Color.parseColor("#F39C12"), // Golden orange
                Color.parseColor("#D35400"), // Flame orange
                Color.parseColor("#2C3E50"), // Charcoal
                Color.parseColor("#7F8C8D")  // Neutral gray
        };

    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Any other holder type is skipped without binding.
            if (holder != null && holder instanceof GenreHolder) {
                GenreHolder genreHolder = (GenreHolder) holder;

                // Kiểm tra mListModels có null không và position có hợp lệ không
                if (mListModels != null && position >= 0 && position < mListModels.size()) {
                    // Positions outside mListModels leave the holder unbound rather than throwing.
                    final GenreModel genreResponseItem = mListModels.get(position);

                    if (genreResponseItem != null) {
                        // Set text an toàn
                        if (genreHolder.mTvName != null) {
                            genreHolder.mTvName.setText(genreResponseItem.getName());
                        }

                        // Set background color an toàn
                        if (genreHolder.mImgBg != null) {
                            try {
                                // With 17 colors, position 20 gives 20 % 17 = 3, the fourth color;
                                // if this fails, the catch falls back to the first color.
                                int color = colors[Math.abs(position) % colors.length]; // Math.abs() để đảm bảo dương
                                genreHolder.mImgBg.setBackgroundColor(color);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Fallback: sử dụng màu mặc định
                                genreHolder.mImgBg.setBackgroundColor(colors[0]);
                            }
                        }

                        // Setup click listener an toàn
                        if (genreHolder.rootLayout != null) {
                            // The lambda captures this item, and if the listener is null when the
                            // card is tapped, the tap does nothing.
                            genreHolder.rootLayout.setOnClickListener(view -> {
                                if (listener != null) {
                                    listener.onViewDetail(genreResponseItem);
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Không throw exception để tránh crash
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated with the parent but not attached, so the RecyclerView can attach it
        // itself.
        View mView = mInflater.inflate(R.layout.item_genre, parent, false);
        return new GenreHolder(mView);
    }

    @Override
    public void updateDarkMode(RecyclerView.ViewHolder holder) {
        super.updateDarkMode(holder);

        // Every holder passed here is cast to GenreHolder and its card is used directly; the card
        // then takes mDarkBgCardColor.
        GenreHolder genreHolder = (GenreHolder) holder;
        genreHolder.rootLayout.setCardBackgroundColor(mDarkBgCardColor);
    }


    public class GenreHolder extends YPYRecyclerViewAdapter<GenreModel>.ViewNormalHolder {

        public TextView mTvName;
        public ImageView mImgBg;
        public CardView rootLayout;

        /**
         * The constructor assigns no views itself; the three fields are set only in onFindView.
         */
        GenreHolder(final View convertView) {
            super(convertView);
        }

        @Override
        public void onFindView(View convertView) {
            mTvName = convertView.findViewById(R.id.tv_name);
            mImgBg = convertView.findViewById(R.id.img_genre);
            rootLayout = convertView.findViewById(R.id.layoutRoot);

        }

        /**
         * This is left empty, so right-to-left layouts get no extra adjustment for these cards.
         */
        @Override
        public void onUpdateUIWhenSupportRTL() {

        }


    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The base class runs its recycling first, outside the try, so any exception it throws
        // still propagates.
        super.onViewRecycled(holder);
        try {
            if (holder instanceof GenreHolder) {
                GenreHolder genreHolder = (GenreHolder) holder;

                // Clear click listener an toàn
                if (genreHolder.rootLayout != null) {
                    // Removing the handler means a recycled card holds no reference to its
                    // previous item until it is bound again.
                    genreHolder.rootLayout.setOnClickListener(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Không throw exception để tránh crash
        }
    }

}
