package ru.rustore.sdk.core.tasks;

/** Stand-in for the RuStore SDK's task failure callback (the SDK is not served here). */
public interface OnFailureListener {
    void onFailure(Throwable throwable);
}
