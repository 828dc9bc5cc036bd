/*
 * Adapts LevelPlay native ads to the mediation interfaces for both normal loads and prefetching.
 * The default constructor wires in the collaborators, and the annotated primary constructor lets
 * them be injected. A prefetch stores its listener in a wrapper, marks the adapter as prefetching,
 * and then goes through loadAd with an internal listener. The adapter keeps the current native ad
 * and prefetch callback until onInvalidate clears them. AdLoadAction reads that shared ad state to
 * pass events to the native controller.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetcher
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAdapterInfoProvider
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAssetsCreator
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayComponents
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayErrorFactory
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayInitializer
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayMediatedNativeAdFactory
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayNativeAdData
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayNativeController
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrivacySettingsConfigurator
import com.yandex.mobile.ads.mediation.ironsource.PrefetchListenerWrapper
import com.yandex.mobile.ads.mediation.ironsource.PrefetchNativeAdapterListener
import com.yandex.mobile.ads.mediation.ironsource.PrefetchResultMapper

import java.util.concurrent.atomic.AtomicBoolean

class LevelPlayNativeAdapter @VisibleForTesting constructor(
    private val errorFactory: LevelPlayErrorFactory,
    private val adapterInfoProvider: LevelPlayAdapterInfoProvider,
    private val initializer: LevelPlayInitializer,
    private val privacySettingsConfigurator: LevelPlayPrivacySettingsConfigurator,
    private val levelPlayNativeController: LevelPlayNativeController,
    private val levelPlayAssetsCreator: LevelPlayAssetsCreator,
    private val levelPlayMediatedNativeAdFactory: LevelPlayMediatedNativeAdFactory
) : MediatedNativeAdapter(), MediatedAdapterPrefetcher {
    /**
     * The initializer, privacy configurator and native controller come from LevelPlayComponents,
     * while the other collaborators are new instances per adapter.
     */
    constructor() : this(
        LevelPlayErrorFactory(),
        LevelPlayAdapterInfoProvider(),
        LevelPlayComponents.provideInitializer(),
        LevelPlayComponents.providePrivacySettingsConfigurator(),
        LevelPlayComponents.provideNativeController(),
        LevelPlayAssetsCreator(),
        LevelPlayMediatedNativeAdFactory()
    )

    /**
     * AdLoadAction reads this when it runs, so it does nothing once this is null.
     */
    private var nativeAd: LevelPlayNativeAdData? = null
    /**
     * Holds the caller's prefetch listener together with a result mapper, from prefetchAd until
     * onInvalidate.
     */
    private var prefetchCallback: PrefetchListenerWrapper? = null
    /**
     * Atomic, so the flag can be read from a thread other than the one calling prefetchAd.
     */
    private val prefetching = AtomicBoolean(false)

    /**
     * The adapter version and network SDK version are the same string.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo {
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("8.7.0.0")
            .setNetworkName("levelplay")
            .setNetworkSdkVersion("8.7.0.0")
            .build()
    }

    override fun loadAd(
        context: Context,
        listener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
    }

    /**
     * Dropping both references means a pending AdLoadAction or prefetch result no longer finds
     * this adapter's ad or callback.
     */
    override fun onInvalidate() {
        prefetchCallback = null
        nativeAd = null
    }

    override fun prefetchAd(
        context: Context,
        serverExtras: Map<String, String>,
        listener: MediatedAdapterPrefetchListener
    ) {
        // The flag and callback are set before loadAd so they are already in place when loading
        // starts.
        prefetching.set(true)
        prefetchCallback = PrefetchListenerWrapper(listener, PrefetchResultMapper())
        // Prefetch has no local extras, so an empty map is passed, and a prefetch listener is used
        // in place of the caller's listener.
        loadAd(context, PrefetchNativeAdapterListener(), emptyMap(), serverExtras)
    }

    // Passes an event for the current native ad, if any, to the native controller.
    internal class AdLoadAction(
        private val adapter: LevelPlayNativeAdapter,
        private val id: String
    ) : () -> Unit {
        /**
         * The ad is looked up at invocation time, not when the action is constructed.
         */
        override fun invoke() {
            adapter.nativeAd?.let {
                adapter.levelPlayNativeController.handleAdEvent(adapter.levelPlayNativeController.createAdEvent(id, it))
            }
        }
    }
}
