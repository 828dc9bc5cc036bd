/*
 * Binds the search box layout's six views to public final fields. The static table gives each view
 * id a slot in the array that mapBindings fills from the inflated tree. The private constructor
 * copies each slot into its field with a cast. Unlike the other bindings, this class extends
 * ViewDataBinding directly and declares its own fields. The only state is a dirty flag:
 * invalidateAll sets it, executeBindings clears it, and it is read and written under the object's
 * lock.
 */
package com.talrevio.ussrradio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrevio.ussrradio.R;

/**
 * Data binding for item_form_search, the search box above the list screens (made through
 * DataBindingUtil.inflate). The layout has no variables, so binding only clears the dirty flag.
 */
public class ItemFormSearchBinding extends ViewDataBinding {

    /**
     * Slots 1 to 6 are listed here. Slot 0 is the root, so 7 is passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_search_title, 1);
        sViewsWithIds.put(R.id.layout_edit_search, 2);
        sViewsWithIds.put(R.id.img_search, 3);
        sViewsWithIds.put(R.id.edt_search, 4);
        sViewsWithIds.put(R.id.layout_search_option, 5);
        sViewsWithIds.put(R.id.layout_search_filter, 6);
    }

    @NonNull
    public final TextView tvSearchTitle;

    @NonNull
    public final LinearLayout layoutEditSearch;

    @NonNull
    public final ImageView imgSearch;

    @NonNull
    public final AppCompatEditText edtSearch;

    @NonNull
    public final FrameLayout layoutSearchOption;

    @NonNull
    public final FrameLayout layoutSearchFilter;

    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflated roots enter through this constructor, which maps the views and then delegates.
     */
    public ItemFormSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ItemFormSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding that there are no observable fields to track.
        super(bindingComponent, root, 0);
        // Each field takes the slot its id was given above. If a view has a different type, the
        // cast throws ClassCastException.
        tvSearchTitle = (TextView) bindings[1];
        layoutEditSearch = (LinearLayout) bindings[2];
        imgSearch = (ImageView) bindings[3];
        edtSearch = (AppCompatEditText) bindings[4];
        layoutSearchOption = (FrameLayout) bindings[5];
        layoutSearchFilter = (FrameLayout) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Comes after every field is set. It sets the flag to 1 and asks for a rebind, which only
        // clears it.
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
            // True from construction until executeBindings has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, nothing here calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The layout declares no expressions, so a rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
