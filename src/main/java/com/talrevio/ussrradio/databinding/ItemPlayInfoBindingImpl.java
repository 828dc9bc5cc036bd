/*
 * Attaches the views of the item_play_info layout to the generated base binding, which holds them
 * as fields. The static id-to-slot table lets mapBindings gather the root and four child views
 * into an array, and the private constructor casts each slot to its field type. The dirty-flag
 * methods then drive the data binding framework's rebind cycle: invalidateAll marks the binding
 * dirty and asks for a rebind, hasPendingBindings reports that state, and executeBindings clears
 * it.
 */
package com.talrevio.ussrradio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.talrevio.ussrradio.R;

/** Concrete binding for item_play_info; the layout has no variables, so binding only clears the dirty flag. */
public class ItemPlayInfoBindingImpl extends ItemPlayInfoBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (tagged layout/item_play_info_0), so mapBindings is asked for 5 slots.
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the bindings[] index cast in the private constructor;
        // renumbering one without the other hands a view to the wrong field or fails the cast.
        sViewsWithIds.put(R.id.layout_info, 1);
        sViewsWithIds.put(R.id.layout_info_locked, 2);
        sViewsWithIds.put(R.id.tv_drag_singer, 3);
        sViewsWithIds.put(R.id.tv_drag_song, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemPlayInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemPlayInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared once mapBindings has used it, and setRootTag then
        // stores this binding on the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll lowers it to 0x1, and only
     * executeBindings brings it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
