package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Stand-in for the Yandex Mobile Ads SDK's banner view (not served here; ads are not rebuilt).
 * No ad ever fills: the view stays empty, and each load ends with a "no fill" error that the
 * listener hears on the main looper, as from the SDK. A destroyed view reports nothing.
 */
public class BannerAdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    /** Nothing fills the view, so neither the unit id nor the size is kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(BannerAdSize adSize) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequestError.noFill());
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
