/*
 * Shows a paged, pull-to-refresh list of radio stations and forwards station clicks, favorite
 * toggles, refreshes and page requests to callbacks set by the caller. Results come back through
 * updateStations, which replaces the list, or addMoreStations, which appends to it; both end with
 * setLoading(false), which allows scroll paging again. The isLoading and isLastPage flags are
 * shared by the scroll listener, the refresh handler and loadMore, so the caller must call
 * setLastPage(true) once no pages remain. currentStations mirrors what was passed to the adapter
 * and decides whether the empty view is shown.
 */
package com.talrevio.ussrradio.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.adapter.StationsAdapter;
import com.talrevio.ussrradio.api.ITunesService;
import com.talrevio.ussrradio.api.RetrofitClient;
import com.talrevio.ussrradio.model.ITunesResponse;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.RadioStation;
import com.talrevio.ussrradio.ypylibs.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StationsListFragment extends Fragment {
    private RecyclerView stationsRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar loadingProgress;
    private View emptyView;
    
    private StationsAdapter adapter;
    private MainActivity activity;
    private ITunesService iTunesService;
    
    private OnStationClickListener listener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Run only from the swipe gesture, and only after the paging flags have been reset.
     */
    private Runnable refreshListener;
    private OnFavoriteClickListener favoriteListener;
    
    /**
     * Set to true before any page or refresh callback runs, and cleared only through setLoading,
     * so requests cannot overlap.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Backs the empty-view check and getCurrentStations; it is kept in step with what was passed
     * to the adapter.
     */
    private List<RadioModel> currentStations = new ArrayList<>();

    public interface OnStationClickListener {
        void onStationClick(RadioModel station);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnFavoriteClickListener {
        void onFavoriteClick(RadioModel station, boolean isFavorite);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stations_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws ClassCastException if the host is not a MainActivity; a detached fragment yields
        // null, which the favorite handler checks for.
        activity = (MainActivity) getActivity();
        // initViews must run first because the two setup calls dereference the view fields it
        // assigns.
        initViews(view);
        setupRecyclerView();
        setupSwipeRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onViewCreated, so the service exists before any
        // view code could use it.
        iTunesService = RetrofitClient.getClient().create(ITunesService.class);
    }

    private void initViews(View view) {
        stationsRecyclerView = view.findViewById(R.id.stationsRecyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        loadingProgress = view.findViewById(R.id.loadingProgress);
        emptyView = view.findViewById(R.id.emptyView);
    }

    private void setupRecyclerView() {
        // The adapter exists only after onViewCreated; updateStations and addMoreStations use it
        // without a null check, so call them only once the view is created.
        adapter = new StationsAdapter(requireContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        stationsRecyclerView.setLayoutManager(layoutManager);
        stationsRecyclerView.setAdapter(adapter);

        // The field is read at click time, so a listener registered after setup still receives
        // clicks.
        adapter.setOnStationClickListener(station -> {
            if (listener != null) {
                listener.onStationClick(station);
            }
        });

        // The whole block is skipped when activity is null, and in that case the external favorite
        // listener is not notified either.
        adapter.setOnFavoriteClickListener((station, isFavorite) -> {
            if (activity != null) {
                RadioStation radioStation = new RadioStation();
                radioStation.setId((int) station.getId());
                radioStation.setTitle(station.getName());
                radioStation.setUrl(station.getLinkRadio());
                radioStation.setGenreName(station.getTags());
                radioStation.setFavorite(isFavorite);
                radioStation.setArtWork(station.getArtWork()); // Đảm bảo set artwork
                
                // Cập nhật trạng thái favorite trong station
                station.setFavorite(isFavorite);
                // Both the boolean and the 1/0 flag are updated on the shared model before the
                // activity is told, so the adapter row already shows the new state.
                station.setIsFav(isFavorite ? 1 : 0);
                
                if (isFavorite) {
                    activity.addFavoriteRadio(station);
                } else {
                    activity.removeFavoriteRadio(station);
                }
                
                if (favoriteListener != null) {
                    favoriteListener.onFavoriteClick(station, isFavorite);
                }
            }
        });

        // Add scroll listener for load more functionality
        stationsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                
                if (!isLoading && !isLastPage) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    // Example: 5 children visible from position 15 with 20 items gives 5 + 15 >=
                    // 20, so the next page loads. With an empty list the first position is -1, so
                    // the second check blocks it.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount 
                            && firstVisibleItemPosition >= 0) {
                        loadMore();
                    }
                }
            }
        });
    }

    private void setupSwipeRefresh() {
        // A refresh clears the last-page flag and marks loading directly, so scrolling cannot
        // start a second request while the refresh reloads the list from its first page.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // When no refresh listener is set, the flags are left unchanged.
            if (refreshListener != null) {
                isLastPage = false;
                isLoading = true;
                refreshListener.run();
            }
        });
    }

    /**
     * Copies into currentStations but hands the caller's list itself to the adapter. After a swipe
     * refresh, setLoading(false) stops the spinner instead of hiding the progress bar.
     */
    public void updateStations(List<RadioModel> stations) {
        currentStations.clear();
        currentStations.addAll(stations);
        adapter.updateStations(stations);
        checkEmpty();
        setLoading(false);
    }

    /**
     * An empty page appends nothing but still clears loading; it does not mark the last page, so
     * the caller must call setLastPage to stop further requests.
     */
    public void addMoreStations(List<RadioModel> stations) {
        currentStations.addAll(stations);
        adapter.addMoreStations(stations);
        checkEmpty();
        setLoading(false);
    }

    /**
     * Null-safe on the adapter, so it may be called before the view exists; the loading and
     * last-page flags are left as they were.
     */
    public void clearStations() {
        currentStations.clear();
        if (adapter != null) {
            adapter.updateStations(new ArrayList<>());
        }
        checkEmpty();
    }

    /**
     * Does nothing until both views are bound.
     */
    private void checkEmpty() {
        if (emptyView != null && stationsRecyclerView != null) {
            if (currentStations.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                stationsRecyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                stationsRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The flags are checked again and isLoading is set before the callback, so further onScrolled
     * events in the same fling do not send duplicate requests. With no listener, isLoading stays
     * false.
     */
    private void loadMore() {
        if (loadMoreListener != null && !isLoading && !isLastPage) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * While the swipe spinner is showing, it alone shows loading: true leaves it running and false
     * stops it. Otherwise the progress bar is toggled. This needs the view to exist, because
     * swipeRefreshLayout is not null-checked.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        if (swipeRefreshLayout.isRefreshing()) {
            if (!loading) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Changes no UI; it only stops scroll paging until the next swipe refresh clears it.
     */
    public void setLastPage(boolean lastPage) {
        this.isLastPage = lastPage;
    }

    public void setOnStationClickListener(OnStationClickListener listener) {
        this.listener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnRefreshListener(Runnable listener) {
        this.refreshListener = listener;
    }

    public void setOnFavoriteClickListener(OnFavoriteClickListener listener) {
        this.favoriteListener = listener;
    }

    /**
     * Returns a new list so callers cannot change the internal one; the station objects in it are
     * the same instances.
     */
    public List<RadioModel> getCurrentStations() {
        return new ArrayList<>(currentStations);
    }

    public void updateDarkMode(boolean isDarkMode) {
        if (adapter != null) {
            adapter.updateDarkMode(isDarkMode);
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches the adapter's own list, not the field of the same name, and updates and redraws
     * only the first row whose id matches. An unknown id changes nothing.
     */
    public void notifyFavorite(long radioId, boolean isFavorite) {
        if (adapter != null) {
            // Tìm station trong danh sách hiện tại
            ArrayList<RadioModel> currentStations = adapter.getStations();
            if (currentStations != null) {
                for (int i = 0; i < currentStations.size(); i++) {
                    RadioModel station = currentStations.get(i);
                    if (station.getId() == radioId) {
                        station.setFavorite(isFavorite);
                        station.setIsFav(isFavorite ? 1 : 0);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows the default art when the name is blank; otherwise it searches for artwork
     * asynchronously.
     */
    private void loadItunesImage(String stationName, ImageView imageView) {
        if (getContext() == null) return;

        if (stationName == null || stationName.trim().isEmpty()) {
            imageView.setImageResource(R.drawable.default_station_art);
            return;
        }

        // Clean the station name before searching
        String cleanStationName = stationName.trim()
                .replace("-", " ")
                .replace("_", " ")
                .replaceAll("\\d+:\\d+", "") // Remove times like 13:04
                .replace(":", "")
                .replace("%", "")
                .replaceAll("[^a-zA-Z0-9\\s]", ""); // Remove special characters

        // The last filter keeps only ASCII letters, digits and whitespace. A name written entirely
        // in another script, such as Cyrillic, therefore ends up blank and gets the default art.
        // Example: "Radio-1 13:04 %" becomes "Radio 1  ".
        if (cleanStationName.trim().isEmpty()) {
            imageView.setImageResource(R.drawable.default_station_art);
            return;
        }

        iTunesService.searchSong(cleanStationName, 1).enqueue(new retrofit2.Callback<ITunesResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ITunesResponse> call, retrofit2.Response<ITunesResponse> response) {
                // The response may arrive after the fragment has detached, so there is no context
                // to load into.
                if (getContext() == null) {
                    return; // Không còn activity thì không tiếp tục
                }

                if (response.isSuccessful() && response.body() != null && 
                    response.body().getResults() != null && !response.body().getResults().isEmpty()) {
                    
                    // Only the first search result is used.
                    String artworkUrl = response.body().getResults().get(0).getArtworkUrl100();
                    if (artworkUrl != null && !artworkUrl.isEmpty()) {
                        try {
                            // Get higher quality artwork URL
                            String highResArtworkUrl = artworkUrl.replace("100x100", "600x600");
                            
                            // Check if it's a .tif file and try alternative format
                            if (highResArtworkUrl.endsWith(".tif") || highResArtworkUrl.endsWith(".tiff")) {
                                // Try replacing extension with .jpg
                                highResArtworkUrl = highResArtworkUrl.replaceAll("\\.(tif|tiff)$", ".jpg");
                            }
                            
                            // If still no common format, try adding bb.jpg
                            if (!highResArtworkUrl.contains("bb.jpg")) {
                                highResArtworkUrl = highResArtworkUrl.replaceAll("\\.(jpg|jpeg|png)$", "bb.jpg");
                            }
                            
                            // Convert HTTP URLs to HTTPS
                            if (highResArtworkUrl.startsWith("http://")) {
                                highResArtworkUrl = "https://" + highResArtworkUrl.substring(7);
                            }
                            
                            // Throws MalformedURLException on a bad string, which the catch below
                            // turns into the default art.
                            new java.net.URL(highResArtworkUrl); // Validate URL
                            GlideImageLoader.displayImage(
                                getContext(),
                                imageView,
                                highResArtworkUrl,
                                R.drawable.default_station_art,
                                new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, 
                                            Target<Drawable> target, boolean isFirstResource) {
                                        imageView.setImageResource(R.drawable.default_station_art);
                                        // Returning true tells Glide the failure has been handled,
                                        // so the default art set here is what stays shown.
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, 
                                            Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, 
                                            boolean isFirstResource) {
                                        // Returning false lets Glide put the loaded drawable into
                                        // the view as usual.
                                        return false;
                                    }
                                });
                        } catch (Exception e) {
                            // Any exception while building the URL or starting the load falls back
                            // to the default art.
                            imageView.setImageResource(R.drawable.default_station_art);
                        }
                    } else {
                        imageView.setImageResource(R.drawable.default_station_art);
                    }
                } else {
                    imageView.setImageResource(R.drawable.default_station_art);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ITunesResponse> call, Throwable t) {
                if (getContext() == null) {
                    return; // Không còn activity thì không tiếp tục
                }
                // A network failure also falls back to the default art.
                imageView.setImageResource(R.drawable.default_station_art);
            }
        });
    }
}
