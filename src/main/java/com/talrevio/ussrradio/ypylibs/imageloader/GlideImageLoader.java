/*
 * Static helpers around Glide. An empty or null url sets the placeholder straight away and starts
 * no request. Any other url shows the same placeholder while loading and again on failure. One
 * overload adds a bitmap transformation. The cache helpers clear memory on the calling thread and
 * the disk cache through the app's background runner.
 */
package com.talrevio.ussrradio.ypylibs.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.talrevio.ussrradio.RadioApplication;

/**
 * The app's way of showing pictures from the network (Glide): the placeholder while loading and
 * when there is no picture or it fails.
 */
public final class GlideImageLoader {

    /**
     * Only static members; it cannot be instantiated.
     */
    private GlideImageLoader() {
    }

    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes) {
        // Same as the listener overload, with no listener.
        displayImage(context, imageView, url, placeholderRes, null);
    }

    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes, RequestListener<Drawable> listener) {
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).listener(listener).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String url, Transformation<android.graphics.Bitmap> transformation, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(transformation))
                .placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void clearMemoryCache(Context context) {
        // Glide requires this call on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * Glide clears its disk cache only off the main thread.
     */
    public static void clearDiskCache(Context context) {
        // The background task keeps the application context rather than the caller's, which may be
        // an activity.
        Context app = context.getApplicationContext();
        RadioApplication.getInstance().runInBackground(() -> Glide.get(app).clearDiskCache());
    }
}
