package ru.rustore.sdk.appupdate.model;

/**
 * Stand-in for the RuStore SDK's update check answer (the SDK is not served here; an app store
 * is not rebuilt). Availability 1 is "no update", 2 "update available".
 */
public class AppUpdateInfo {

    private final int updateAvailability;
    private final long availableVersionCode;

    public AppUpdateInfo(int updateAvailability, long availableVersionCode) {
        this.updateAvailability = updateAvailability;
        this.availableVersionCode = availableVersionCode;
    }

    public int getUpdateAvailability() {
        return updateAvailability;
    }

    public long getAvailableVersionCode() {
        return availableVersionCode;
    }
}
