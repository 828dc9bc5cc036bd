package ru.rustore.sdk.review;

import android.content.Context;

/** Stand-in for the RuStore SDK's review manager factory (the SDK is not served here). */
public final class RuStoreReviewManagerFactory {

    public static final RuStoreReviewManagerFactory INSTANCE = new RuStoreReviewManagerFactory();

    private RuStoreReviewManagerFactory() {
    }

    public RuStoreReviewManager create(Context context) {
        return new RuStoreReviewManager();
    }
}
