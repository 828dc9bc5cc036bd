package ru.rustore.sdk.appupdate.manager;

import ru.rustore.sdk.appupdate.listener.InstallStateUpdateListener;
import ru.rustore.sdk.appupdate.model.AppUpdateInfo;
import ru.rustore.sdk.appupdate.model.AppUpdateOptions;
import ru.rustore.sdk.core.tasks.Task;

/**
 * Stand-in for the RuStore SDK's update manager (the SDK is not served here; an app store is not
 * rebuilt). The store never has a newer version: the check answers "no update" (availability
 * 1), nothing downloads, so a registered listener hears nothing, and starting or completing an
 * update fails.
 */
public class RuStoreAppUpdateManager {

    private static final int UPDATE_NOT_AVAILABLE = 1;

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Task.forResult(new AppUpdateInfo(UPDATE_NOT_AVAILABLE, 0L));
    }

    public void registerListener(InstallStateUpdateListener listener) {
    }

    public Task<Integer> startUpdateFlow(AppUpdateInfo appUpdateInfo, AppUpdateOptions options) {
        return Task.forError(new IllegalStateException("UPDATE_NOT_AVAILABLE"));
    }

    public Task<Void> completeUpdate(AppUpdateOptions options) {
        return Task.forError(new IllegalStateException("UPDATE_NOT_AVAILABLE"));
    }
}
