package com.talrevio.ussrradio.ypylibs.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.talrevio.ussrradio.ypylibs.task.IYPYCallback;

/**
 * Base of the ad networks' wrappers: the activity the ads show in, the banner and interstitial
 * ids, the main-thread handler for the load timeout and the destroyed flag that late ad callbacks
 * check.
 */
public abstract class YPYAdvertisement {

    Activity mContext;
    String bannerId;
    String interstitialId;
    boolean isDestroy;
    /**
     * Bound to the main looper, so the load timeout runs on the UI thread whoever posts it.
     */
    final Handler mHandlerAds = new Handler(Looper.getMainLooper());
    // how long an interstitial may take to load before the caller goes on without it
    long timeOutLoadAds = 5000L;

    public YPYAdvertisement(Activity mContext, String bannerId, String interstitialId, String testId) {
        this.mContext = mContext;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
    }

    public abstract void setUpAdBanner(ViewGroup mLayoutAds, boolean isAllowShowAds);

    public abstract void showInterstitialAd(boolean isAllowShowAds, IYPYCallback mCallback);

    public abstract void showLoopInterstitialAd(IYPYCallback mCallback);

    public abstract void setUpLoopInterstitial();

    public void onDestroy() {
        // Pending timeouts are dropped here; ad callbacks that still come in must check isDestroy.
        isDestroy = true;
        mHandlerAds.removeCallbacksAndMessages(null);
    }
}
