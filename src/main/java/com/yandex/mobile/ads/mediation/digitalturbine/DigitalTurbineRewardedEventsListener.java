/*
 * Receives fullscreen events for a rewarded ad and forwards them through the rewarded context in
 * the shared DigitalTurbineRewardedState. Each handler that uses the context reads
 * holder.rewardedContext at call time and does nothing when it is null. Dismissal is passed to the
 * mediation listener; clicks and impressions read the listener, and the browser, external-app and
 * error callbacks have empty bodies. Reward delivery is handled separately by
 * DigitalTurbineRewardedRewardListener.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

/**
 * Rewarded ad events listener
 */
public final class DigitalTurbineRewardedEventsListener implements InneractiveFullscreenAdEventsListener {
    /**
     * The same state object is shared with the rewarded loader, request listener and reward
     * listener.
     */
    public final DigitalTurbineRewardedState holder;

    public DigitalTurbineRewardedEventsListener(DigitalTurbineRewardedState holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(InneractiveAdSpot adSpot) {
        // A null context drops the click.
        DigitalTurbineRewardedContext rewardedAdapter = holder.rewardedContext;
        if (rewardedAdapter != null) {
            MediatedRewardedAdapterListener listener = rewardedAdapter.listener;
            MediatedRewardedAdapterListener clickListener = rewardedAdapter.listener;
        }
    }

    @Override
    public void onAdImpression(InneractiveAdSpot adSpot) {
        DigitalTurbineRewardedContext rewardedAdapter = holder.rewardedContext;
        if (rewardedAdapter != null) {
            MediatedRewardedAdapterListener listener = rewardedAdapter.listener;
        }
    }

    @Override
    public void onAdDismissed(InneractiveAdSpot adSpot) {
        DigitalTurbineRewardedContext rewardedAdapter = holder.rewardedContext;
        if (rewardedAdapter != null) {
            // Dismissal is the only event here that reaches the mediation rewarded listener.
            rewardedAdapter.listener.onRewardedAdDismissed();
        }
    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
    }

    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError error) {
    }
}
