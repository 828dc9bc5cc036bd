/*
 * Data binding for the header row layout. The constructor maps the layout's views into five slots
 * and exposes four of them as fields. The dirty-flag methods meet ViewDataBinding's contract for a
 * layout with no variables: invalidateAll sets a flag and requests a rebind, and executeBindings
 * only clears it, so hasPendingBindings is true between the two calls.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.R;

/**
 * Data binding for item_header_search, the header row of the search tab's list (made through
 * DataBindingUtil.inflate): a title, a subtitle and a horizontal list. The layout has no
 * variables, so binding only clears the dirty flag.
 */
public class ItemHeaderSearchBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, which is why
     * mapBindings is asked for 5 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.tv_header_title, 2);
        sViewsWithIds.put(R.id.tv_header_subtitle, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final TextView tvHeaderTitle;

    @NonNull
    public final TextView tvHeaderSubtitle;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * All bits are set at first. The constructor's invalidateAll narrows this to the single bit
     * 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemHeaderSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemHeaderSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        layoutHeader = (LinearLayout) bindings[1];
        tvHeaderTitle = (TextView) bindings[2];
        tvHeaderSubtitle = (TextView) bindings[3];
        recyclerView = (RecyclerView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
