package ru.rustore.sdk.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the RuStore SDK's asynchronous result (the SDK is not served here; an app store
 * is not rebuilt). The stand-in's tasks are finished when made, with a result or an error; each
 * listener added for that outcome hears it on the main looper, as from the SDK.
 */
public class Task<T> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final T result;
    private final Throwable error;

    private Task(T result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forError(Throwable error) {
        return new Task<>(null, error);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (error == null) {
            handler.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) {
            handler.post(() -> listener.onFailure(error));
        }
        return this;
    }
}
