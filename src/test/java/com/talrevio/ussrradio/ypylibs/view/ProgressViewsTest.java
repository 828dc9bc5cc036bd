/*
 * Checks how CircularProgressView turns a progress value or a touch point into a sweep angle, and
 * how CircularProgressBar's spinner sweep varies with elapsed time, through the accessors
 * sweepAngle and sweepAt. Each progress view is built from attributes with max 200 and laid out at
 * 100 by 100 pixels, so its centre is at (50, 50) and its edges are about 50 pixels from the
 * centre.
 */
package com.talrevio.ussrradio.ypylibs.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.talrevio.ussrradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sweep rules of the app's two circular progress views. */
@RunWith(RobolectricTestRunner.class)
public class ProgressViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private CircularProgressView progressView(boolean reverse) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.max, "200")
                .addAttribute(R.attr.reverse, String.valueOf(reverse))
                .addAttribute(R.attr.progressThumb, "true")
                .build();
        CircularProgressView view = new CircularProgressView(activity, attrs);
        new FrameLayout(activity).addView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event goes through dispatchTouchEvent, so it takes the view's normal touch path. The
        // last argument, 0, is the meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void progressSweepIsItsShareOfTheCircleAndStaysWithinIt() {
        CircularProgressView view = progressView(false);
        view.setProgress(50);
        // With max 200, progress 50 is a quarter of the circle: 50 / 200 * 360 = 90 degrees.
        assertEquals(90f, view.sweepAngle(), 0.01f);
        view.setProgress(500);
        // Progress above max is capped: 500 gives the full 360 degrees, not 900.
        assertEquals(360f, view.sweepAngle(), 0.01f);
        view.setProgress(-5);
        // Negative progress is clamped to an empty sweep.
        assertEquals(0f, view.sweepAngle(), 0.01f);

        CircularProgressView reversed = progressView(true);
        reversed.setProgress(50);
        // Reversed, the same share sweeps the other way, so the angle is negative.
        assertEquals(-90f, reversed.sweepAngle(), 0.01f);
    }

    @Test
    public void draggingTheThumbSetsTheProgressFromTheAngleFromTheTop() {
        CircularProgressView view = progressView(false);
        // The arc starts at the top; the right edge is a quarter turn clockwise, the bottom half.
        touch(view, MotionEvent.ACTION_DOWN, 99, 50);
        // (99, 50) is 49 pixels to the right of the centre, a quarter turn: 90 degrees, or
        // progress 50 of 200. The 1-degree tolerance absorbs rounding.
        assertEquals(90f, view.sweepAngle(), 1f);
        // (50, 99) is straight below the centre, half a turn from the top.
        touch(view, MotionEvent.ACTION_MOVE, 50, 99);
        assertEquals(180f, view.sweepAngle(), 1f);

        CircularProgressView reversed = progressView(true);
        // Reversed, the left edge is the quarter turn.
        touch(reversed, MotionEvent.ACTION_DOWN, 1, 50);
        // (1, 50) is left of the centre. Measured anticlockwise from the top, that is a quarter
        // turn, reported as -90.
        assertEquals(-90f, reversed.sweepAngle(), 1f);
    }

    @Test
    public void spinnerSweepGrowsFromMinToMaxAndShrinksBack() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cpb_min_sweep_angle, "30")
                .addAttribute(R.attr.cpb_max_sweep_angle, "270")
                .addAttribute(R.attr.cpb_sweep_speed, "2")
                .build();
        CircularProgressBar bar = new CircularProgressBar(activity, attrs);
        // At speed 2 one grow takes half of SWEEP_MS, so growing fills the first half of the cycle
        // and shrinking the second half.
        long half = CircularProgressBar.SWEEP_MS / 2; // one grow at speed 2
        assertEquals(30f, bar.sweepAt(0), 0.01f);
        // A quarter of the way in, the sweep is halfway between min and max: 30 + (270 - 30) / 2 =
        // 150, which shows the growth is linear.
        assertEquals(150f, bar.sweepAt(half / 2), 0.01f);
        assertEquals(270f, bar.sweepAt(half), 0.01f);
        assertEquals(150f, bar.sweepAt(half + half / 2), 0.01f);
        // At 2 * half the cycle is back at the minimum sweep.
        assertEquals(30f, bar.sweepAt(2 * half), 0.01f);
    }
}
