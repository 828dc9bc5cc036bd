package com.talrevio.ussrradio.ypylibs.view.roundimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.talrevio.ussrradio.RadioApplication;

/**
 * Blurs a bitmap off the main thread: scaled down by the sampling factor, then a box blur of the
 * given radius across the rows and then the columns. The result, or the failure, is handed to the
 * callback on the main thread.
 */
public final class BlurImage {

    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        void onBlurFailed(Exception e);
    }

    private BlurImage() {
    }

    public static void asyncBlur(Context context, Bitmap source, int sampling, int radius, BlurCallback callback) {
        // Callbacks are always posted to the main looper, whichever thread called asyncBlur, so
        // they may touch views.
        Handler main = new Handler(Looper.getMainLooper());
        RadioApplication.getInstance().runInBackground(() -> {
            try {
                Bitmap blurred = blur(source, sampling, radius);
                main.post(() -> callback.onBlurred(blurred));
            } catch (Exception e) {
                main.post(() -> callback.onBlurFailed(e));
            }
        });
    }

    static Bitmap blur(Bitmap source, int sampling, int radius) {
        // A sampling below 1 counts as 1. Each side stays at least 1 pixel, so 101x50 with
        // sampling 2 gives 50x25.
        int s = Math.max(1, sampling);
        int w = Math.max(1, source.getWidth() / s), h = Math.max(1, source.getHeight() / s);
        Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        // Radius is kept in [0, max(w, h)]. A radius of 0 gives a window of 1, a plain copy.
        int r = Math.max(0, Math.min(radius, Math.max(w, h)));
        int[] tmp = new int[pixels.length];
        boxBlur(pixels, tmp, w, h, r, 1, w);
        boxBlur(tmp, pixels, h, w, r, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each pixel with its neighbours up to r away along one direction (step apart),
     * for each of the lines (lineStep apart); edges repeat the end pixel.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        // The window is 2r+1 pixels, 51 for r = 25.
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            // This is the window for pixel 0. Clamping counts the first pixel r+1 times.
            for (int i = -r; i <= r; i++) {
                int c = in[base + clamp(i, length) * step];
                // Alpha uses >>> because a pixel with alpha 0x80 or more is a negative int.
                a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                // Slides the window: it adds the pixel entering at i+r+1 and drops the pixel
                // leaving at i-r.
                int add = in[base + clamp(i + r + 1, length) * step];
                int sub = in[base + clamp(i - r, length) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xFF) - ((sub >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((sub >> 8) & 0xFF);
                b += (add & 0xFF) - (sub & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
