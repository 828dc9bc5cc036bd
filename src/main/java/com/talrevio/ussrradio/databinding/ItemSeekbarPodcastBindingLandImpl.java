/*
 * Second concrete binding for item_seekbar_podcast, built the same way as
 * ItemSeekbarPodcastBindingImpl with the same id-to-slot table. The constructor maps the tree into
 * a 4-slot array and passes the seek bar and both labels up as public fields. A dirty flag that
 * invalidateAll sets and executeBindings clears is all the rebinding it does, since no variables
 * or observed fields are declared.
 */
package com.talrevio.ussrradio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talrevio.ussrradio.R;

public class ItemSeekbarPodcastBindingLandImpl extends ItemSeekbarPodcastBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 hold the three id'd children; slot 0 is for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_current_time, 1);
        sViewsWithIds.put(R.id.seekBar_podcast, 2);
        sViewsWithIds.put(R.id.tv_duration, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemSeekbarPodcastBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array from root: root at index 0, each listed id at its index from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSeekbarPodcastBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With seekBar_podcast at 2, tv_current_time at 1 and tv_duration at 3, bindings[2]
        // becomes seekBarPodcast; reordering the table without these casts breaks the fields.
        super(bindingComponent, root, 0
            , (com.warkiz.widget.IndicatorSeekBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag, then setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overrides the all-ones initial value with 0x1 and asks for a rebind.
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
            // Any nonzero bit, including the initial 0x1, counts as pending until executeBindings
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables declared, every id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
