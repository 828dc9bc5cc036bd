package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads SDK's full-screen ad request (not served here; ads are not
 * rebuilt). The stand-in's ads never fill, so the ad unit id it is built for is not kept.
 */
public class AdRequestConfiguration {

    AdRequestConfiguration() {
    }

    public static class Builder {
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
