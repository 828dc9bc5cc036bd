/*
 * Ties the download progress card to ItemDownloadProcessBinding. mapBindings walks the inflated
 * tree and puts each view listed in the static table into its numbered slot. The constructor hands
 * slots 1 to 5 to the base class in order, keeps the FrameLayout root from slot 0, and then marks
 * the binding dirty. A dirty flag under the object's lock is the only state.
 */
package com.talrevio.ussrradio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.talrevio.ussrradio.R;

/** Concrete binding for item_download_process; the layout has no variables, so binding only clears the dirty flag. */
public class ItemDownloadProcessBindingImpl extends ItemDownloadProcessBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (tagged layout/item_download_process_0), so mapBindings is asked for 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_cancel, 1);
        // Slot 2 must hold the app's CircularProgressView, because the constructor casts it to
        // that class.
        sViewsWithIds.put(R.id.circle_view, 2);
        sViewsWithIds.put(R.id.layout_download_bg, 3);
        sViewsWithIds.put(R.id.tv_percentage, 4);
        sViewsWithIds.put(R.id.tv_title_download, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemDownloadProcessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemDownloadProcessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast order matches slot order. For example, bindings[4] must be the percentage text, or
        // the base class gets the wrong view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.talrevio.ussrradio.ypylibs.view.CircularProgressView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared once mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind; nothing needs to be bound, so the flag is
        // simply reset.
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
            // Reads under the same lock that invalidateAll and executeBindings write under.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no change is acted on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Any non-zero value means pending. The constructor's invalidateAll lowers this all-ones start
     * value to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
