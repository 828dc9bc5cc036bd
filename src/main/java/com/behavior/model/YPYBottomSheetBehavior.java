package com.behavior.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** The behaviour of the main screen's player sheet (layout_behavior of layout item_drag_drop). */
public class YPYBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public YPYBottomSheetBehavior() {
        super();
    }

    /**
     * This (Context, AttributeSet) constructor is the one CoordinatorLayout uses when a layout
     * names this class in layout_behavior.
     */
    public YPYBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
