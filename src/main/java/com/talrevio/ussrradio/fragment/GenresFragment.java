/*
 * Shows the genres for one starting letter in a three-column grid, with pull-to-refresh, a toolbar
 * that pops the back stack, and a listener called when a genre is tapped. newInstance stores the
 * letter in the arguments. onViewCreated reads it, builds the adapter, makes sure apiService
 * exists, loads the genres and applies the theme colours. The callbacks check binding, which
 * onDestroyView sets to null, and return early once the view is gone. showLoading and
 * showEmptyView both set the recycler's visibility, so the last call decides it.
 */
package com.talrevio.ussrradio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.adapter.GenresAdapter;
import com.talrevio.ussrradio.databinding.FragmentGenresBinding;
import com.talrevio.ussrradio.model.Genre;
import com.talrevio.ussrradio.services.RadioApiService;
import com.talrevio.ussrradio.setting.XRadioSettingManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GenresFragment extends Fragment {
    private FragmentGenresBinding binding;
    private GenresAdapter genresAdapter;
    private String currentLetter;
    private OnGenreSelectedListener listener;
    private RadioApiService apiService;

    public static GenresFragment newInstance(String letter, RadioApiService apiService) {
        GenresFragment fragment = new GenresFragment();
        Bundle args = new Bundle();
        args.putString("letter", letter);
        fragment.setArguments(args);
        // The service is kept only in a field, not in the arguments. A fragment recreated by the
        // system has it as null and builds its own in onViewCreated.
        fragment.apiService = apiService;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGenresBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        if (getArguments() != null) {
            // Falls back to "" when the key is missing. With no arguments at all, currentLetter
            // stays null and is sent as null to the request.
            currentLetter = getArguments().getString("letter", "");
            // Set toolbar title with letter
            binding.toolbar.setTitle(getString(R.string.select_genre) + " - " + currentLetter);
        }
        
        // Setup RecyclerView with 3 columns
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
        binding.genresRecyclerView.setLayoutManager(layoutManager);
        
        genresAdapter = new GenresAdapter(new ArrayList<>());
        // The listener is read at click time, so one set after setup still receives taps.
        genresAdapter.setOnGenreClickListener(genre -> {
            if (listener != null) {
                listener.onGenreSelected(genre);
            }
        });
        binding.genresRecyclerView.setAdapter(genresAdapter);
        
        // Setup SwipeRefreshLayout
        setupSwipeRefresh();
        
        // Setup toolbar navigation
        setupToolbar();
        
        // Load genres
        if (apiService == null) {
            // Built against GlobalSearchFragment.BASE_URL with a Gson converter.
            apiService = new Retrofit.Builder().baseUrl(GlobalSearchFragment.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(RadioApiService.class);
        }
        // loadGenres needs apiService, so it must come after the null check above.
        loadGenres();
        
        // Update UI for current theme
        updateDarkMode(XRadioSettingManager.isDarkMode(requireContext()));
    }

    private void setupSwipeRefresh() {
        // A pull calls loadGenres. showLoading then sees the refresh spinner running and leaves
        // the progress bar hidden.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            loadGenres();
        });
        
        binding.swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.color_accent)
        );
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(v -> {
            if (getActivity() != null) {
                // Pops the top entry of the activity's back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    private void loadGenres() {
        showLoading(true);
        
        apiService.getGenresByLetter(currentLetter).enqueue(new Callback<List<Genre>>() {
            @Override
            public void onResponse(Call<List<Genre>> call, Response<List<Genre>> response) {
                // The view may have been destroyed while the request was running
                if (binding == null) {
                    return;
                }
                showLoading(false);
                
                if (response.isSuccessful() && response.body() != null) {
                    List<Genre> genres = response.body();
                    // An empty list shows the empty view; the adapter keeps its previous genres,
                    // now hidden.
                    if (genres.isEmpty()) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                        genresAdapter.updateGenres(genres);
                    }
                } else {
                    // On an error status the recycler, already made visible by showLoading(false),
                    // keeps its old contents.
                    showError(getString(R.string.error_loading_genres));
                }
            }

            @Override
            public void onFailure(Call<List<Genre>> call, Throwable t) {
                if (binding == null) {
                    return;
                }
                showLoading(false);
                showError(t.getMessage());
            }
        });
    }

    private void showLoading(boolean isLoading) {
        // For a pull, the spinner runs, so loading true changes nothing and loading false stops
        // it. For the first load, no spinner runs, so the progress bar is toggled.
        if (binding.swipeRefreshLayout.isRefreshing()) {
            if (!isLoading) {
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
        // The list is hidden for the whole load and shown again when it ends.
        binding.genresRecyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    private void showEmptyView(boolean show) {
        binding.emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.genresRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showError(String message) {
        // getContext is null once the fragment is detached, so the toast is skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void setOnGenreSelectedListener(OnGenreSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Needs an attached fragment and a live binding: requireContext throws otherwise, and binding
     * is used directly.
     */
    public void updateDarkMode(boolean isDarkMode) {
        // Update colors based on dark mode
        int textColor = ContextCompat.getColor(requireContext(), 
                isDarkMode ? R.color.dark_color_text : R.color.light_color_text);

        int backgroundColor = ContextCompat.getColor(requireContext(), 
                isDarkMode ? R.color.dark_color_background : R.color.light_color_background);
        
        // Update UI
        binding.getRoot().setBackgroundColor(backgroundColor);
        binding.emptyView.setTextColor(textColor);
        
        // Update adapter
        if (genresAdapter != null) {
            genresAdapter.setTextColor(textColor);
            genresAdapter.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting binding to null lets the pending callbacks detect the destroyed view.
        binding = null;
    }

    public interface OnGenreSelectedListener {
        void onGenreSelected(Genre genre);
    }
}
