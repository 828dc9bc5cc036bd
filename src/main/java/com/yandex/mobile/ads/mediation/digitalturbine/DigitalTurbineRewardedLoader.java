/*
 * Serves as the callback that runs once SDK initialization succeeds for a rewarded ad. loadAd
 * destroys any previous ad spot in the shared state and creates a new one. It attaches a
 * fullscreen unit controller with a video content controller to the spot. It then registers
 * reward, event and request listeners, all built on the same state object. Next it branches on the
 * bid payload: a null or empty payload leads to an InneractiveAdRequest built from the spot id.
 * onLoadFailed reports the initialization failure text as a rewarded load error. Apart from the
 * added reward listener, the steps match the interstitial loader.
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
 * Rewarded ad loader
 */
public final class DigitalTurbineRewardedLoader implements DigitalTurbineLoadCallback {
    public final DigitalTurbineRewardedState holder;
    public final DigitalTurbineRewardedRequest request;
    public final DigitalTurbineRewardedContext listener;

    public DigitalTurbineRewardedLoader(
            DigitalTurbineRewardedState holder,
            DigitalTurbineRewardedRequest request,
            DigitalTurbineRewardedContext listener
    ) {
        this.holder = holder;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        DigitalTurbineRewardedState currentHolder = holder;
        DigitalTurbineRewardedRequest currentRequest = request;
        String currentSpotId = currentRequest.spotId;
        String currentBidPayload = currentRequest.bidPayload;
        // The spot from a previous load is destroyed before it is replaced, so a repeated load
        // releases it.
        InneractiveAdSpot adSpot = currentHolder.adSpot;
        if (adSpot != null) {
            adSpot.destroy();
        }
        // The new spot is stored in the shared state first, so the listeners created below and
        // later readers of holder.adSpot refer to it.
        currentHolder.adSpot = InneractiveAdSpotManager.get().createSpot();
        s0 unitController = new InneractiveFullscreenUnitController();
        unitController.addContentController(new InneractiveFullscreenVideoContentController());
        // The spot is read back from the state and null-checked before use.
        InneractiveAdSpot updatedHolder = currentHolder.adSpot;
        if (updatedHolder != null) {
            updatedHolder.addUnitController(unitController);
        }
        ((InneractiveFullscreenUnitController) unitController).setRewardedListener(
                new DigitalTurbineRewardedRewardListener(currentHolder));
        // Like the reward listener, this listener takes the state and looks up the rewarded
        // context only when an event fires.
        unitController.setEventsListener(
                new DigitalTurbineRewardedEventsListener(currentHolder));
        InneractiveAdSpot requestHolder = currentHolder.adSpot;
        if (requestHolder != null) {
            requestHolder.setRequestListener(new DigitalTurbineRewardedRequestListener(currentHolder));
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
        DigitalTurbineRewardedContext currentListener = listener;
        // Uses error code 1, matching the banner and interstitial loaders.
        MediatedAdRequestError error =
                currentListener.sdkHelper.createError(1, message);
        currentListener.listener.onRewardedAdFailedToLoad(error);
    }
}
