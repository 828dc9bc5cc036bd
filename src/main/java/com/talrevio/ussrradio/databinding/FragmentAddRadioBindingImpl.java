/*
 * Ties the seven views of the add-radio form to FragmentAddRadioBinding. Each id in the static
 * table names a slot of the array that mapBindings fills. The constructor passes those slots to
 * the base class in slot order, casting each one to its view type. A dirty flag, set by
 * invalidateAll and cleared by executeBindings, reports whether a rebind is pending.
 */
package com.talrevio.ussrradio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.talrevio.ussrradio.R;

/** Concrete binding for fragment_add_radio; the layout has no variables, so binding only clears the dirty flag. */
public class FragmentAddRadioBindingImpl extends FragmentAddRadioBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (tagged layout/fragment_add_radio_0), so mapBindings is asked for 8 slots.
        sViewsWithIds = new SparseIntArray();
        // Slots follow the id names in alphabetical order. The super call below relies on this
        // order: slot 1 is cast to LinearLayout, slots 2 and 3 to RadioButton, and so on.
        sViewsWithIds.put(R.id.btn_add, 1);
        sViewsWithIds.put(R.id.cb_live_radio, 2);
        sViewsWithIds.put(R.id.cb_mp3, 3);
        sViewsWithIds.put(R.id.ed_radio_link, 4);
        sViewsWithIds.put(R.id.ed_radio_name, 5);
        sViewsWithIds.put(R.id.img_add, 6);
        sViewsWithIds.put(R.id.tv_add, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAddRadioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentAddRadioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must stay in slot order. A swap either throws ClassCastException or puts a
        // view in the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag on the root is no longer needed once mapping is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings stays true until that
        // rebind runs.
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
        // Nothing observable is bound, so this always reports false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The layout declares no expressions, so clearing the flag is the whole of a rebind.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
