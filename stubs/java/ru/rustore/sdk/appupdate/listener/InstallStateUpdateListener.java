package ru.rustore.sdk.appupdate.listener;

import ru.rustore.sdk.appupdate.model.InstallState;

/** Stand-in for the RuStore SDK's install progress listener (the SDK is not served here). */
public interface InstallStateUpdateListener {
    void onStateUpdated(InstallState state);
}
