/*
 * Draws a determinate circular progress ring whose look is read once from XML attributes in the
 * constructor. setProgress clamps and stores a value, and onDraw turns it into an arc through
 * sweepAngle. When the thumb is enabled, onTouchEvent maps a touch point back to a value through
 * progressAt and passes it to setProgress. progressAt is the inverse of sweepAngle: both measure
 * from startingAngle and are mirrored by reverse. The paints and the arc rectangle are reused on
 * every draw.
 */
package com.talrevio.ussrradio.ypylibs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrevio.ussrradio.R;

/**
 * Determinate circular progress: a ring (progressCircle) in backgroundColor, or in a faint copy of
 * the bar colour with backgroundAlphaEnabled, and over it an arc from startingAngle whose sweep is
 * progress / max of the circle, counter-clockwise with reverse. With progressThumb a knob marks the
 * arc's end and dragging on the view sets the progress.
 */
public class CircularProgressView extends View {

    /**
     * Both paints get the same stroke width in the constructor. barPaint is switched to FILL for
     * the thumb during onDraw and then switched back.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    /**
     * The value that fills the whole circle, 100 by default. sweepAngle and progressAt both divide
     * or scale by it.
     */
    private float max;
    /**
     * Only setProgress writes this field, so it stays within [0, max]. It starts at 0.
     */
    private float progress;
    /**
     * Degrees in the canvas convention, where 0 is at three o'clock and angles grow clockwise, so
     * the default 270 starts at the top.
     */
    private float startingAngle;
    private boolean reverse;
    private boolean thumb;
    private boolean circle;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        int barColor = a.getColor(R.styleable.CircularProgressView_progressBarColor, 0xFFD32F2F);
        // With backgroundAlphaEnabled, backgroundColor is ignored. The track keeps the bar's RGB,
        // and its alpha byte is replaced by 0x4D.
        int trackColor = a.getBoolean(R.styleable.CircularProgressView_backgroundAlphaEnabled, false)
                ? (barColor & 0x00FFFFFF) | 0x4D000000
                : a.getColor(R.styleable.CircularProgressView_backgroundColor, Color.LTGRAY);
        // The default thickness is 4 dp, converted to pixels by the display density.
        float thickness = a.getDimension(R.styleable.CircularProgressView_progressBarThickness,
                4 * getResources().getDisplayMetrics().density);
        max = a.getFloat(R.styleable.CircularProgressView_max, 100f);
        startingAngle = a.getInteger(R.styleable.CircularProgressView_startingAngle, 270);
        reverse = a.getBoolean(R.styleable.CircularProgressView_reverse, false);
        thumb = a.getBoolean(R.styleable.CircularProgressView_progressThumb, false);
        circle = a.getBoolean(R.styleable.CircularProgressView_progressCircle, true);
        boolean rounded = a.getBoolean(R.styleable.CircularProgressView_progressBarRounded, false);
        boolean shadow = a.getBoolean(R.styleable.CircularProgressView_shadow, false);
        a.recycle();
        for (Paint p : new Paint[]{trackPaint, barPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(thickness);
        }
        trackPaint.setColor(trackColor);
        barPaint.setColor(barColor);
        if (rounded) barPaint.setStrokeCap(Paint.Cap.ROUND);
        if (shadow) barPaint.setShadowLayer(thickness / 2, 0, thickness / 4, 0x66000000);
    }

    public void setProgress(float value) {
        // Out-of-range values are clamped before the redraw. With max 100, 150 becomes 100 and -5
        // becomes 0.
        progress = Math.max(0f, Math.min(max, value));
        invalidate();
    }

    /** Degrees the progress arc covers: its share of 360, negative when reversed. */
    float sweepAngle() {
        // With progress 25 of max 100, this gives 90 degrees. When reversed it gives -90, which
        // drawArc sweeps counter-clockwise.
        float sweep = 360f * progress / max;
        return reverse ? -sweep : sweep;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inset keeps all drawing inside the view. Half a stroke lets the ring's outer edge
        // touch the bounds. With the thumb, 1.5 strokes are used, and the knob's radius is that
        // inset, so the knob's edge reaches exactly min(width, height) / 2 from the centre.
        float inset = barPaint.getStrokeWidth() * (thumb ? 1.5f : 0.5f);
        // size is the diameter of the ring's centre line, and the square is centred. For a 200x300
        // view with an 8 px stroke and no thumb: inset 4, size 192, left 4, top 54.
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        arc.set(left, top, left + size, top + size);
        if (circle) canvas.drawOval(arc, trackPaint);
        canvas.drawArc(arc, startingAngle, sweepAngle(), false, barPaint);
        if (thumb) {
            // This is the arc's end angle. The y axis points down, so cos/sin here turn clockwise
            // just as drawArc does, and the knob sits on the arc's end.
            double end = Math.toRadians(startingAngle + sweepAngle());
            // The knob is drawn as a solid disc. The style is restored afterwards so the next
            // onDraw strokes the ring again.
            barPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(arc.centerX() + (float) (size / 2 * Math.cos(end)),
                    arc.centerY() + (float) (size / 2 * Math.sin(end)), inset, barPaint);
            barPaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without the thumb, or while disabled, touches get ordinary View handling and never
        // change progress.
        if (!thumb || !isEnabled()) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // This keeps scrolling parents from taking over the drag once it has started.
            getParent().requestDisallowInterceptTouchEvent(true);
            setProgress(progressAt(event.getX(), event.getY()));
        }
        // Every event is consumed, including UP and CANCEL, so the view keeps receiving the rest
        // of the gesture.
        return true;
    }

    /** The progress whose arc would end at the angle of (x, y) around the centre. */
    float progressAt(float x, float y) {
        // atan2 of the offset from the view centre gives degrees in (-180, 180] in the same
        // y-down, clockwise convention as drawArc; the start angle is then subtracted.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f)) - startingAngle;
        if (reverse) angle = -angle;
        // This normalises to [0, 360). With start 270, a touch at the right gives 0 - 270 = -270,
        // which becomes 90 and yields 25 of 100. A touch at the top gives -360, which becomes 0.
        angle = ((angle % 360) + 360) % 360;
        // angle is below 360, so a touch yields values up to but never exactly max.
        return (float) (angle / 360 * max);
    }
}
