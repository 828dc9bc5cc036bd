/*
 * Receives fullscreen events for an interstitial and forwards them through the interstitial
 * context in the shared DigitalTurbineInterstitialState. Each handler that uses the context reads
 * holder.interstitialContext at call time and skips its work when it is null. Events that arrive
 * while no context is set are therefore dropped. Dismissal is passed to the mediation listener;
 * clicks and impressions read the listener, and the browser, external-app and error callbacks have
 * empty bodies.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

/**
 * Interstitial ad events listener
 */
public final class DigitalTurbineInterstitialEventsListener implements InneractiveFullscreenAdEventsListener {
    /**
     * The same state object is shared with the interstitial loader and request listener; the
     * loader creates one of these listeners per load.
     */
    public final DigitalTurbineInterstitialState holder;

    public DigitalTurbineInterstitialEventsListener(DigitalTurbineInterstitialState holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(InneractiveAdSpot adSpot) {
        // A null context means no mediation listener is available, so the event is ignored.
        DigitalTurbineInterstitialContext interstitialAdapter = holder.interstitialContext;
        if (interstitialAdapter != null) {
            MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener =
                    interstitialAdapter.listener;
            MediatedInterstitialAdapter.MediatedInterstitialAdapterListener clickListener =
                    interstitialAdapter.listener;
        }
    }

    @Override
    public void onAdImpression(InneractiveAdSpot adSpot) {
        DigitalTurbineInterstitialContext interstitialAdapter = this.holder.interstitialContext;
        if (interstitialAdapter != null) {
            MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener =
                    interstitialAdapter.listener;
        }
    }

    @Override
    public void onAdDismissed(InneractiveAdSpot adSpot) {
        DigitalTurbineInterstitialContext interstitialAdapter = holder.interstitialContext;
        if (interstitialAdapter != null) {
            // Dismissal is the only event here that reaches the mediation interstitial listener.
            interstitialAdapter.listener.onInterstitialDismissed();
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
