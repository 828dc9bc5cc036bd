/*
 * Concrete binding for item_seekbar_podcast: the constructor maps the inflated tree into an array
 * of views by id, passes three of them up as the parent's public fields and keeps the
 * RelativeLayout root itself. The layout has no variables or observed fields, so the rebind cycle
 * only sets and clears a dirty flag: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package com.talrevio.ussrradio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talrevio.ussrradio.R;

public class ItemSeekbarPodcastBindingImpl extends ItemSeekbarPodcastBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which
        // is why the array size is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_current_time, 1);
        sViewsWithIds.put(R.id.seekBar_podcast, 2);
        sViewsWithIds.put(R.id.tv_duration, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemSeekbarPodcastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 4-slot array, putting root at 0 and each id from
        // sViewsWithIds at its mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSeekbarPodcastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow sViewsWithIds: seekBar_podcast is 2, tv_current_time 1, tv_duration 3, so
        // these casts must stay in step with that table.
        super(bindingComponent, root, 0
            , (com.warkiz.widget.IndicatorSeekBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, so it leaves just 0x1
        // and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted, nothing is stored and true comes back.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind; zeroing the flags is enough for hasPendingBindings to report false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Field initializers run right after super(), so this all-ones value is set before
     * invalidateAll in the constructor body replaces it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
