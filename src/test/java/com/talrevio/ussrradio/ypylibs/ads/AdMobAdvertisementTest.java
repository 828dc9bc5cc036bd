/*
 * Runs the ad wrapper on a set-up Robolectric Activity and moves the paused main looper forward by
 * whole seconds, so the SDK's load attempts and the wrapper's delayed posts actually run. Each
 * test checks only what a caller can see: the banner container's visibility and children, and how
 * many times the continuations handed to the interstitial calls ran. All continuations bump one
 * AtomicInteger, so a continuation that runs twice or never shows up as a wrong count.
 */
package com.talrevio.ussrradio.ypylibs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.talrevio.ussrradio.R;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ad wrapper over the ad SDK, whose stand-in never fills: callers take the no-ad path.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobAdvertisementTest {

    private Activity activity;
    private AdMobAdvertisement ads;
    /**
     * JUnit makes a new test instance for each test, so this counter starts at zero every time.
     */
    private final AtomicInteger calls = new AtomicInteger();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A new wrapper is built before each test, so no banner, loaded ad or pending handler post
        // carries over from an earlier test.
        ads = new AdMobAdvertisement(activity, activity.getString(R.string.ad_banner_id),
                activity.getString(R.string.ad_interstitial_id), "test");
    }

    private void idle(long seconds) {
        // Advances the main looper's clock and runs every post due within that many seconds, such
        // as delayed retries and timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, any code that asks ConnectivityManager sees the device as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void bannerFailsToFillAndItsContainerStaysHidden() {
        FrameLayout container = new FrameLayout(activity);
        ads.setUpAdBanner(container, true);
        // Thirty seconds leave time for the load to fail. The container then holds the
        // BannerAdView, which has no ad views inside it, and the container stays GONE.
        idle(30);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals(0, ((BannerAdView) container.getChildAt(0)).getChildCount());

        // a banner not allowed (premium) replaces the old one with nothing
        container.setVisibility(View.VISIBLE);
        ads.setUpAdBanner(container, false);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialRequestsRunTheCallerOnce() {
        // the base activity's way: init, preload the loop ad, then show it on the N-th tap
        ads.initAds(calls::incrementAndGet);
        // initAds runs its continuation synchronously, before any looper time passes.
        assertEquals(1, calls.get());
        ads.setUpLoopInterstitial();
        idle(30);
        ads.showLoopInterstitialAd(calls::incrementAndGet);
        assertEquals(2, calls.get());
        ads.onDestroy();

        // the one-shot interstitial: the failed load goes on at once, the timeout adds nothing
        AdMobAdvertisement oneShot = new AdMobAdvertisement(activity, "banner", "interstitial", "test");
        oneShot.showInterstitialAd(true, calls::incrementAndGet);
        // Right after the call the count is still 2, because the failure has not yet come back
        // through the looper.
        assertEquals(2, calls.get());
        idle(1);
        // Within one second the failed load comes back and runs the caller, so the count becomes
        // 3.
        assertEquals(3, calls.get());
        idle(30);
        // The later timeout finds the caller already run and does not run it again.
        assertEquals(3, calls.get());

        // a loop ad still loading when the activity goes: no retry outlives it
        AdMobAdvertisement gone = new AdMobAdvertisement(activity, "banner", "interstitial", "test");
        gone.setUpLoopInterstitial();
        gone.onDestroy();
        idle(30);
        // After onDestroy no message with what 0 is left on the wrapper's handler, even once 30
        // seconds have run.
        assertFalse(gone.mHandlerAds.hasMessages(0));
    }

    @Test
    public void offlineSkipsTheAdsAndGoesOn() {
        goOffline();
        FrameLayout container = new FrameLayout(activity);
        ads.setUpAdBanner(container, true);
        // Offline, the banner is skipped synchronously: nothing is added and the container is
        // hidden with no looper time passing.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());

        ads.showInterstitialAd(true, calls::incrementAndGet);
        // Offline, the interstitial is not requested and the caller runs at once.
        assertEquals(1, calls.get());
        ads.setUpLoopInterstitial();
        ads.showLoopInterstitialAd(calls::incrementAndGet);
        assertEquals(2, calls.get());
        idle(30);
        assertEquals(2, calls.get());
        // An idle looper after 30 seconds shows that nothing is left scheduled to run later.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
