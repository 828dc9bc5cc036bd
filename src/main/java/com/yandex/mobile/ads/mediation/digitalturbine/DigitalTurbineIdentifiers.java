/*
 * Stores an app id and a slot id as built by DigitalTurbineBidParser.parseIdentifiers, with
 * equality and hashing based on both fields.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import unnamed.ObjectChecks;

/**
 * Holder for parsed Digital Turbine identifiers
 */
public final class DigitalTurbineIdentifiers {
    public final String appId;
    public final String slotId;

    public DigitalTurbineIdentifiers(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DigitalTurbineIdentifiers)) return false;
        DigitalTurbineIdentifiers that = (DigitalTurbineIdentifiers) other;
        if (!ObjectChecks.areEqual(appId, that.appId)) return false;
        if (!ObjectChecks.areEqual(slotId, that.slotId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields as 31 * appId.hashCode() + slotId.hashCode(). A null field would
        // throw here; parseIdentifiers never constructs one with null.
        int result = appId.hashCode();
        result = 31 * result + slotId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The output includes both ids, so logging it exposes the slot configuration.
        return "DigitalTurbineIdentifiers(appId=" + appId + ", slotId=" + slotId + ")";
    }
}
