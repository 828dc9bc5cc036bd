/*
 * Binds item_station rows for any model type. onBindNormalViewHolder sets the tap handler and
 * hides the heart, then calls bindRow. This class's bindRow casts to RadioModel; subclasses
 * override it for their own models, calling showRow for the text, colours and picture, and
 * showHeart to bring the heart back.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.databinding.ItemStationBinding;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.talrevio.ussrradio.ypylibs.adapter.YPYRecyclerViewAdapter;
import com.talrevio.ussrradio.ypylibs.imageloader.GlideImageLoader;

import java.util.ArrayList;

/**
 * Rows of stations (item_station): name, second line, picture, the heart where a subclass shows
 * it, and the playing station's name in the accent colour. A tap hands the row's model to the
 * click listener. This class binds radios; the S3 adapters bind their own models.
 */
public class RadioListAdapter<T> extends YPYRecyclerViewAdapter<T> {

    /**
     * Compared with RadioModel.getId() in bindRow to choose the accent colour; it stays -1 until
     * setActiveRadio is called.
     */
    public long activeRadioId = -1;

    public RadioListAdapter(Context context, ArrayList<T> listModels) {
        super(context, listModels, null);
    }

    public void setActiveRadio(long id) {
        activeRadioId = id;
        // Every row is redrawn, because the positions of the old and new active rows aren't
        // tracked.
        notifyDataSetChanged();
    }

    /**
     * Keeps the row's binding, so each bind reaches the views without looking them up again.
     */
    public class RadioHolder extends ViewNormalHolder {
        public final ItemStationBinding row;

        public RadioHolder(ItemStationBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        return new RadioHolder(ItemStationBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioHolder radioHolder = (RadioHolder) holder;
        T item = mListModels.get(position);
        radioHolder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onViewDetail(item);
        });
        // Holders are recycled, so the heart is hidden on every bind; otherwise a row would keep
        // the heart shown for an earlier item. A bindRow that calls showHeart makes it visible
        // again.
        radioHolder.row.favoriteButton.setVisibility(View.GONE);
        bindRow(radioHolder, item);
    }

    public void bindRow(RadioHolder holder, T item) {
        // Items that aren't RadioModel throw ClassCastException here unless a subclass overrides
        // bindRow.
        RadioModel radio = (RadioModel) item;
        showRow(holder, radio.getName(), radio.getTags(), radio.getArtWork(), radio.getId() == activeRadioId);
    }

    public void showRow(RadioHolder holder, String name, String info, String image, boolean active) {
        // Dark mode is read on every bind, and all colours are set every time, because a recycled
        // row still carries the previous item's colours.
        boolean dark = XRadioSettingManager.isDarkMode(mContext);
        holder.row.stationName.setText(name);
        holder.row.genreName.setText(info);
        holder.row.stationName.setTextColor(ContextCompat.getColor(mContext, active
                ? (dark ? R.color.dark_color_accent : R.color.light_color_accent)
                : (dark ? R.color.dark_text_main_color : R.color.light_text_main_color)));
        holder.row.genreName.setTextColor(ContextCompat.getColor(mContext, dark ? R.color.dark_text_second_color : R.color.light_text_second_color));
        holder.row.stationCard.setCardBackgroundColor(ContextCompat.getColor(mContext, dark ? R.color.dark_card_background : R.color.light_color_background));
        GlideImageLoader.displayImage(mContext, holder.row.stationIcon, image, R.drawable.ic_radio_24dp);
    }

    /**
     * A null onClick leaves the heart with no tap action, as S3StationAdapter uses it.
     */
    public void showHeart(RadioHolder holder, boolean favorite, View.OnClickListener onClick) {
        holder.row.favoriteButton.setVisibility(View.VISIBLE);
        holder.row.favoriteButton.setImageResource(favorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        holder.row.favoriteButton.setOnClickListener(onClick);
    }
}
