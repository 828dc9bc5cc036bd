package com.talrevio.ussrradio.ypylibs.ads;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

class AdMobAdvertisement$3$1 implements InterstitialAdEventListener {
    /**
     * Listener for an interstitial shown from the enclosing listener; the caller's callback is
     * read from the captured val$mCallback.
     */
    final AdMobAdvertisement$3 outer;


    AdMobAdvertisement$3$1(final AdMobAdvertisement$3 outer) {
        this.outer = outer;
    }

    @Override
    public void onAdShown() {

    }

    /**
     * Resumes the caller even when the ad cannot be displayed, so the flow never stalls on a
     * failed show.
     */
    @Override
    public void onAdFailedToShow(final AdError adError) {
        if(outer.val$mCallback!=null){
            outer.val$mCallback.onAction();
        }
    }

    @Override
    public void onAdDismissed() {
        if(outer.val$mCallback!=null){
            outer.val$mCallback.onAction();
        }
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdImpression(final ImpressionData impressionData) {

    }
}
