/*
 * Shows music genres built from a station list, with pull-to-refresh. loadData runs the first
 * load. Offline, it takes the genres the repository already holds. Online, it asks the repository
 * to load stations and waits up to ten seconds for the callback. A swipe calls refreshGenres,
 * which loads on a new thread and hands the outcome to GenreLoadCallback. The static accessors at
 * the end let that callback stop the spinner and replace the list.
 */
package com.talrevio.ussrradio.fragment;

import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.S3Genre;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.GenreAdapter;
import com.talrevio.ussrradio.ypylibs.adapter.YPYRecyclerViewAdapter;
import unnamed.PermissionUtils;
import unnamed.S3RadioManager;

public class FragmentTabS3Genres extends XRadioListFragment<S3Genre> {

    /**
     * Set in setupViews before startLoadData. loadData and refreshGenres use it without a null
     * check.
     */
    public S3RadioManager genreRepository;
    /**
     * Stays null when the binding has no swipeRefresh view; in that case no refresh listener is
     * wired.
     */
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void setupViews() {
        int columns = (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? 3 : 6;
        setupRecyclerView(1, columns);

        genreRepository = S3RadioManager.getInstance(activity);

        if (binding != null && binding.swipeRefresh != null) {
            swipeRefresh = binding.swipeRefresh;
            swipeRefresh.setOnRefreshListener(this::refreshGenres);
        }

        startLoadData();
    }

    @Override
    public YPYRecyclerViewAdapter createAdapter(ArrayList list) {
        YPYRecyclerViewAdapter adapter = new GenreAdapter(activity, list);
        adapter.setOnItemClickListener(item -> {
            S3Genre genre = (S3Genre) item;
            if (genre != null) {
                activity.openS3Genre(genre);
            }
        });
        return adapter;
    }

    @Override
    public ArrayList filterList(ArrayList list, boolean fromNetwork) {
        // Lists are passed through as they come, with no filtering.
        return list;
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        ResultModel result = new ResultModel<>();

        if (!PermissionUtils.isOnline(activity)) {
            // Offline path: the genres the repository already holds are copied into an ArrayList.
            // An empty copy reports status 203 with the loading-error message.
            List genres = genreRepository.getGenres();
            ArrayList genreList = new ArrayList<>(genres);
            if (!genreList.isEmpty()) {
                result.setListModels(genreList);
                // Here 200 marks success, and 203 marks failure in every other branch.
                result.setStatus(200);
                result.setMsg(getString(R.string.title_tab_s3_genres));
            } else {
                result.setStatus(203);
                result.setMsg(getString(R.string.error_loading_genres));
            }
            return result;
        }

        try {
            ArrayList allGenres = new ArrayList<>();
            // One-element arrays let the callback hand back its results, since an anonymous class
            // may only capture effectively final locals.
            final boolean[] loaded = {false};
            final String[] errorMsg = {null};
            // Either callback counts this down once, so await returns as soon as one of them runs.
            CountDownLatch latch = new CountDownLatch(1);

            genreRepository.loadStations(new S3RadioManager.StationsCallback() {
                @Override
                public void onSuccess(List stations) {
                    // On success the genres are built by the repository itself; the stations
                    // passed in are not read here.
                    allGenres.addAll(genreRepository.buildGenres());

                    loaded[0] = true;
                    latch.countDown();
                }

                @Override
                public void onError(String error) {
                    errorMsg[0] = error;
                    latch.countDown();
                }
            }, false);

            // Blocks the calling thread up to 10 seconds; on timeout the result is 203 unless
            // onError supplied a message.
            boolean done = latch.await(10, TimeUnit.SECONDS);

            if (done && loaded[0]) {
                result.setListModels(allGenres);
                result.setStatus(200);
                result.setMsg(getString(R.string.title_tab_s3_genres));
            } else {
                result.setStatus(203);
                result.setMsg(errorMsg[0] != null ? errorMsg[0] : getString(R.string.error_loading_genres));
            }

        } catch (Exception e) {
            // Restores the interrupt flag that was cleared when await threw, then falls through to
            // the 203 result.
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            Log.e("FragmentTabS3Genres", "Error loading genres", e);
            result.setStatus(203);
            result.setMsg(getString(R.string.error_loading_genres));
        }

        return result;
    }

    @Override
    public S3Genre createEmptyModel() {
        return null;
    }

    public final void refreshGenres() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }

        // The load runs on a new thread. GenreLoadCallback posts back to the UI thread, where the
        // spinner is turned off on both success and error.
        new Thread(() -> genreRepository.loadStations(new GenreLoadCallback(this), true)).start();
    }

    private void applyGenres(ArrayList genres) {
        // Does nothing before the adapter exists or when the list is null.
        if (adapter == null || genres == null) return;
        // Replaces the list reference and hands it to the adapter, which notifies; must run on
        // the UI thread.
        items = genres;
        ((YPYRecyclerViewAdapter) adapter).setItems(genres);
    }

    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * These static helpers give GenreLoadCallback access to the repository, the refresh view and
     * the private methods.
     */
    public static S3RadioManager getGenreRepository(FragmentTabS3Genres fragment) {
        return fragment.genreRepository;
    }

    public static SwipeRefreshLayout getSwipeRefresh(FragmentTabS3Genres fragment) {
        return fragment.swipeRefresh;
    }

    public static void showError(FragmentTabS3Genres fragment, String msg) {
        fragment.showToast(msg);
    }

    public static void updateGenres(FragmentTabS3Genres fragment, ArrayList genreList) {
        fragment.applyGenres(genreList);
    }

}
