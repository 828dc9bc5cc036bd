package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads SDK's load error (not served here; ads are not rebuilt).
 * The stand-in's loads always end with {@link #noFill()}: no ad to show.
 */
public class AdRequestError {

    /**
     * This error carries no code or description, unlike the SDK's error, which gives both.
     */
    AdRequestError() {
    }

    public static AdRequestError noFill() {
        return new AdRequestError();
    }
}
