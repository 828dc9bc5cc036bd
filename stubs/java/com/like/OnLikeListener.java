package com.like;

/** Stand-in for the LikeButton library's listener (not served here), named as its callers use it. */
public interface OnLikeListener {
    void onLiked(LikeButton likeButton);

    void onUnliked(LikeButton likeButton);
}
