package com.yandex.mobile.ads.mediation.digitalturbine;

import unnamed.LazyValue;

/**
 * Holds a lazily created value
 */
public final class DigitalTurbineLazyDispatcherHolder {
    public final LazyValue dispatcher = kotlin.b.a(DigitalTurbineBannerSupplier.INSTANCE);
}
