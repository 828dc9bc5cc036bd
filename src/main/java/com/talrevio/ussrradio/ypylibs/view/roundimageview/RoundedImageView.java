/*
 * Clips an image view to a path built by outline from the corner radii or the oval flag read in
 * the constructor, and strokes an optional border along that same path. onDraw clips only the
 * image content. draw also clips the whole view, background included, when mutateBackground is
 * set. The path and rectangle are shared fields, so each outline call overwrites the previous
 * result.
 */
package com.talrevio.ussrradio.ypylibs.view.roundimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.talrevio.ussrradio.R;

/**
 * An image clipped to rounded corners (riv_corner_radius, or each corner's own radius where given)
 * or to an oval (riv_oval), with an optional border. With riv_mutate_background the background is
 * clipped too.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The order is top-left, top-right, bottom-right, bottom-left. Each corner falls back to
     * riv_corner_radius when its own attribute is absent.
     */
    private final float[] radii = new float[4];
    private boolean oval;
    private boolean mutateBackground;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        float radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f);
        radii[0] = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_left, radius);
        radii[1] = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_right, radius);
        radii[2] = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_right, radius);
        radii[3] = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_left, radius);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        mutateBackground = a.getBoolean(R.styleable.RoundedImageView_riv_mutate_background, false);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A width of 0, the default, means onDraw draws no border.
        borderPaint.setStrokeWidth(a.getDimension(R.styleable.RoundedImageView_riv_border_width, 0f));
        borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_riv_border_color, 0xFF000000));
        a.recycle();
    }

    /** The outline the view is clipped to, for a view of the given size. */
    Path outline(int width, int height) {
        // The shape is inset by half the stroke so a border centred on the outline stays inside
        // the view. A 4 px border gives bounds from 2 to width - 2.
        float inset = borderPaint.getStrokeWidth() / 2f;
        bounds.set(inset, inset, width - inset, height - inset);
        clip.reset();
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            // addRoundRect takes an x and a y radius for each corner, in the same clockwise order
            // from top-left, so every corner is circular.
            clip.addRoundRect(bounds, new float[]{radii[0], radii[0], radii[1], radii[1],
                    radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        }
        // The returned path is the shared clip field and stays valid only until the next call.
        return clip;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mutateBackground) {
            super.draw(canvas);
            return;
        }
        // The clip is undone with restoreToCount, so it does not leak into drawing done after this
        // view.
        int save = canvas.save();
        canvas.clipPath(outline(getWidth(), getHeight()));
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = outline(getWidth(), getHeight());
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // The border is drawn after restoring, so onDraw's own clip does not cut off the half of
        // the stroke that lies outside the path.
        if (borderPaint.getStrokeWidth() > 0) canvas.drawPath(path, borderPaint);
    }
}
