/*
 * Ties the views of the storage-permission dialog to the fields of DialogStoragePermissionBinding.
 * The static table gives each view id its slot in the array that mapBindings fills from the
 * inflated tree. The private constructor then casts those slots onto the base class's fields. A
 * dirty flag is the only state: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it under the same lock.
 */
package com.talrevio.ussrradio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.talrevio.ussrradio.R;

/** Concrete binding for dialog_storage_permission; the layout has no variables, so binding only clears the dirty flag. */
public class DialogStoragePermissionBindingImpl extends DialogStoragePermissionBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (tagged layout/dialog_storage_permission_0), so mapBindings is asked for 3 slots.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers set the order of the casts below: slot 1 becomes the check box and
        // slot 2 the text view.
        sViewsWithIds.put(R.id.cb_dont_ask, 1);
        sViewsWithIds.put(R.id.tv_info, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogStoragePermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogStoragePermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag has served its purpose in mapBindings and is cleared here.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This marks the binding as pending and asks for a rebind; the rebind only resets the
        // flag.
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
        // No observable fields are bound, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Any non-zero value means a rebind is pending. invalidateAll in the constructor lowers this
     * all-ones start value to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
