package ru.rustore.sdk.review;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.review.model.ReviewInfo;

/**
 * Stand-in for the RuStore SDK's review manager (the SDK is not served here; an app store is not
 * rebuilt). There is no store app to rate in, so asking for a review flow fails, as the SDK does
 * when RuStore is not installed, and nothing is shown.
 */
public class RuStoreReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forError(new IllegalStateException("RuStore is not installed"));
    }

    public Task<Void> launchReviewFlow(ReviewInfo reviewInfo) {
        return Task.forError(new IllegalStateException("RuStore is not installed"));
    }
}
