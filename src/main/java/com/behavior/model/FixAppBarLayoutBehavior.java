/*
 * Ends a fling of the scrolling content once the app bar has reached either end, so the bar stops
 * absorbing the fling. Each nested-scroll callback first lets AppBarLayout.Behavior move the bar,
 * then passes its vertical delta to stopFlingAtEnd. stopFlingAtEnd acts only on non-touch scrolls,
 * compares the bar's offset with the limits, and stops the target's nested scroll when the bar is
 * at a limit.
 */
package com.behavior.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar behaviour that ends a fling of the scrolling content once the bar is fully shown or
 * fully hidden, so the bar does not keep consuming (and jittering on) the rest of the fling.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    /**
     * CoordinatorLayout calls this constructor when a layout names this class as its behaviour.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
            @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int type, @NonNull int[] consumed) {
        // The parent must move the bar first, so that the offset stopFlingAtEnd reads already
        // includes this step.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, type, consumed);
        // dyUnconsumed is the part of this step that the scrolling content could not use itself.
        stopFlingAtEnd(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child,
            @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // The pre-scroll check uses the full dy, before the content has used any of it.
        stopFlingAtEnd(dy, child, target, type);
    }

    private void stopFlingAtEnd(int dy, AppBarLayout child, View target, int type) {
        // Finger drags pass through untouched; only flings (TYPE_NON_TOUCH) are cut short.
        if (type != ViewCompat.TYPE_NON_TOUCH) return;
        int offset = getTopAndBottomOffset();
        // Expanded is offset 0 and collapsed is minus the scroll range. For example, with a range
        // of 200, offset -200 and dy = 30, the bar is already collapsed, so the fling is stopped.
        if ((dy < 0 && offset == 0) || (dy > 0 && offset == -child.getTotalScrollRange())) {
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
        }
    }
}
