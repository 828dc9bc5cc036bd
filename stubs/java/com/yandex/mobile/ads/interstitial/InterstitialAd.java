package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

/**
 * Stand-in for the Yandex Mobile Ads SDK's loaded interstitial (not served here; ads are not
 * rebuilt). The stand-in loader never fills, so no instance of it exists in this build.
 */
public interface InterstitialAd {
    void setAdEventListener(InterstitialAdEventListener listener);

    void show(Activity activity);
}
