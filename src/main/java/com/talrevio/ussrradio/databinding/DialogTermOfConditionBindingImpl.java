/*
 * Ties the terms dialog's single text view to DialogTermOfConditionBinding. mapBindings fills an
 * array by slot number from the static table. The constructor casts the text view and the
 * ScrollView root out of that array. A dirty flag, guarded by the object's lock, records whether a
 * rebind is still waiting.
 */
package com.talrevio.ussrradio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.talrevio.ussrradio.R;

/** Concrete binding for dialog_term_of_condition; the layout has no variables, so binding only clears the dirty flag. */
public class DialogTermOfConditionBindingImpl extends DialogTermOfConditionBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (tagged layout/dialog_term_of_condition_0), so mapBindings is asked for 2 slots.
        sViewsWithIds = new SparseIntArray();
        // The single text view lands in bindings[1], which the constructor casts to TextView for
        // the base class.
        sViewsWithIds.put(R.id.tv_term_info, 1);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DialogTermOfConditionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private DialogTermOfConditionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // This cast throws ClassCastException if the layout's root is not a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, so that a rebind never sees a half-built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // With no variables, the rebind this schedules does nothing but clear the flag.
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
        // No observable fields are bound, so no change reported here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Any non-zero value counts as pending. The constructor's invalidateAll replaces this start
     * value with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
