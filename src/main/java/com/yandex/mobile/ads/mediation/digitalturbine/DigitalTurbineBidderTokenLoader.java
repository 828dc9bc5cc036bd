/*
 * Serves as the callback that, once SDK initialization succeeds, reads a bidder token through
 * DigitalTurbineTokenProvider. Each failure goes to the mediation token listener with the prefix
 * "Failed to load bidder token: ". The cause can be an empty or null token, the text of any
 * Throwable raised while reading the token, or the SDK initialization message. The Context given
 * to the constructor is not kept.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

import com.monetization.ads.mediation.banner.MediatedBannerSize;
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener;

/**
 * Bidder token loader
 */
public final class DigitalTurbineBidderTokenLoader implements DigitalTurbineLoadCallback {
    public final DigitalTurbineSdkHelper sdkHelper;
    public final MediatedBidderTokenLoadListener tokenListener;
    public final MediatedBannerSize bannerSize;

    public DigitalTurbineBidderTokenLoader(
            DigitalTurbineSdkHelper sdkHelper,
            Context context,
            MediatedBidderTokenLoadListener tokenListener,
            MediatedBannerSize bannerSize
    ) {
        this.sdkHelper = sdkHelper;
        this.tokenListener = tokenListener;
        this.bannerSize = bannerSize;
    }

    @Override
    public void loadAd() {
        try {
            // null check of the token provider
            DigitalTurbineSdkHelper.getTokenProvider(sdkHelper).getClass();
            String token = DigitalTurbineTokenProvider.getBidderToken();
            if (token != null && token.length() != 0) {
                MediatedBidderTokenLoadListener listener = tokenListener;
                MediatedBannerSize size = bannerSize;
            } else {
                tokenListener.onBidderTokenFailedToLoad("Failed to load bidder token: empty or null");
            }
        } catch (Throwable e) {
            MediatedBidderTokenLoadListener listener = tokenListener;
            String msg = e.getMessage();
            // Some throwables carry no message, so toString supplies at least the class name.
            if (msg == null) {
                msg = e.toString();
            }
            listener.onBidderTokenFailedToLoad("Failed to load bidder token: " + msg);
        }
    }

    @Override
    public void onLoadFailed(String message) {
        // Reached from the SDK initializer when the initialization status is not success or
        // initialization throws.
        tokenListener.onBidderTokenFailedToLoad("Failed to load bidder token: SDK initialization failed: " + message);
    }
}
