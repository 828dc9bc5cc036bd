/*
 * Passes the SDK's reward callback to the mediation rewarded listener found in the shared
 * DigitalTurbineRewardedState, and does nothing when no rewarded context is set.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

/**
 * Rewarded ad reward listener
 */
public final class DigitalTurbineRewardedRewardListener implements InneractiveFullScreenAdRewardedListener {
    public final DigitalTurbineRewardedState holder;

    public DigitalTurbineRewardedRewardListener(DigitalTurbineRewardedState holder) {
        this.holder = holder;
    }

    @Override
    public void onAdRewarded(InneractiveAdSpot adSpot) {
        // The context is read when the reward fires, so if no context is set at that moment, the
        // reward is dropped.
        DigitalTurbineRewardedContext rewardedAdapter = holder.rewardedContext;
        if (rewardedAdapter != null) {
            MediatedRewardedAdapterListener listener = rewardedAdapter.listener;
            listener.onRewarded(null);
        }
    }
}
