/*
 * Starts the Inneractive SDK for an app id and routes the result to a DigitalTurbineLoadCallback.
 * A SUCCESSFULLY status calls loadAd. Any other status, or a Throwable thrown by initialize, calls
 * onLoadFailed with a readable message. The banner, interstitial, rewarded and bidder-token
 * loaders all implement that callback.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

/**
 * SDK initialization handler
 */
public final class DigitalTurbineSdkInitializer {

    public void initialize(Context context, String appId, DigitalTurbineLoadCallback callback) {
        try {
            // The status reaches reportInitStatus through the lambda listener.
            InneractiveAdManager.initialize(context, appId, status -> reportInitStatus(callback, status));
        } catch (Throwable e) {
            String msg = e.getMessage();
            callback.onLoadFailed(msg != null ? msg : "Unknown error");
        }
    }

    public static void reportInitStatus(
            DigitalTurbineLoadCallback callback,
            OnFyberMarketplaceInitializedListener.FyberInitStatus status
    ) {
        if (status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) {
            callback.loadAd();
            return;
        }
        // A null status is handled before the switch, because switching on a null enum throws
        // NullPointerException.
        String statusMessage = (status != null) ? statusToMessage(status) : "Unknown status: null";
        callback.onLoadFailed(statusMessage);
    }

    private static String statusToMessage(OnFyberMarketplaceInitializedListener.FyberInitStatus status) {
        switch (status) {
            case FAILED:
                return "DT init failed";
            case FAILED_NO_KITS_DETECTED:
                return "No kits detected";
            case INVALID_APP_ID:
                return "Invalid app ID";
            // Statuses not listed above, including SUCCESSFULLY if passed directly, are reported
            // with their enum name.
            default:
                return "Unknown status: " + status;
        }
    }
}
