package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves favourites' rows up and down as they are dragged; rows are not swiped away.
 */
public class FavoriteTouchCallback extends ItemTouchHelper.Callback {

    private final FavoriteAdapter adapter;
    /**
     * Long-press dragging is on by default.
     */
    private boolean dragEnabled = true;

    public FavoriteTouchCallback(FavoriteAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Whether a long press starts a drag; the picture starts one either way.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only vertical drags; 0 means no swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        // A holder not bound to the adapter gives NO_POSITION, which onItemMove ignores.
        adapter.onItemMove(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
        // Reports the move as done even when onItemMove ignored it.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
