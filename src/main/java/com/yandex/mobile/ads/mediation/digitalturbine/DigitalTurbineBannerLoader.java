/*
 * Serves as the callback that runs once SDK initialization reports back for a banner request.
 * loadAd builds a DigitalTurbineBannerAdapter from the mediation listener and the banner context's
 * sdkHelper, then reads the bid id from the parser. onLoadFailed turns the initialization failure
 * text into a load error for the same mediation listener.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

import com.monetization.ads.mediation.banner.MediatedBannerAdapter;

/**
 * Banner ad loader
 */
public final class DigitalTurbineBannerLoader implements DigitalTurbineLoadCallback {
    public final MediatedBannerAdapter.MediatedBannerAdapterListener listener;
    public final DigitalTurbineBannerContext bannerContext;
    public final DigitalTurbineBidParser bidParser;
    public final Context context;
    public final DigitalTurbineIdentifiers identifiers;

    public DigitalTurbineBannerLoader(
            MediatedBannerAdapter.MediatedBannerAdapterListener listener,
            DigitalTurbineBannerContext bannerContext,
            DigitalTurbineBidParser bidParser,
            Context context,
            DigitalTurbineIdentifiers identifiers
    ) {
        this.listener = listener;
        this.bannerContext = bannerContext;
        this.bidParser = bidParser;
        this.context = context;
        this.identifiers = identifiers;
    }

    @Override
    public void loadAd() {
        DigitalTurbineBannerAdapter bannerAdapter =
                new DigitalTurbineBannerAdapter(listener, bannerContext.sdkHelper);
        // Null when no usable bid id exists, for example when bidding_data is missing or blank, or
        // when bid_id is empty or the text "null".
        String bidId = bidParser.getBidId();
        DigitalTurbineBannerContext loadContext = bannerContext;
        Context adContext = context;
        DigitalTurbineIdentifiers ids = identifiers;
    }

    @Override
    public void onLoadFailed(String message) {
        // Error code 1 is used by every createError call in these loaders and listeners, and the
        // SDK message is passed through unchanged.
        listener.onAdFailedToLoad(bannerContext.sdkHelper.createError(1, message));
    }
}
