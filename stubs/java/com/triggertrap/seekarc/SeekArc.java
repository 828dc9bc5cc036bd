/*
 * The attribute set is only passed on to View. None of the library's SeekArc attributes (start and
 * sweep angle, rotation, thumb, colours, widths) are read, so the arc is always the full circle
 * starting at the top, unlike the library, where these are configurable.
 */
package com.triggertrap.seekarc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the SeekArc library (com.triggertrap:seekarc, not served here), written from its
 * callers: a circular seek bar. The arc starts at the top and runs clockwise over the full circle;
 * a touch sets the progress from the angle of the touch point and reports it.
 */
public class SeekArc extends View {

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int max = 100;
    private int progress;
    private OnSeekArcChangeListener listener;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setColor(Color.GRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.RED);
        setClickable(true);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener l) {
        listener = l;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        setProgress(progress);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        updateProgress(value, false);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setArcColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    public void setProgressWidth(int width) {
        progressPaint.setStrokeWidth(width);
        arcPaint.setStrokeWidth(width);
        invalidate();
    }

    private void updateProgress(int value, boolean fromUser) {
        value = Math.max(0, Math.min(max, value));
        if (value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = progressPaint.getStrokeWidth() * 2;
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        canvas.drawArc(arcRect, -90, 360, false, arcPaint);
        float sweep = 360f * progress / max;
        canvas.drawArc(arcRect, -90, sweep, false, progressPaint);
        double a = Math.toRadians(sweep - 90);
        thumbPaint.setColor(progressPaint.getColor());
        // The thumb is a plain circle in the progress colour with a radius of twice the stroke
        // width, where the library draws a thumb drawable.
        canvas.drawCircle(arcRect.centerX() + (float) (size / 2 * Math.cos(a)),
                arcRect.centerY() + (float) (size / 2 * Math.sin(a)), inset, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                updateProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The angle of (x, y) around the centre, clockwise from the top, as a share of max. */
    private int progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        if (angle < 0) angle += 360;
        return (int) Math.round(angle / 360 * max);
    }
}
