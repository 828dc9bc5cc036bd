package com.talrevio.ussrradio.ypylibs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.talrevio.ussrradio.R;

/**
 * Indeterminate circular spinner: an arc that turns at cpb_rotation_speed while its sweep grows
 * from cpb_min_sweep_angle to cpb_max_sweep_angle and shrinks back at cpb_sweep_speed. With
 * cpb_colors the arc takes the next colour on each grow-and-shrink cycle, else cpb_color.
 */
public class CircularProgressBar extends View {

    /** Time of one grow (or one shrink) of the sweep at sweep speed 1. */
    static final long SWEEP_MS = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    /**
     * Time is counted from construction, not from when the view is first shown.
     */
    private final long start = SystemClock.uptimeMillis();
    private int[] colors;
    private float minSweep;
    private float maxSweep;
    private float rotationSpeed;
    private float sweepSpeed;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.cpbStyle);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyleAttr, 0);
        // Red when the style gives no colour.
        int color = a.getColor(R.styleable.CircularProgressBar_cpb_color, 0xFFD32F2F);
        int colorsId = a.getResourceId(R.styleable.CircularProgressBar_cpb_colors, 0);
        // A cpb_colors list wins over cpb_color.
        colors = colorsId != 0 ? getResources().getIntArray(colorsId) : new int[]{color};
        // Angles in degrees.
        minSweep = a.getInteger(R.styleable.CircularProgressBar_cpb_min_sweep_angle, 20);
        maxSweep = a.getInteger(R.styleable.CircularProgressBar_cpb_max_sweep_angle, 300);
        rotationSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_rotation_speed, 1f);
        sweepSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_sweep_speed, 1f);
        paint.setStrokeWidth(a.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width,
                4 * getResources().getDisplayMetrics().density));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** One colour for the arc, in place of the colour list. */
    public void setProgressColor(int color) {
        colors = new int[]{color};
        invalidate();
    }

    /** The sweep after elapsed ms: min at 0, max after one grow, back at min after the shrink. */
    float sweepAt(long elapsed) {
        // phase runs in [0, 2): up to 1 it grows, then it shrinks. At speed 1 and 900 ms, phase
        // 1.5 gives grow 0.5 and sweep 20 + 280 * 0.5 = 160.
        float phase = (elapsed * sweepSpeed / SWEEP_MS) % 2f;
        float grow = phase <= 1f ? phase : 2f - phase;
        return minSweep + (maxSweep - minSweep) * grow;
    }

    /** The arc colour after elapsed ms: the next entry of the list on each full cycle. */
    int colorAt(long elapsed) {
        // One cycle is a grow plus a shrink, 1200 ms at speed 1, so at 1300 ms the second colour
        // shows.
        int cycle = (int) (elapsed * sweepSpeed / (2 * SWEEP_MS));
        return colors[cycle % colors.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long elapsed = SystemClock.uptimeMillis() - start;
        // Half the stroke is kept inside the bounds so the round caps are not clipped.
        float inset = paint.getStrokeWidth() / 2f;
        arc.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        paint.setColor(colorAt(elapsed));
        // 0.36 degrees per ms is one turn a second at speed 1; the -90 starts the arc at twelve
        // o'clock instead of three.
        float rotation = (elapsed * 0.36f * rotationSpeed) % 360f;
        canvas.drawArc(arc, rotation - 90f, sweepAt(elapsed), false, paint);
        // Each draw asks for the next frame, so the spinner keeps turning while the view is drawn.
        postInvalidateOnAnimation();
    }
}
