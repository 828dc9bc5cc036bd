package ru.rustore.sdk.review.model;

/**
 * Stand-in for the RuStore SDK's review flow ticket (the SDK is not served here; an app store is
 * not rebuilt). The stand-in store never opens a review flow, so none is made.
 */
public class ReviewInfo {
}
