/*
 * Holds process-wide shared objects for the Digital Turbine adapter: one SDK initializer, a
 * dispatcher holder, a factory holder, an interstitial helper and a worker holder. It also has a
 * method that creates a new token provider on every call. All fields are static and final, so they
 * are created once when the class initializes.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import unnamed.LazyValue;

/**
 * Digital Turbine components
 */
public abstract class DigitalTurbineComponents {

    /**
     * One initializer instance shared by every caller that reaches it through this class.
     */
    public static final DigitalTurbineSdkInitializer sdkInitializer = new DigitalTurbineSdkInitializer();

    public static final DigitalTurbineTokenProvider createTokenProvider() {
        // Returns a new provider on each call; nothing is cached.
        return new DigitalTurbineTokenProvider();
    }

    public static final DigitalTurbineLazyDispatcherHolder getLazyDispatcherHolder() {
        return lazyDispatcherHolder;
    }

    public static final DigitalTurbineLazyDispatcherHolder lazyDispatcherHolder = new DigitalTurbineLazyDispatcherHolder();

    public static final DigitalTurbineWorkerHolder getWorkerHolder() {
        // getValue is called on each access, and its result is cast to DigitalTurbineWorkerHolder.
        return (DigitalTurbineWorkerHolder) workerHolder.getValue();
    }

    public static final LazyValue workerHolder = kotlin.b.a(DigitalTurbineSupplier.INSTANCE);

    public static final DigitalTurbineLazyFactoryHolder getLazyFactoryHolder() {
        return lazyFactoryHolder;
    }

    public static final DigitalTurbineLazyFactoryHolder lazyFactoryHolder = new DigitalTurbineLazyFactoryHolder();

    public static final DigitalTurbineInterstitialHelper getInterstitialHelper() {
        return interstitialHelper;
    }

    public static final DigitalTurbineInterstitialHelper interstitialHelper = new DigitalTurbineInterstitialHelper();
}
