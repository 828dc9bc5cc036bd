/*
 * Maps RecyclerView positions to the model list, with the header view, when given, as position 0.
 * getItemViewType marks that row with TYPE_HEADER. onCreateViewHolder wraps the header view itself
 * and hands every other type to onCreateNormalViewHolder. onBindViewHolder skips the header,
 * shifts the position by headerCount, then calls updateDarkMode while the dark setting is on. The
 * model list is never null, because the constructor and setItems both swap null for an empty list.
 */
package com.talrevio.ussrradio.ypylibs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.setting.XRadioSettingManager;

import java.util.ArrayList;

/**
 * The base of the app's list adapters: the models of one list, an optional header row before
 * them, and one click listener that gets the tapped model. Subclasses make and bind the rows;
 * positions they get are positions in the list, the header left out.
 */
public abstract class YPYRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative, so it never equals the 0 that getItemViewType gives every list row.
     */
    private static final int TYPE_HEADER = -1;

    public interface OnItemClickListener<T> {
        void onViewDetail(T model);
    }

    public final Context mContext;
    public final LayoutInflater mInflater;
    public ArrayList<T> mListModels;
    public final View mHeaderView;
    public OnItemClickListener<T> listener;
    public int mDarkBgCardColor;

    public YPYRecyclerViewAdapter(Context mContext, ArrayList<T> listModels, View mHeaderView) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        // An empty list in place of null lets getItemCount and the subclasses use mListModels
        // without a null check.
        this.mListModels = listModels != null ? listModels : new ArrayList<>();
        this.mHeaderView = mHeaderView;
        this.mDarkBgCardColor = ContextCompat.getColor(mContext, R.color.dark_card_background);
    }

    public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    /**
     * Colours a list row for the dark theme; called after each row is bound while it is on.
     */
    public void updateDarkMode(RecyclerView.ViewHolder holder) {
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public ArrayList<T> getItems() {
        return mListModels;
    }

    public void setItems(ArrayList<T> items) {
        mListModels = items != null ? items : new ArrayList<>();
        // The given list is stored as is, and every row is rebound.
        notifyDataSetChanged();
    }

    public int headerCount() {
        return mHeaderView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // For example, 5 models plus a header give 6 rows, and an empty list with a header still
        // shows the header.
        return mListModels.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header only position 0 is below headerCount; without one headerCount is 0 and no
        // position is.
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A View can have only one parent, and adding one that is still attached elsewhere
            // throws IllegalStateException, so the header is first detached from any earlier
            // parent.
            if (mHeaderView.getParent() instanceof ViewGroup) ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        }
        return onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        // With a header, adapter position 3 becomes model index 2.
        onBindNormalViewHolder(holder, position - headerCount());
        // The setting is read again on every bind, so rows bound after a theme switch pick it up.
        if (XRadioSettingManager.isDarkMode(mContext)) updateDarkMode(holder);
    }

    public class ViewNormalHolder extends RecyclerView.ViewHolder {

        public ViewNormalHolder(View itemView) {
            super(itemView);
            // Both hooks run from the constructor, so a subclass override runs before that
            // subclass's own field initialisers.
            onFindView(itemView);
            onUpdateUIWhenSupportRTL();
        }

        public void onFindView(View convertView) {
        }

        public void onUpdateUIWhenSupportRTL() {
        }
    }
}
