package com.yandex.mobile.ads.banner;

import android.content.Context;

/**
 * Stand-in for the Yandex Mobile Ads SDK's banner size (not served here; ads are not rebuilt).
 * The stand-in banner never fills, so there is nothing to size.
 */
public class BannerAdSize {

    private BannerAdSize() {
    }

    /**
     * The context and width are ignored here; the SDK's sticky size follows the given width.
     */
    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize();
    }
}
