/*
 * Draws a horizontal bar with a track, a progress part and a round thumb, and turns touches into a
 * progress clamped to 0..max. The listener hears a change only when the value actually moves.
 * Unlike the IndicatorSeekBar library, this stub draws no indicator bubble or tick marks, and it
 * has no settable minimum, so the range always starts at 0.
 */
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for IndicatorSeekBar (com.github.warkiz.widget:indicatorseekbar, not served here),
 * written from its callers: a horizontal seek bar from 0 to max with a track, its progress part and
 * a thumb. A touch or drag sets the progress from the touch position; every change is reported
 * through onSeek, with fromUser telling a touch from a call.
 */
public class IndicatorSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 100;
    private float progress;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.GRAY);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        thumbPaint.setColor(Color.WHITE);
        setClickable(true);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener l) {
        listener = l;
    }

    public void setMax(float max) {
        this.max = Math.max(1f, max);
        setProgress(progress);
    }

    public void setProgress(float value) {
        update(value, false);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public void thumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    /** Colours of the whole track and of its part up to the thumb. */
    public void trackColors(int trackColor, int progressColor) {
        trackPaint.setColor(trackColor);
        progressPaint.setColor(progressColor);
        invalidate();
    }

    private void update(float value, boolean fromUser) {
        value = Math.max(0f, Math.min(max, value));
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onSeek(new SeekParams(fromUser));
    }

    private float thumbRadius() {
        return trackPaint.getStrokeWidth() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float left = getPaddingLeft() + r, right = getWidth() - getPaddingRight() - r;
        float y = getHeight() / 2f;
        float x = left + (right - left) * progress / max;
        canvas.drawLine(left, y, right, y, trackPaint);
        canvas.drawLine(left, y, x, y, progressPaint);
        canvas.drawCircle(x, y, r, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (thumbRadius() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTracking(this);
                update(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                update(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTracking(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float progressAt(float x) {
        float r = thumbRadius();
        float left = getPaddingLeft() + r, width = getWidth() - getPaddingRight() - r - left;
        return width <= 0 ? 0 : (x - left) / width * max;
    }
}
