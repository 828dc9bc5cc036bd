package com.talrevio.ussrradio.ypylibs.ads;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

/**
 * Dismiss listener for the looping interstitial; it resumes the caller and preloads the next ad.
 */
class AdMobAdvertisement$4$1 implements InterstitialAdEventListener {
    final AdMobAdvertisement$4 outer;


     AdMobAdvertisement$4$1(final AdMobAdvertisement$4 outer) {
        this.outer = outer;
    }

    /**
     * Called when an ad is shown.
     */
    @Override
    public void onAdShown() {

    }

    /**
     * Called when an ad could not be shown.
     */
    @Override
    public void onAdFailedToShow(final AdError error) {

    }

    /**
     * Called when an ad is dismissed.
     */
    @Override
    public void onAdDismissed() {
        try {
            // All three checks must pass: no callback after destroy, and none unless a loop ad and
            // a stored callback are both present.
            if (!outer.this$0.isDestroy && outer.this$0.loopInterstitialAd != null && outer.this$0.loopCallback != null) {
                outer.this$0.loopCallback.onAction();
            }
            // Requests the next loop ad even when the callback was skipped, so a fresh ad is kept
            // queued.
            outer.this$0.loadInterstitial();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when an impression is recorded for an ad.
     */
    @Override
    public void onAdImpression(final ImpressionData data) {

    }

    /**
     * Called when a click is recorded for an ad.
     */
    @Override
    public void onAdClicked() {

    }
}
