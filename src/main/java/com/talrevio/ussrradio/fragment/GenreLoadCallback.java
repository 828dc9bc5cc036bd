/*
 * Receives the outcome of the station load that refreshGenres starts on a background thread, and
 * passes it to the fragment on the UI thread. Genres are built on the callback's own thread before
 * posting. Both paths stop the refresh spinner. Success then replaces the list; an error shows a
 * toast, using the generic loading message when the error is null.
 */
package com.talrevio.ussrradio.fragment;

import com.talrevio.ussrradio.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.S3RadioManager;

public class GenreLoadCallback implements S3RadioManager.StationsCallback {
    public final FragmentTabS3Genres fragment;

    public GenreLoadCallback(FragmentTabS3Genres fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List s3Stations) {
        // Built before posting, so the UI thread only swaps in the finished list.
        ArrayList genreList = new ArrayList<>(FragmentTabS3Genres.getGenreRepository(fragment).buildGenres());
        fragment.activity.runOnUiThread(() -> {
            if (FragmentTabS3Genres.getSwipeRefresh(fragment) != null) {
                FragmentTabS3Genres.getSwipeRefresh(fragment).setRefreshing(false);
            }
            FragmentTabS3Genres.updateGenres(fragment, genreList);
        });
    }

    @Override
    public void onError(String error) {
        fragment.activity.runOnUiThread(() -> {
            if (FragmentTabS3Genres.getSwipeRefresh(fragment) != null) {
                FragmentTabS3Genres.getSwipeRefresh(fragment).setRefreshing(false);
            }
            FragmentTabS3Genres.showError(fragment,
                    error != null ? error : fragment.getString(R.string.error_loading_genres));
        });
    }

}
