/*
 * Adds favourite actions to RadioListAdapter rows: a heart that reports the toggled state, a
 * long-press callback for the row menu, and a touch on the station icon that asks for a drag.
 * Reordering comes back in through onItemMove, which swaps entries in the model list, tells
 * RecyclerView, and reports the move. Each callback goes to its own listener, set separately, and
 * is skipped while that listener is null.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.model.RadioModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The favourites' rows: a tap plays, the heart unfavourites, a long press opens the row's menu,
 * and pressing the picture starts dragging the row to another place.
 */
public class FavoriteAdapter extends RadioListAdapter<RadioModel> {

    public interface FavoriteListener {
        void onFavoriteToggled(RadioModel item, boolean isFavorite);

        void onItemLongClick(View view, RadioModel item, boolean isFavorite);
    }

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    public interface OnDragStartListener {
        void onStartDrag(RecyclerView.ViewHolder holder);
    }

    /**
     * Decides whether bindRow shows the heart at all.
     */
    private final boolean showFavorite;
    private FavoriteListener favoriteListener;
    private OnPageChangedListener pageChangedListener;
    private OnDragStartListener dragStartListener;

    public FavoriteAdapter(Context context, ArrayList<RadioModel> listModels, android.view.View headerView, boolean showFavorite) {
        super(context, listModels);
        this.showFavorite = showFavorite;
    }

    public void setOnFavoriteListener(FavoriteListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    public void setOnPageChangedListener(OnPageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    public void setOnDragStartListener(OnDragStartListener dragStartListener) {
        this.dragStartListener = dragStartListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindRow(RadioHolder holder, RadioModel radio) {
        super.bindRow(holder, radio);
        if (showFavorite) {
            showHeart(holder, radio.isFavorite(), v -> {
                // The listener gets the opposite of the current state. The adapter does not change
                // the model itself.
                if (favoriteListener != null) favoriteListener.onFavoriteToggled(radio, !radio.isFavorite());
            });
        }
        holder.itemView.setOnLongClickListener(v -> {
            if (favoriteListener != null) favoriteListener.onItemLongClick(v, radio, radio.isFavorite());
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        // ACTION_DOWN on the icon asks for a drag at once, with no long press needed. Returning
        // false leaves the touch to the icon's other handling.
        holder.row.stationIcon.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && dragStartListener != null) {
                dragStartListener.onStartDrag(holder);
            }
            return false;
        });
    }

    /**
     * A dragged row moved from one place to another.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        // Positions outside the list, such as -1 from a holder no longer bound, are ignored.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mListModels.size() || toPosition >= mListModels.size()) return;
        // A swap exchanges two entries. For neighbouring positions such as 2 and 3, that is the
        // same as moving one past the other.
        Collections.swap(mListModels, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // The listener hears about the move after the list and the view have changed.
        if (pageChangedListener != null) pageChangedListener.onPageChanged(fromPosition, toPosition);
    }
}
