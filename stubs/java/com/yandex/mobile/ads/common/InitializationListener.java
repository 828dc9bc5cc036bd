package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads SDK's initialization callback (not served here; ads are not
 * rebuilt).
 */
public interface InitializationListener {
    void onInitializationCompleted();
}
