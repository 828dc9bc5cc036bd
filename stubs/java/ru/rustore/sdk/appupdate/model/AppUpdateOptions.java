package ru.rustore.sdk.appupdate.model;

/**
 * Stand-in for the RuStore SDK's update options (the SDK is not served here; an app store is
 * not rebuilt). The stand-in store has no update to apply, so the update type is not kept.
 */
public class AppUpdateOptions {

    AppUpdateOptions() {
    }

    public static class Builder {
        public Builder appUpdateType(int appUpdateType) {
            return this;
        }

        public AppUpdateOptions build() {
            return new AppUpdateOptions();
        }
    }
}
