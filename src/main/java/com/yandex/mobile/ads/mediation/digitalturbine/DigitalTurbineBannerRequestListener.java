/*
 * Handles the outcome of a banner ad request. On success it binds the unit controller to the
 * layout and reads the ad content size in dp. If both dimensions are positive, it converts them to
 * pixels for the current display and fixes the layout at exactly that size, centred in its parent.
 * The mediation listener is then fetched from the adapter state. On failure it uses the SDK error
 * code's enum name as the message and reports a load error through the adapter's listener and
 * sdkHelper. Both paths cast the shared state to DigitalTurbineBannerAdapter.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.monetization.ads.mediation.banner.MediatedBannerAdapter;
import com.monetization.ads.mediation.base.MediatedAdRequestError;

import unnamed.MathHelpers;

/**
 * Banner ad request listener
 */
public final class DigitalTurbineBannerRequestListener implements InneractiveAdSpot.RequestListener {
    public final InneractiveAdViewUnitController unitController;
    public final FrameLayout layout;
    public final DigitalTurbineContainer containerHolder;
    public final DigitalTurbineAdapterState adapter;

    public DigitalTurbineBannerRequestListener(
            InneractiveAdViewUnitController unitController,
            FrameLayout layout,
            DigitalTurbineContainer containerHolder,
            DigitalTurbineAdapterState adapter
    ) {
        this.unitController = unitController;
        this.layout = layout;
        this.containerHolder = containerHolder;
        this.adapter = adapter;
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
        // Attaches the ad content to the layout, so the layout itself is the view that is sized
        // below.
        unitController.bindView(layout);
        DigitalTurbineViewSizer viewSizer = containerHolder.sizer;
        View view = layout;
        // Sizes come from the controller in dp. A zero or negative value in either dimension skips
        // resizing, and the layout keeps its current params.
        int adWidth = unitController.getAdContentWidth();
        int adHeight = unitController.getAdContentHeight();
        // null check of the sizer
        viewSizer.getClass();
        if (adWidth > 0 && adHeight > 0) {
            Context context = view.getContext();
            // Converts dp to pixels. For example, a 320x50 dp ad at density 2.0 becomes 640x100 px.
            int widthInPixels = MathHelpers.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidth,
                    context.getResources().getDisplayMetrics()));
            int heightInPixels = MathHelpers.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adHeight,
                    context.getResources().getDisplayMetrics()));
            // Exact pixel width and height, so the layout takes the ad's size instead of a match
            // or wrap size.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthInPixels, heightInPixels);
            // Centres the ad in its parent.
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            // Minimum sizes carry the same pixel values as the layout params.
            view.setMinimumWidth(widthInPixels);
            view.setMinimumHeight(heightInPixels);
            // requestLayout re-measures with the new params and invalidate schedules a redraw,
            // because the params change after the view may already have been laid out.
            view.requestLayout();
            view.invalidate();
        }
        FrameLayout displayedAd = layout;
        MediatedBannerAdapter.MediatedBannerAdapterListener listener =
                ((DigitalTurbineBannerAdapter) adapter).listener;
    }

    @Override
    public void onInneractiveFailedAdRequest(
            InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
        // A null error code becomes the message "Unknown"; otherwise the enum constant's name is
        // the message.
        String errorMessage = errorCode != null ? errorCode.name() : "Unknown";
        DigitalTurbineBannerAdapter bannerAdapter = (DigitalTurbineBannerAdapter) adapter;
        // Uses the adapter's own sdkHelper and error code 1, the same code as the banner loader's
        // initialization-failure path.
        MediatedAdRequestError mediatedError =
                bannerAdapter.sdkHelper.createError(1, errorMessage);
        bannerAdapter.listener.onAdFailedToLoad(mediatedError);
    }
}
