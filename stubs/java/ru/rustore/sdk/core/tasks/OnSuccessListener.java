package ru.rustore.sdk.core.tasks;

/** Stand-in for the RuStore SDK's task success callback (the SDK is not served here). */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
