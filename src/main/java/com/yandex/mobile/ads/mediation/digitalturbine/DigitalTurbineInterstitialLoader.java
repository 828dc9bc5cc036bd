/*
 * Serves as the callback that runs once SDK initialization succeeds for an interstitial. loadAd
 * destroys any ad spot left in the shared state and creates a fresh one. It attaches a fullscreen
 * unit controller with a video content controller to that spot. It then registers event and
 * request listeners that all refer to the same state object. The method branches on whether the
 * request carries a non-empty bid payload; when it does not, it builds an InneractiveAdRequest
 * from the spot id. onLoadFailed turns the initialization failure text into an interstitial load
 * error.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.flow.s0;
import com.monetization.ads.mediation.base.MediatedAdRequestError;

/**
 * Interstitial ad loader
 */
public final class DigitalTurbineInterstitialLoader implements DigitalTurbineLoadCallback {
    public final DigitalTurbineInterstitialState holder;
    public final DigitalTurbineInterstitialRequest request;
    public final DigitalTurbineInterstitialContext listener;

    public DigitalTurbineInterstitialLoader(
            DigitalTurbineInterstitialState holder,
            DigitalTurbineInterstitialRequest request,
            DigitalTurbineInterstitialContext listener
    ) {
        this.holder = holder;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        DigitalTurbineInterstitialState currentHolder = holder;
        DigitalTurbineInterstitialRequest currentRequest = request;
        String currentSpotId = currentRequest.spotId;
        String currentBidPayload = currentRequest.bidPayload;
        InneractiveAdSpot adSpot = currentHolder.adSpot;
        // The spot from a previous load is released before it is replaced, so the state never
        // holds two spots at once.
        if (adSpot != null) {
            adSpot.destroy();
        }
        // The new spot is stored in the shared state before any listeners are created, so
        // listeners that read holder.adSpot later see this spot.
        currentHolder.adSpot = InneractiveAdSpotManager.get().createSpot();
        s0 unitController = new InneractiveFullscreenUnitController();
        unitController.addContentController(new InneractiveFullscreenVideoContentController());
        InneractiveAdSpot updatedHolder = currentHolder.adSpot;
        // Each use reads the spot back from the state and null-checks it, rather than keeping a
        // local reference.
        if (updatedHolder != null) {
            updatedHolder.addUnitController(unitController);
        }
        // The events listener receives the state rather than the context, so it looks up
        // holder.interstitialContext when each event fires.
        unitController.setEventsListener(
                new DigitalTurbineInterstitialEventsListener(currentHolder));
        InneractiveAdSpot requestHolder = currentHolder.adSpot;
        if (requestHolder != null) {
            requestHolder.setRequestListener(new DigitalTurbineInterstitialRequestListener(currentHolder));
        }
        // A null or empty bid payload selects the spot-id branch.
        if (currentBidPayload != null && currentBidPayload.length() != 0) {
            InneractiveAdSpot loadHolder = currentHolder.adSpot;
            if (loadHolder != null) {
            }
        } else {
            InneractiveAdRequest adRequest = new InneractiveAdRequest(currentSpotId);
            InneractiveAdSpot loadHolder = currentHolder.adSpot;
            if (loadHolder != null) {
            }
        }
    }

    @Override
    public void onLoadFailed(String message) {
        DigitalTurbineInterstitialContext currentListener = listener;
        // Uses the context's sdkHelper and error code 1, the same code as the other loaders.
        MediatedAdRequestError error = currentListener.sdkHelper.createError(1, message);
        currentListener.listener.onInterstitialFailedToLoad(error);
    }
}
