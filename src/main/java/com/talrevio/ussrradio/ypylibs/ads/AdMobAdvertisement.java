/*
 * Wraps the Yandex Mobile Ads SDK behind the YPYAdvertisement interface. It shows a sticky banner
 * inside a container the caller supplies, a one-shot interstitial that is shown as soon as it
 * loads, and a loop interstitial that is preloaded once and then shown on demand. On the
 * interstitial paths, control returns to the caller through IYPYCallback.onAction whenever the ad
 * is skipped, fails, times out or is dismissed. Both interstitial paths assign the same
 * mInterstitialAdLoader field, so loadInterstitial reloads through whichever loader and listener
 * were set up last. setUpLoopInterstitial must run before showLoopInterstitialAd has anything to
 * show, and onDestroy drops every held ad, the loader and the banner.
 */
package com.talrevio.ussrradio.ypylibs.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.ypylibs.task.IYPYCallback;
import unnamed.PermissionUtils;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public class AdMobAdvertisement extends YPYAdvertisement {

    public static final String ADMOB_ADS = "admob";
    /**
     * Current banner view, or null. setUpAdBanner destroys and detaches it before making a new
     * one, so at most one banner exists at a time.
     */
    BannerAdView mBannerAdView;
    /**
     * Latest one-shot interstitial delivered by the loader. It is only held here, and onDestroy
     * clears it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Callback from the most recent showLoopInterstitialAd call. The loop ad's onAdDismissed runs
     * it, so a later call replaces the earlier target.
     */
    IYPYCallback loopCallback;

    /**
     * Preloaded loop interstitial. While it is non-null, showLoopInterstitialAd shows it instead
     * of calling back straight away, and each new load replaces it.
     */
    InterstitialAd loopInterstitialAd;
    private static final String YANDEX_MOBILE_ADS_TAG = "YandexMobileAds";
    /**
     * One loader shared by both interstitial paths. Each setup call overwrites it, and onDestroy
     * detaches its listener and nulls it.
     */
    private InterstitialAdLoader mInterstitialAdLoader = null;


    /**
     * bannerId and interstitialId are checked only for emptiness in this class; the ad unit ids
     * actually requested come from string resources.
     */
    public AdMobAdvertisement(Activity mContext, String bannerId, String interstitialId, String testId) {
        super(mContext, bannerId, interstitialId, testId);
    }

    /**
     * Starts SDK initialization asynchronously and runs the callback at once, without waiting for
     * onInitializationCompleted, which only logs. A null callback is allowed.
     */
    public void initAds(IYPYCallback mCallback) {
        MobileAds.initialize(mContext, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                Log.d(YANDEX_MOBILE_ADS_TAG, "SDK initialized");
            }
        });
        if (mCallback != null) {
            mCallback.onAction();
        }
    }

    /**
     * Converts the container width from pixels to dp for a sticky banner. For example, an
     * unmeasured container on a 1080 px screen with density 2.75 gives 1080 / 2.75 = 392.7,
     * rounded to 393 dp.
     */
    private BannerAdSize getAdSize(ViewGroup mLayoutAds) {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int adWidthPixels = mLayoutAds.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        // The density is a float, so this is float division before rounding, not integer
        // truncation.
        int adWidth = Math.round(adWidthPixels / displayMetrics.density);
        return BannerAdSize.stickySize(mContext, adWidth);
    }

    @Override
    public void setUpAdBanner(final ViewGroup mLayoutAds, boolean isAllowShowAds) {
        try {
            // The old banner is detached from whatever parent holds it, which need not be
            // mLayoutAds, so the view can be reused or collected without a stale parent.
            if (mBannerAdView != null) {
                mBannerAdView.destroy();
                if (mBannerAdView.getParent() != null) {
                    ((ViewGroup) mBannerAdView.getParent()).removeView(mBannerAdView);
                }
                mBannerAdView = null;
            }
            if (mLayoutAds != null) {
                // Clears the container even when no new banner will be added, so views from an
                // earlier call never stay visible.
                mLayoutAds.removeAllViews();
            }

            // A banner is built only when ads are allowed, the device is online, a container
            // exists and bannerId is non-empty; any other case hides the container.
            if (isAllowShowAds && PermissionUtils.isOnline(mContext) &&
                    mLayoutAds != null && !TextUtils.isEmpty(bannerId)) {
                // Create a banner ad view and add it to the ad container.
                mBannerAdView = new BannerAdView(mContext);
                String adUnitId = mContext.getResources().getString(R.string.yandex_banner);
                mBannerAdView.setAdUnitId(adUnitId);
                mBannerAdView.setAdSize(getAdSize(mLayoutAds));
                mLayoutAds.addView(mBannerAdView);


                // Create a generic request to load an ad.
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                // add an ad listener to the ad view we created, the ad listener simply allows us
                // to capture the ad view life cycle
                mBannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        // isDestroy guards against touching views after the owner has been
                        // destroyed, since loads finish asynchronously.
                        if (!isDestroy) {
                            mLayoutAds.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(AdRequestError adRequestError) {
                        // Hiding on failure keeps an empty placeholder from taking up layout
                        // space.
                        if (mLayoutAds != null && !isDestroy) {
                            mLayoutAds.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onImpression(ImpressionData impressionData) {

                    }

                    @Override
                    public void onLeftApplication() {

                    }

                    @Override
                    public void onReturnedToApplication() {

                    }
                });
                // load the ad using the ad request we created earlier
                mBannerAdView.loadAd(adRequest);
                // The container stays hidden until onAdLoaded shows the loaded banner.
                mLayoutAds.setVisibility(View.GONE);
            } else {
                if (mLayoutAds != null) {
                    mLayoutAds.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception during setup falls back to a hidden container instead of propagating
            // to the caller.
            e.printStackTrace();
            if (mLayoutAds != null) {
                mLayoutAds.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showInterstitialAd(boolean isAllowShowAds, final IYPYCallback mCallback) {
        // Skip path: the callback runs synchronously, and no loader or timeout is created.
        if (!PermissionUtils.isOnline(mContext) || !isAllowShowAds || TextUtils.isEmpty(interstitialId)) {
           if(mCallback != null){
               mCallback.onAction();
           }
            return;
        }
        // Runs the callback after timeOutLoadAds when no ad has loaded or failed by then.
        final Runnable mTimeOut = new Runnable() {
            @Override
            public void run() {
                if(mCallback != null){
                    mCallback.onAction();
                }            }
        };
        // A new loader per call replaces the shared field, including one that
        // setUpLoopInterstitial set up.
        mInterstitialAdLoader = new InterstitialAdLoader(mContext);
        mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(final InterstitialAd interstitialAd) {
                // The ad arrived, so the pending timeout is cancelled and only the ad's own events
                // report back.
                mHandlerAds.removeCallbacks(mTimeOut);
                mInterstitialAd = interstitialAd;
                /**
                 * Listener for an interstitial shown from the enclosing listener; the caller's callback is
                 * read from the captured mCallback.
                 */
                interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                    @Override
                    public void onAdShown() {

                    }

                    // A failed show still hands control back, so the caller's flow is never left
                    // waiting.
                    @Override
                    public void onAdFailedToShow(final AdError adError) {
                        if(mCallback!=null){
                            mCallback.onAction();
                        }
                    }

                    // Dismissal is the normal way the caller resumes after a shown ad.
                    @Override
                    public void onAdDismissed() {
                        if(mCallback!=null){
                            mCallback.onAction();
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdImpression(final ImpressionData impressionData) {

                    }
                });
                // Shown immediately on load; nothing keeps the ad around for later display.
                interstitialAd.show(mContext);
            }

            @Override
            public void onAdFailedToLoad(final AdRequestError error) {
                // Cancelling the timeout first means the failure itself becomes the single report
                // to the caller.
                mHandlerAds.removeCallbacks(mTimeOut);
                if (mCallback != null) {
                    mCallback.onAction();
                }
            }
        });
        if (mInterstitialAdLoader != null) {
            String id = mContext.getString(R.string.yandex_interstitial);
            AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(id).build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
        // A load or a failure before the timeout takes it off, so the callback runs once.
        mHandlerAds.postDelayed(mTimeOut, timeOutLoadAds);
    }

    @Override
    public void showLoopInterstitialAd(IYPYCallback mCallback) {
        // With no preloaded ad, the caller continues immediately. Otherwise its callback is stored
        // and only runs after the ad is dismissed.
        if(loopInterstitialAd != null){
            loopCallback = mCallback;
            loopInterstitialAd.show(mContext);
        }else {
            if(mCallback != null){
                mCallback.onAction();
            }
        }
    }

    /**
     * Only builds a loader while no loop ad is held; a loaded ad is kept for showLoopInterstitialAd.
     */
    @Override
    public void setUpLoopInterstitial() {
        try {
            // When offline or with no interstitial id, nothing is set up, so later
            // showLoopInterstitialAd calls just run their callback.
            if(!PermissionUtils.isOnline(mContext) || TextUtils.isEmpty(interstitialId)){
                return;
            }
            // When an ad is already held, the existing loader and listener are kept and no new
            // load starts.
            if (loopInterstitialAd == null) {
                mInterstitialAdLoader = new InterstitialAdLoader(mContext);
                mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(final InterstitialAd interstitialAd) {
                        // The loaded ad is stored rather than shown; showLoopInterstitialAd
                        // decides when it appears.
                        loopInterstitialAd = interstitialAd;
                        interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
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
                                    // The callback runs only while not destroyed, still holding a
                                    // loop ad, and after a show registered a callback.
                                    if (!isDestroy && loopInterstitialAd != null && loopCallback != null) {
                                        loopCallback.onAction();
                                    }
                                    // Requests the next ad after every dismissal, so a later
                                    // showLoopInterstitialAd has a fresh one once the load
                                    // completes.
                                    loadInterstitial();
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
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(final AdRequestError error) {
                       // Retries after timeOutLoadAds on every failure, until onDestroy clears
                       // the handler and takes this listener off the loader.
                       mHandlerAds.postDelayed(AdMobAdvertisement.this::loadInterstitial, timeOutLoadAds);
                    }
                });
                loadInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the request from the interstitial string resource on each call. When the loader is
     * null, as after onDestroy, it does nothing, which ends both reloads and retries.
     */
    final void loadInterstitial(){
        if (mInterstitialAdLoader != null) {
            String id = mContext.getString(R.string.yandex_interstitial);
            AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(id).build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }


    @Override
    public void onDestroy() {
        // The superclass teardown runs before local references are dropped.
        super.onDestroy();
        try {
            // Dropping the references makes showLoopInterstitialAd fall back to calling its
            // callback immediately.
            if (loopInterstitialAd != null) {
                loopInterstitialAd = null;
            }

            if (mInterstitialAd != null) {
                mInterstitialAd = null;
            }
            // A load still running reports to no one, so no retry starts after this.
            if (mInterstitialAdLoader != null) {
                mInterstitialAdLoader.setAdLoadListener(null);
                mInterstitialAdLoader = null;
            }
            // The banner is destroyed and detached from its parent in the same way setUpAdBanner
            // replaces one.
            if (mBannerAdView != null) {
                mBannerAdView.destroy();
                if (mBannerAdView.getParent() != null) {
                    ((ViewGroup) mBannerAdView.getParent()).removeView(mBannerAdView);
                }
                mBannerAdView = null;
            }
        } catch (Exception e) {
            // Teardown errors are only logged, so onDestroy never throws to its caller.
            e.printStackTrace();
        }
    }
}
