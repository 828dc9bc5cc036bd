package ru.rustore.sdk.appupdate.manager.factory;

import android.content.Context;

import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManager;

/** Stand-in for the RuStore SDK's update manager factory (the SDK is not served here). */
public final class RuStoreAppUpdateManagerFactory {

    public static final RuStoreAppUpdateManagerFactory INSTANCE = new RuStoreAppUpdateManagerFactory();

    private RuStoreAppUpdateManagerFactory() {
    }

    public RuStoreAppUpdateManager create(Context context) {
        return new RuStoreAppUpdateManager();
    }
}
