package com.yandex.mobile.ads.mediation.digitalturbine;

import unnamed.LazyValue;

/**
 * Holds a lazily created value
 */
public final class DigitalTurbineLazyFactoryHolder {
    public final LazyValue factory = kotlin.b.a(DigitalTurbineRewardedSupplier.INSTANCE);
}
