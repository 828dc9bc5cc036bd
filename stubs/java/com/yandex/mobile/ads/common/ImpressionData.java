package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads SDK's impression data (not served here; ads are not
 * rebuilt). No stand-in ad is ever shown, so nothing reports an impression.
 */
public class ImpressionData {
}
