/*
 * Receives banner display events from the Inneractive view unit and reaches the mediation banner
 * listener through the shared adapter state passed to the constructor. Each handler that needs
 * that listener casts the state to DigitalTurbineBannerAdapter, so a state of another type fails
 * with ClassCastException on the first click or impression. Only the click and impression handlers
 * touch the adapter; the browser, external-app, expand, collapse, resize and error callbacks have
 * empty bodies.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.monetization.ads.mediation.banner.MediatedBannerAdapter;

/**
 * Banner ad events listener
 */
public final class DigitalTurbineBannerEventsListener implements InneractiveAdViewEventsListener {
    /**
     * Shared adapter state; it is read only through a cast to DigitalTurbineBannerAdapter.
     */
    public final DigitalTurbineAdapterState adapter;

    public DigitalTurbineBannerEventsListener(DigitalTurbineAdapterState adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked(InneractiveAdSpot adSpot) {
        // The cast throws ClassCastException if the state is not a DigitalTurbineBannerAdapter.
        MediatedBannerAdapter.MediatedBannerAdapterListener listener =
                ((DigitalTurbineBannerAdapter) adapter).listener;
        MediatedBannerAdapter.MediatedBannerAdapterListener clickListener =
                ((DigitalTurbineBannerAdapter) adapter).listener;
    }

    @Override
    public void onAdImpression(InneractiveAdSpot adSpot) {
        // The listener is looked up at event time, so it reflects whatever the adapter holds when
        // the impression fires.
        MediatedBannerAdapter.MediatedBannerAdapterListener listener =
                ((DigitalTurbineBannerAdapter) adapter).listener;
    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
    }

    @Override
    public void onAdExpanded(InneractiveAdSpot adSpot) {
    }

    @Override
    public void onAdCollapsed(InneractiveAdSpot adSpot) {
    }

    @Override
    public void onAdResized(InneractiveAdSpot adSpot) {
    }

    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError error) {
    }
}
