package com.talrevio.ussrradio.ypylibs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off (setPagingEnabled), and whose pages can shrink
 * (setAnimationEnabled) and fade (setFadeEnabled, by setFadeFactor) as they move off centre.
 */
public class KKViewPager extends ViewPager {

    /** How much a page one full width off centre is scaled down. */
    static final float SCALE_FACTOR = 0.15f;

    private boolean pagingEnabled = true;
    private boolean fadeEnabled;
    private float fadeFactor = 0.5f;

    public KKViewPager(@NonNull Context context) {
        super(context);
    }

    public KKViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setAnimationEnabled(boolean enabled) {
        // Null removes the transformer, so pages go back to full size and alpha.
        setPageTransformer(false, enabled ? this::transformPage : null);
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setFadeFactor(float factor) {
        fadeFactor = factor;
    }

    /** position is the page's offset from centre in page widths (0 centred, -1 or 1 one off). */
    void transformPage(View page, float position) {
        // Pages more than one width away look like pages one width away: scale 0.85.
        float off = Math.min(1f, Math.abs(position));
        float scale = 1f - SCALE_FACTOR * off;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // With factor 0.5, a page 0.4 off centre has scale 0.94 and alpha 0.8.
        page.setAlpha(fadeEnabled ? 1f - fadeFactor * off : 1f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While paging is off, false lets touches go to the pages, and the pager never starts a
        // swipe.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
