/*
 * Drives a radio-station browser with two ways in: a user picks a letter, then a genre, then
 * scrolls a paged list of that genre's stations; or the user types a query and gets paged search
 * results in the same list. setupViews builds the HTTP client and the two grids, and shows the
 * letter grid, fetching the letters once. Taps change the shared navigation fields and then start
 * a request. Responses fill the grid adapters or a child StationsListFragment, which reports
 * load-more, refresh, play and favourite events back here. Failed requests are retried
 * automatically up to three times before a retry button appears. Back presses step from stations
 * to genres to letters, and two presses within two seconds close the activity.
 */
package com.talrevio.ussrradio.fragment;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.adapter.AlphabetAdapter;
import com.talrevio.ussrradio.adapter.GenresAdapter;
import com.talrevio.ussrradio.databinding.FragmentGlobalSearchBinding;
import com.talrevio.ussrradio.model.Genre;
import com.talrevio.ussrradio.model.GenreLetter;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.RadioStation;
import com.talrevio.ussrradio.services.RadioApiService;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.talrevio.ussrradio.ypylibs.fragment.YPYFragment;
import unnamed.PermissionUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.AppLog;

/**
 * Which mode is on screen is read from the visibility of the letters, genres and stations
 * containers, so the show*State methods and the back handlers must keep exactly one of them
 * visible.
 */
public class GlobalSearchFragment extends YPYFragment<FragmentGlobalSearchBinding> {
    private static final String TAG = "GlobalSearchFragment";
    /**
     * Retrofit resolves every RadioApiService path against this base, and it needs the trailing
     * slash to do so.
     */
    static final String BASE_URL = "https://radio-api.example/newadmin/globalapp/";
    private static final long SEARCH_DELAY = 200;
    /**
     * The page size is sent with each station request, and any page shorter than it ends paging.
     * With 40 requested and 25 returned, isLastPage becomes true.
     */
    private static final int ITEMS_PER_PAGE = 40;
    private static final long BACK_PRESS_DELAY = 2000; // 2 секунды для двойного нажатия
    /**
     * A failing chain makes at most four requests: the first one plus three automatic retries
     * spaced RETRY_DELAY apart, which adds about 15 seconds of waiting before the retry button
     * shows.
     */
    private static final int MAX_RETRY_ATTEMPTS = 3;
    private static final long RETRY_DELAY = 5000; // 5 секунд между попытками
    
    /**
     * These view fields are filled from the binding in initializeViews and again by id lookup in
     * onViewCreated.
     */
    private TextInputEditText searchEditText;
    private RecyclerView alphabetRecyclerView;
    private RecyclerView genresRecyclerView;
    private TextView emptyStateText;
    private View emptyStateContainer;
    private ProgressBar loadingProgress;
    private ImageView clearSearchButton;
    private ImageView stationsBackButton;
    private TextView genresHeaderTextView;
    private TextView alphabetHeaderTextView;
    private TextView stationsHeaderTextView;
    
    private AlphabetAdapter alphabetAdapter;
    private GenresAdapter genresAdapter;
    /**
     * Created lazily by setupStationsFragment and null until the stations or search state is first
     * shown or a station page is first processed, so every use checks for null.
     */
    private StationsListFragment stationsFragment;
    /**
     * Built in setupViews, so no request can be made before the view is set up.
     */
    private RadioApiService apiService;
    private MainActivity activity;

    /**
     * The handler posts to the main looper. onDestroyView clears its pending posts, and onDestroy
     * clears them and nulls it.
     */
    private Handler searchHandler;
    private Runnable searchRunnable;
    
    /**
     * The letter whose genres were last requested. Going back from stations and retrying both use
     * it to refetch genres.
     */
    private String currentLetter = null;
    /**
     * A value of -1 means no genre is selected. Load-more, refresh and retry test for it to decide
     * whether genre mode is active.
     */
    private int currentGenreId = -1;
    /**
     * The 1-based page requested next. Each response is appended when this value is above 1 and
     * replaces the list otherwise.
     */
    private int currentPage = 1;
    /**
     * One flag is shared by all request types, so a letters, genres, search or stations request
     * that starts while another is running is dropped, not queued.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * A non-empty query means search mode. Load-more, refresh and retry all check it before the
     * genre id, so search wins when both are set.
     */
    private String currentSearchQuery = null;

    /**
     * The value starts at 0, so the first back press in the letter grid is always far more than
     * two seconds after it and shows the toast.
     */
    private long lastBackPressTime;
    private Toast backPressToast;
    private OnBackPressedCallback backPressedCallback;

    /**
     * Guards the creation, use and teardown of both handlers, so a post from showInitialState
     * never runs against a handler that onDestroy has just nulled.
     */
    private final Object handlerLock = new Object();
    private Handler retryHandler;
    /**
     * Counts the automatic retries in the current failing chain. It is reset to 0 on any
     * successful response, on a manual retry and after giving up.
     */
    private int currentRetryAttempt = 0;

    @Override
    public FragmentGlobalSearchBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the host fragment attaches the returned root itself.
        return FragmentGlobalSearchBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both handlers are created before any view exists and are bound to the main looper, so
        // delayed retries and posts run on the UI thread.
        synchronized (handlerLock) {
            searchHandler = new Handler(Looper.getMainLooper());
            retryHandler = new Handler(Looper.getMainLooper());
        }
        
        // The callback starts disabled and is only enabled between onResume and onPause, so
        // presses on other screens never reach it.
        backPressedCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                // isCheckBack returns true when it has consumed the press, including each
                // in-screen navigation step.
                if (isCheckBack()) {
                    return;
                }
                
                // The callback disables itself before re-dispatching. Otherwise onBackPressed
                // would deliver the press back to this same callback and loop.
                setEnabled(false);
                requireActivity().onBackPressed();
            }
        };
        
        // Passing the fragment as lifecycle owner ties the callback's registration to this
        // fragment's lifecycle, and onDestroy also removes it explicitly.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        backPressedCallback.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        backPressedCallback.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (handlerLock) {
            if (searchHandler != null) {
                searchHandler.removeCallbacksAndMessages(null);
                searchHandler = null;
            }
            if (retryHandler != null) {
                retryHandler.removeCallbacksAndMessages(null);
                retryHandler = null;
            }
        }
        // Pending search posts and retries are cancelled and both handlers nulled. Later code that
        // checks for null then skips posting.
        backPressedCallback.remove();
    }

    @Override
    public void setupViews() {
        // The order matters: views must be bound before setupRecyclerViews, which recolours
        // searchEditText and the headers, and the adapters must exist before showInitialState
        // checks the alphabet adapter's item count.
        activity = (MainActivity) getActivity();
        initializeApiService();
        initializeViews();
        setupRecyclerViews();
        setupSearchView();
        showInitialState();
    }

    private void initializeApiService() {
        // Connect and write time out after 10 seconds, and reads after 30.
        // retryOnConnectionFailure lets OkHttp quietly retry some connection problems inside a
        // single call, separate from this fragment's own retry counter.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        // The Gson converter turns the JSON arrays into the List<GenreLetter>, List<Genre> and
        // List<RadioStation> types the callbacks expect.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiService = retrofit.create(RadioApiService.class);
    }

    private void initializeViews() {
        searchEditText = binding.searchEditText;
        alphabetRecyclerView = binding.alphabetRecyclerView;
        genresRecyclerView = binding.genresRecyclerView;
        emptyStateText = binding.emptyStateText;
        emptyStateContainer = binding.emptyStateContainer;
        loadingProgress = binding.loadingProgress;
        clearSearchButton = binding.clearSearchButton;
        genresHeaderTextView = binding.genresHeaderTextView;
        alphabetHeaderTextView = binding.alphabetHeaderTextView;
        stationsBackButton = binding.stationsBackButton;
        stationsHeaderTextView = binding.stationsHeaderTextView;
    }

    private void setupRecyclerViews() {
        // The grids need requireContext, which throws when the fragment is detached, so setup
        // stops early then.
        if (!isAdded()) return;

        // Both adapters start empty. showInitialState treats an empty alphabet adapter as the
        // signal to fetch the letters.
        alphabetAdapter = new AlphabetAdapter(new ArrayList<>());
        genresAdapter = new GenresAdapter(new ArrayList<>());

        updateAdaptersColors();

        // Each grid gets its own manager, because a RecyclerView cannot share a layout manager.
        // Both use the same width-based span count.
        GridLayoutManager alphabetLayoutManager = new GridLayoutManager(requireContext(), calculateSpanCount());
        alphabetRecyclerView.setLayoutManager(alphabetLayoutManager);
        alphabetRecyclerView.setAdapter(alphabetAdapter);

        GridLayoutManager genresLayoutManager = new GridLayoutManager(requireContext(), calculateSpanCount());
        genresRecyclerView.setLayoutManager(genresLayoutManager);
        genresRecyclerView.setAdapter(genresAdapter);
        
        // The click listeners are attached to the adapters, so this must run after they are
        // created.
        setupClickListeners();
    }
    
    private void setupStationsFragment() {
        if (stationsFragment == null) {
            stationsFragment = new StationsListFragment();
            stationsFragment.setOnStationClickListener(station -> {
                if (activity != null && station != null) {
                    // A new ArrayList copy of the stations on screen is handed over with the
                    // tapped station, so later appends to the list fragment don't change the list
                    // the activity received.
                    ArrayList<RadioModel> stations = new ArrayList<>(stationsFragment.getCurrentStations());
                    activity.playRadio(station, stations);
                }
            });

            stationsFragment.setOnFavoriteClickListener((station, isFavorite) -> {
                if (station == null) return;
                handleFavoriteClick(station, isFavorite);
            });

            stationsFragment.setOnLoadMoreListener(() -> {
                // The guard stops a second page request while one is running or after a short
                // page. For example, page 1 returns 40 items, so isLastPage stays false, and
                // scrolling to the end moves to page 2.
                if (!isLoading && !isLastPage) {
                    currentPage++;
                    // Search-mode pages go straight to performSearch, with no network check and no
                    // clearing. Genre-mode pages go through loadStationsByGenre, which checks the
                    // network first.
                    if (!TextUtils.isEmpty(currentSearchQuery)) {
                        performSearch(currentSearchQuery);
                    } else if (currentGenreId != -1) {
                        loadStationsByGenre(currentGenreId);
                    }
                }
            });

            // Pull to refresh reloads the first page, which replaces the list. A load still in
            // flight ends the spinner itself when it delivers.
            stationsFragment.setOnRefreshListener(() -> {
                if (isLoading) return;
                // Resetting the page to 1 makes the response replace the list, because isLoadMore
                // is computed as currentPage > 1 when the response arrives.
                currentPage = 1;
                isLastPage = false;
                if (!TextUtils.isEmpty(currentSearchQuery)) {
                    performSearch(currentSearchQuery);
                } else if (currentGenreId != -1) {
                    loadStationsByGenre(currentGenreId);
                }
            });
        }

        // The stations list is attached only once, and the listeners above are set once, when it
        // is first created. It is attached at once, so a page that comes right after finds its
        // views; allowing state loss lets this run from posted callbacks even after state has
        // been saved.
        if (!stationsFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.stationsFragmentContainer, stationsFragment)
                    .commitNowAllowingStateLoss();
        }
    }
    
    private void setupSearchView() {
        // Typing only toggles the clear button. A search starts only from the keyboard's search
        // action below.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Показываем/скрываем кнопку очистки
                clearSearchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
            
            @Override
            public void afterTextChanged(Editable s) {}
        });
        
        // Добавляем обработчик нажатия на кнопку поиска на клавиатуре
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only IME_ACTION_SEARCH is handled. It is consumed even for a blank query, and any
            // other action returns false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The query is trimmed, so input made only of spaces is treated as empty and
                // starts nothing.
                String query = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    // Сбрасываем состояние пагинации при новом поиске
                    currentPage = 1;
                    isLastPage = false;
                    currentSearchQuery = query; // Сохраняем текущий поисковый запрос
                    // The visibility switch is posted, but executeSearch runs now. On the first
                    // search stationsFragment may still be null, so nothing is cleared yet, and
                    // the list is created in the posted block or when the response is processed.
                    showSearchState(); // Показываем состояние поиска
                    executeSearch(query);
                }
                return true;
            }
            return false;
        });
        
        // Настраиваем кнопку очистки
        clearSearchButton.setOnClickListener(v -> {
            // Setting empty text fires the watcher, which hides the clear button. The screen then
            // returns to the letter grid.
            searchEditText.setText("");
            showInitialState();
        });
    }
    
    private void setupClickListeners() {
        // Обработчик выбора буквы
        alphabetAdapter.setOnLetterClickListener(letter -> {
            // Clearing the genre and the query makes a later retry or back press target this
            // letter's genres rather than an older genre or search.
            currentLetter = letter;
            currentGenreId = -1;
            currentSearchQuery = null; // Сбрасываем поисковый запрос
            loadGenresByLetter(letter);
            // The genres container is shown at once, before the response. A successful load shows
            // it again after filling the adapter.
            showGenresState();
        });

        // Обработчик выбора жанра
        genresAdapter.setOnGenreClickListener(genre -> {
            // Page and last-page state are reset, and the old list is cleared before the container
            // switch, so the previous genre's stations are never shown under the new header.
            if (genre == null) return;
            currentGenreId = genre.getId();
            currentPage = 1;
            isLastPage = false;
            currentSearchQuery = null; // Сбрасываем поисковый запрос
            showLoading(true);
            if (stationsFragment != null) {
                stationsFragment.clearStations();
            }
            if (stationsHeaderTextView != null) {
                stationsHeaderTextView.setText(genre.getName());
            }
            showStationsState();
            // currentPage is 1 here, so the response replaces the cleared list.
            loadStationsByGenre(genre.getId());
        });

        // Обработчик нажатия на кнопку "Назад"
        binding.backButton.setOnClickListener(v -> handleBackPress());
        stationsBackButton.setOnClickListener(v -> handleBackPress());
    }

    private void showInitialState() {
        // This method also runs from the clear button and the back handlers, so it needs the
        // binding and an attached fragment.
        if (binding == null || !isAdded()) return;

        // Сбрасываем параметры навигации
        currentLetter = null;
        currentGenreId = -1;
        currentPage = 1;
        isLastPage = false;
        
        // Включаем анимацию изменения размеров
        ViewGroup root = binding.getRoot();
        if (root != null) {
            // The root's own LayoutTransition, if the layout defines one, gets CHANGING enabled,
            // so size changes of the containers animate as well as appear and disappear.
            LayoutTransition transition = root.getLayoutTransition();
            if (transition != null) {
                transition.enableTransitionType(LayoutTransition.CHANGING);
            }
        }
        
        // Быстро переключаем видимость контейнеров
        if (binding.lettersContainer != null) binding.lettersContainer.setVisibility(View.VISIBLE);
        if (binding.genresContainer != null) binding.genresContainer.setVisibility(View.GONE);
        if (binding.stationsContainer != null) binding.stationsContainer.setVisibility(View.GONE);
        if (binding.searchCard != null) binding.searchCard.setVisibility(View.VISIBLE);
        
        // Загружаем данные только если список букв пуст
        if (alphabetAdapter != null && alphabetAdapter.getItemCount() == 0) {
            // Letters already loaded are kept, so returning to the grid makes no request. The load
            // is posted on searchHandler so it runs after the current visibility changes. After
            // onDestroy the handler is null and nothing is posted.
            synchronized (handlerLock) {
                if (searchHandler != null) {
                    searchHandler.post(() -> {
                        if (isAdded() && binding != null) {
                            loadLetters();
                        }
                    });
                }
            }
        }

        if (stationsHeaderTextView != null) {
            stationsHeaderTextView.setText(R.string.select_letter);
        }
    }

    private void showGenresState() {
        // The switch is posted to the root view, so it runs after work already queued on the UI
        // thread, such as a visibility change posted just before.
        binding.getRoot().post(() -> {
            // Сначала переключаем видимость
            binding.lettersContainer.setVisibility(View.GONE);
            binding.genresContainer.setVisibility(View.VISIBLE);
            binding.stationsContainer.setVisibility(View.GONE);
            binding.emptyStateContainer.setVisibility(View.GONE);
            // Показываем карточку поиска
            binding.searchCard.setVisibility(View.VISIBLE);
        });
    }
    
    /**
     * Genre browsing hides the search card. The search state below shows it. Apart from that the
     * two states set the same visibilities, and both create the stations list on first use.
     */
    private void showStationsState() {
        binding.getRoot().post(() -> {
            if (isAdded()) {
                binding.lettersContainer.setVisibility(View.GONE);
                binding.genresContainer.setVisibility(View.GONE);
                binding.stationsContainer.setVisibility(View.VISIBLE);
                binding.emptyStateContainer.setVisibility(View.GONE);
                binding.searchCard.setVisibility(View.GONE); // Скрываем поисковую карточку
                
                if (stationsFragment == null) {
                    setupStationsFragment();
                }
            }
        });
    }
    
    private void showSearchState() {
        binding.getRoot().post(() -> {
            if (isAdded()) {
                binding.lettersContainer.setVisibility(View.GONE);
                binding.genresContainer.setVisibility(View.GONE);
                binding.stationsContainer.setVisibility(View.VISIBLE);
                binding.emptyStateContainer.setVisibility(View.GONE);
                binding.searchCard.setVisibility(View.VISIBLE); // Показываем поисковую карточку
                
                if (stationsFragment == null) {
                    setupStationsFragment();
                }
            }
        });
    }

    /**
     * Serves the two on-screen back buttons. It repeats the navigation part of isCheckBack without
     * the loading and scrolling checks. For example, with stations of genre list for letter A
     * showing, it switches to genres and refetches A's genres.
     */
    public boolean handleBackPress() {
        // Если отображается список станций
        if (binding.stationsContainer.getVisibility() == View.VISIBLE) {
            // Если мы в режиме поиска, возвращаемся к начальному состоянию
            if (!TextUtils.isEmpty(currentSearchQuery)) {
                showInitialState();
                return true;
            }
            // Иначе возвращаемся к списку жанров
            showGenresState();
            // The refetch goes through the shared isLoading flag, so if a request is still running
            // it is dropped and the grid keeps the genres it already holds.
            if (currentLetter != null) {
                loadGenresByLetter(currentLetter);
            }
            return true;
        }

        // Если отображается список жанров
        if (binding.genresContainer.getVisibility() == View.VISIBLE) {
            showInitialState();
            return true;
        }

        // Если мы в начальном состоянии (список букв)
        if (binding.lettersContainer.getVisibility() == View.VISIBLE) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at 10,000 ms stores the time. A press at 11,500 ms is 1,500 ms
            // later, which is under 2,000, so the activity finishes. A press at 12,500 ms instead
            // shows the toast again and restarts the window.
            if (currentTime - lastBackPressTime < BACK_PRESS_DELAY) {
                // Двойное нажатие - закрываем приложение
                if (activity != null) {
                    activity.finish();
                }
            } else {
                lastBackPressTime = currentTime;
                Toast.makeText(requireContext(), R.string.info_press_again_to_exit, Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        return false;
    }

    /**
     * When offline, the action is skipped entirely: no request is made, no automatic retry is
     * scheduled and a loading indicator shown for it is hidden. Only the retry button can restart it.
     */
    private void checkNetworkAndExecute(Runnable action) {
        // The offline path reports through the empty-state text and the retry button and leaves
        // currentRetryAttempt unchanged, so going offline never counts as an automatic retry.
        if (!PermissionUtils.isOnline(requireContext())) {
            showLoading(false);
            showError(getString(R.string.title_no_data));
            showRetryButton(true);
            return;
        }
        action.run();
    }

    /**
     * The click listener is set again each time the button is shown. A click hides the button and
     * resets the retry counter, then reruns the current mode in the same priority order as
     * automatic retries.
     */
    private void showRetryButton(boolean show) {
        if (binding.retryButton != null) {
            binding.retryButton.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                binding.retryButton.setOnClickListener(v -> {
                    showRetryButton(false);
                    currentRetryAttempt = 0;
                    
                    // A manual retry in search mode uses executeSearch, so the network check and
                    // the clearing of page 1 happen again, unlike load-more.
                    if (!TextUtils.isEmpty(currentSearchQuery)) {
                        executeSearch(currentSearchQuery);
                    } else if (currentGenreId != -1) {
                        loadStationsByGenre(currentGenreId);
                    } else if (currentLetter != null) {
                        loadGenresByLetter(currentLetter);
                    } else {
                        loadLetters();
                    }
                });
            }
        }
    }

    /**
     * Only the current state decides what is retried. The operation label is used only in the log
     * message, so a failed letters request retries a search if a query was set in the meantime.
     */
    private void handleNetworkError(String operation, Throwable error) {
        if (!isAdded()) return;

        String errorMessage;
        if (error instanceof SocketTimeoutException) {
            errorMessage = getString(R.string.info_connection_lost);
        } else if (error instanceof UnknownHostException) {
            errorMessage = getString(R.string.info_connection_lost);
        } else {
            errorMessage = getString(R.string.info_connection_lost);
        }

        // Trace: the first failure raises the counter 0→1 and schedules a retry, and later
        // failures raise it 1→2 and 2→3. The next failure finds 3, which is not below 3, so it
        // shows the error and the button and resets the counter.
        if (currentRetryAttempt < MAX_RETRY_ATTEMPTS) {
            currentRetryAttempt++;
            AppLog.error(TAG, String.format("Retry attempt %d for %s after error: %s", 
                    currentRetryAttempt, operation, error.getMessage()));
            
            // Планируем повторную попытку с задержкой
            retryHandler.postDelayed(() -> {
                // The target is chosen when the delayed runnable fires, not when it is scheduled,
                // so navigating during the five-second wait changes what gets reloaded.
                if (isAdded()) {
                    if (!TextUtils.isEmpty(currentSearchQuery)) {
                        executeSearch(currentSearchQuery);
                    } else if (currentGenreId != -1) {
                        loadStationsByGenre(currentGenreId);
                    } else if (currentLetter != null) {
                        loadGenresByLetter(currentLetter);
                    } else {
                        loadLetters();
                    }
                }
            }, RETRY_DELAY);
        } else {
            showError(errorMessage);
            showRetryButton(true);
            // Resetting here means the next failure after a manual retry starts a fresh chain of
            // three automatic retries.
            currentRetryAttempt = 0; // Сбрасываем счетчик для следующей попытки
        }
    }

    /**
     * Entry point for a new search from the keyboard and for manual or automatic retries. The
     * network check comes first, then the UI is prepared, then the request is sent.
     */
    private void executeSearch(String query) {
        if (TextUtils.isEmpty(query)) return;
        
        checkNetworkAndExecute(() -> {
            // Сначала очищаем предыдущие результаты; a retry of a later page keeps the earlier ones
            if (stationsFragment != null && currentPage == 1) {
                // Only page 1 clears the list. A retry of page 3, for example, keeps pages 1 and 2
                // on screen and appends on success.
                stationsFragment.clearStations();
            }

            // Показываем индикаторы загрузки
            showLoading(true);
            showEmptyState(false);
            showRetryButton(false);

            // Обновляем заголовок
            if (stationsHeaderTextView != null) {
                stationsHeaderTextView.setText("Поиск");
            }

            // Показываем общий прогресс-бар в заголовке
            if (binding.headerProgressBar != null) {
                binding.headerProgressBar.setVisibility(View.VISIBLE);
            }

            performSearch(query);
        });
    }

    /**
     * Also called directly by load-more and refresh, without the network check or UI preparation
     * in executeSearch. The isLoading guard drops the call if any request is already running.
     */
    private void performSearch(String query) {
        if (isLoading) return;

        isLoading = true;
        showLoading(true);

        // The current page is sent with the request, and the response is appended or replaces the
        // list depending on currentPage when it arrives.
        apiService.searchStations(query, currentPage, ITEMS_PER_PAGE).enqueue(new Callback<List<RadioStation>>() {
            @Override
            public void onResponse(Call<List<RadioStation>> call, Response<List<RadioStation>> response) {
                // Responses that arrive after the fragment is detached are ignored before any view
                // is touched.
                if (!isAdded()) return;

                try {
                    // A non-2xx status or an empty body is wrapped in an Exception and sent down
                    // the same retry path as a transport failure.
                    if (response.isSuccessful() && response.body() != null) {
                        currentRetryAttempt = 0; // Сбрасываем счетчик при успешном ответе
                        List<RadioStation> stations = response.body();
                        processStationsResponse(stations, currentPage > 1);
                    } else {
                        String errorMsg = String.format("Ошибка сервера: %d - %s", 
                                response.code(), response.message());
                        AppLog.error(TAG, errorMsg);
                        handleNetworkError("search", new Exception(errorMsg));
                    }
                } catch (Exception e) {
                    handleNetworkError("search", e);
                } finally {
                    // The flag is cleared after handleNetworkError has scheduled any retry. The
                    // retry fires RETRY_DELAY later, when the flag is already false, so it is not
                    // dropped.
                    isLoading = false;
                    showLoading(false);
                }
            }

            @Override
            public void onFailure(Call<List<RadioStation>> call, Throwable t) {
                // A transport failure, such as a timeout or unknown host, clears the loading state
                // before handing off, so a retry can start.
                if (!isAdded()) return;
                isLoading = false;
                showLoading(false);
                handleNetworkError("search", t);
            }
        });
    }

    private void loadLetters() {
        // The isLoading check sits inside the network check. While offline, the error and retry
        // button show even if a request is already running.
        checkNetworkAndExecute(() -> {
            if (isLoading) return;
            isLoading = true;
            showLoading(true);
            showRetryButton(false);

            apiService.getLetters().enqueue(new Callback<List<GenreLetter>>() {
                @Override
                public void onResponse(Call<List<GenreLetter>> call, Response<List<GenreLetter>> response) {
                    if (!isAdded()) return;

                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            currentRetryAttempt = 0; // Сбрасываем счетчик при успешном ответе
                            List<GenreLetter> letters = response.body();
                            // An empty letter list leaves the adapter as it was and shows the
                            // no-data text instead.
                            if (letters.isEmpty()) {
                                showEmptyState(true);
                                if (emptyStateText != null) {
                                    emptyStateText.setText(R.string.title_no_data);
                                }
                            } else {
                                showEmptyState(false);
                                // A non-empty result replaces the adapter's data. Because it is
                                // now non-empty, later visits to the initial state skip the fetch.
                                alphabetAdapter.updateData(letters);
                            }
                        } else {
                            String errorMsg = String.format("Ошибка сервера: %d - %s", 
                                    response.code(), response.message());
                            AppLog.error(TAG, errorMsg);
                            handleNetworkError("letters", new Exception(errorMsg));
                        }
                    } catch (Exception e) {
                        handleNetworkError("letters", e);
                    } finally {
                        isLoading = false;
                        showLoading(false);
                    }
                }

                @Override
                public void onFailure(Call<List<GenreLetter>> call, Throwable t) {
                    if (!isAdded()) return;
                    isLoading = false;
                    showLoading(false);
                    handleNetworkError("letters", t);
                }
            });
        });
    }

    private void loadGenresByLetter(String letter) {
        checkNetworkAndExecute(() -> {
            // A blank letter is dropped like an overlapping request. Neither one shows a spinner
            // or an error.
            if (isLoading || TextUtils.isEmpty(letter)) return;
            isLoading = true;
            showLoading(true);
            showRetryButton(false);

            apiService.getGenresByLetter(letter).enqueue(new Callback<List<Genre>>() {
                @Override
                public void onResponse(Call<List<Genre>> call, Response<List<Genre>> response) {
                    if (!isAdded()) return;

                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            currentRetryAttempt = 0; // Сбрасываем счетчик при успешном ответе
                            List<Genre> genres = response.body();
                            if (genres.isEmpty()) {
                                showEmptyState(true);
                                if (emptyStateText != null) {
                                    emptyStateText.setText(R.string.title_no_data);
                                }
                            } else {
                                showEmptyState(false);
                                genresAdapter.updateData(genres);
                                // The genres container is switched to only once there is something
                                // to show. An empty result shows only the empty state.
                                showGenresState();
                            }
                        } else {
                            String errorMsg = String.format("Ошибка сервера: %d - %s", 
                                    response.code(), response.message());
                            AppLog.error(TAG, errorMsg);
                            handleNetworkError("genres", new Exception(errorMsg));
                        }
                    } catch (Exception e) {
                        handleNetworkError("genres", e);
                    } finally {
                        isLoading = false;
                        showLoading(false);
                    }
                }

                @Override
                public void onFailure(Call<List<Genre>> call, Throwable t) {
                    if (!isAdded()) return;
                    isLoading = false;
                    showLoading(false);
                    handleNetworkError("genres", t);
                }
            });
        });
    }
    
    /**
     * The page comes from currentPage, so one method serves the first page of a newly tapped
     * genre, later pages, refresh and retries.
     */
    private void loadStationsByGenre(int genreId) {
        checkNetworkAndExecute(() -> {
            if (isLoading) return;
            isLoading = true;
            showLoading(true);
            showRetryButton(false);

            apiService.getStations(genreId, currentPage, ITEMS_PER_PAGE).enqueue(new Callback<List<RadioStation>>() {
                @Override
                public void onResponse(Call<List<RadioStation>> call, Response<List<RadioStation>> response) {
                    if (!isAdded()) return;

                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            currentRetryAttempt = 0; // Сбрасываем счетчик при успешном ответе
                            List<RadioStation> stations = response.body();
                            processStationsResponse(stations, currentPage > 1);
                        } else {
                            String errorMsg = String.format("Ошибка сервера: %d - %s", 
                                    response.code(), response.message());
                            AppLog.error(TAG, errorMsg);
                            handleNetworkError("stations", new Exception(errorMsg));
                        }
                    } catch (Exception e) {
                        handleNetworkError("stations", e);
                    } finally {
                        isLoading = false;
                        showLoading(false);
                    }
                }

                @Override
                public void onFailure(Call<List<RadioStation>> call, Throwable t) {
                    if (!isAdded()) return;
                    isLoading = false;
                    showLoading(false);
                    handleNetworkError("stations", t);
                }
            });
        });
    }
    
    /**
     * Turns API stations into RadioModel items and either appends them (isLoadMore) or replaces
     * the list. A null list, or an empty first page, shows the "nothing found" state and returns
     * early. An empty load-more page falls through, adds nothing and keeps the list on screen.
     */
    private void processStationsResponse(List<RadioStation> stations, boolean isLoadMore) {
        // Called from response callbacks, which may arrive after the view is gone.
        if (!isAdded()) return;

        try {
            if (binding.headerProgressBar != null) {
                binding.headerProgressBar.setVisibility(View.GONE);
            }

            // Пустой ответ при догрузке обрабатывается ниже как пустой список моделей
            if (stations == null || (stations.isEmpty() && !isLoadMore)) {
                // This state also covers an empty first page. The early return still reaches the
                // finally block below, which hides the spinner.
                showEmptyState(true);
                if (emptyStateText != null) {
                    emptyStateText.setText("Ничего не найдено");
                }
                showLoading(false);
                return;
            }

            showEmptyState(false);
            // The page length is checked before filtering: a full page of 40 items keeps paging on
            // even if some are dropped below, while 39 items, or an empty load-more page with 0,
            // end it.
            isLastPage = stations.size() < ITEMS_PER_PAGE;

            if (stationsFragment == null) {
                setupStationsFragment();
            }

            List<RadioModel> radioModels = new ArrayList<>();
            // Stations that are null, have no title or no url, or throw while being read are
            // skipped. For example, 40 items with 3 lacking a url give 37 models.
            for (RadioStation station : stations) {
                if (station == null) continue;
                try {
                    if (!TextUtils.isEmpty(station.getTitle()) && 
                        !TextUtils.isEmpty(station.getUrl())) {
                        
                        RadioModel model = new RadioModel(
                            station.getId(),
                            station.getTitle(),
                            station.getArtWork() != null ? station.getArtWork() : ""
                        );
                        
                        // The stream URL is preferred, and the plain url, already checked to be
                        // non-empty, is the fallback. A missing artwork becomes "" and a missing
                        // genre becomes "Unknown Genre".
                        String streamUrl = station.getStreamUrl();
                        if (TextUtils.isEmpty(streamUrl)) {
                            streamUrl = station.getUrl();
                        }
                        model.setLinkRadio(streamUrl);

                        String tags = station.getGenreName();
                        if (TextUtils.isEmpty(tags)) {
                            tags = "Unknown Genre";
                        }
                        model.setTags(tags);

                        radioModels.add(model);
                    }
                } catch (Exception e) {
                    continue;
                }
            }

            // If every item on a first page is filtered out, the "nothing found" text shows. On
            // load-more, an empty model list is still passed on and adds nothing.
            if (radioModels.isEmpty() && !isLoadMore) {
                showEmptyState(true);
                if (emptyStateText != null) {
                    emptyStateText.setText("Ничего не найдено");
                }
            } else {
                if (isLoadMore) {
                    stationsFragment.addMoreStations(radioModels);
                } else {
                    stationsFragment.updateStations(radioModels);
                }
            }

        } catch (Exception e) {
            // A mapping or update error is shown through the empty-state text. The finally block
            // still hides the spinner.
            showError("Ошибка при поиске станций");
        } finally {
            showLoading(false);
        }
    }

    /**
     * Sets the shared loading flag and advances the page before choosing the mode, with the query
     * checked before the genre id.
     */
    private void loadMoreStations() {
        if (isLoading || isLastPage) return;
        
        isLoading = true;
        currentPage++;
        
        // Проверяем, в каком режиме мы находимся - поиск или жанр
        if (!TextUtils.isEmpty(currentSearchQuery)) {
            loadMoreSearchStations();
        } else if (currentGenreId != -1) {
            loadMoreGenreStations();
        }
    }

    // Метод для загрузки дополнительных станций по жанру
    private void loadMoreGenreStations() {
        // This path has no network check, no spinner and no retry counting. isLoading is cleared
        // on either outcome, and only a successful body reaches processStationsResponse.
        apiService.getStations(currentGenreId, currentPage, ITEMS_PER_PAGE).enqueue(new Callback<List<RadioStation>>() {
            @Override
            public void onResponse(Call<List<RadioStation>> call, Response<List<RadioStation>> response) {
                isLoading = false;
                if (response.isSuccessful() && response.body() != null) {
                    List<RadioStation> stations = response.body();
                    processStationsResponse(stations, true); // true означает, что это загрузка дополнительных данных
                }
            }

            @Override
            public void onFailure(Call<List<RadioStation>> call, Throwable t) {
                isLoading = false;
            }
        });
    }

    // Метод для загрузки дополнительных станций по поиску
    private void loadMoreSearchStations() {
        if (isLoading || isLastPage) return;
        
        // Errors here are shown through showError with the status code or message, instead of
        // entering the automatic retry chain.
        apiService.searchStations(currentSearchQuery, currentPage, ITEMS_PER_PAGE).enqueue(new Callback<List<RadioStation>>() {
            @Override
            public void onResponse(Call<List<RadioStation>> call, Response<List<RadioStation>> response) {
                if (!isAdded()) {
                    return;
                }

                // The flag is cleared before processing so that a later load-more can run even if
                // processing throws.
                isLoading = false;
                
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        List<RadioStation> stations = response.body();
                        processStationsResponse(stations, true);
                    } else {
                        showError("Ошибка при загрузке следующей страницы: " + response.code());
                    }
                } catch (Exception e) {
                    showError("Ошибка обработки данных: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<RadioStation>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }

                isLoading = false;
                showError("Ошибка сети: " + t.getMessage());
            }
        });
    }

    @Override
    public void onThemeChanged(boolean isDarkMode) {
        super.onThemeChanged(isDarkMode);
        // The adapters and field colours are recomputed from the saved dark-mode setting, not from
        // the isDarkMode argument.
        updateAdaptersColors();
    }

    private void updateAdaptersColors() {
        // This can run from onThemeChanged when no context is attached, and every colour lookup
        // below needs one.
        if (getContext() == null) return;

        boolean isDarkMode = XRadioSettingManager.isDarkMode(requireContext());
        int textColor = ContextCompat.getColor(requireContext(), 
                isDarkMode ? R.color.white : R.color.light_text_main_color);
        int backgroundColor = ContextCompat.getColor(requireContext(), 
                isDarkMode ? R.color.dark_color_background : R.color.light_color_background);
        int iconColor = ContextCompat.getColor(requireContext(), 
                isDarkMode ? R.color.white : R.color.light_icon_color);
        int accentColor = ContextCompat.getColor(requireContext(), 
                isDarkMode ? R.color.dark_color_accent : R.color.light_color_accent);
        int secondaryTextColor = ContextCompat.getColor(requireContext(), 
                isDarkMode ? R.color.dark_text_second_color : R.color.light_text_second_color);

        // Обновляем адаптер жанров
        if (genresAdapter != null) {
            genresAdapter.setTextColor(textColor);
            genresAdapter.setBackgroundColor(backgroundColor);
            genresAdapter.setIconTintColor(iconColor);
            genresAdapter.setAccentColor(accentColor);
        }

        // Обновляем адаптер букв
        if (alphabetAdapter != null) {
            // The alphabet adapter gets the dark flag plus the main text colour. The selected text
            // colour is white in both themes.
            alphabetAdapter.setDarkMode(isDarkMode);
            alphabetAdapter.setTextColor(isDarkMode ? 
                ContextCompat.getColor(requireContext(), R.color.white) : 
                ContextCompat.getColor(requireContext(), R.color.light_text_main_color));
            alphabetAdapter.setSelectedTextColor(ContextCompat.getColor(requireContext(), R.color.white));
        }

        // Обновляем текст в поле поиска
        searchEditText.setTextColor(textColor);
        // The search field and clear-icon colours set here are overwritten by the theme branch at
        // the end, so those later values are the ones that stay.
        searchEditText.setHintTextColor(secondaryTextColor);
        clearSearchButton.setColorFilter(iconColor);
        
        // Обновляем цвет текста заголовков
        if (genresHeaderTextView != null) {
            genresHeaderTextView.setTextColor(textColor);
        }
        if (alphabetHeaderTextView != null) {
            alphabetHeaderTextView.setTextColor(textColor);
        }
        if (stationsHeaderTextView != null) {
            stationsHeaderTextView.setTextColor(textColor);
        }
        
        // Обновляем цвет иконок
        binding.backButton.setColorFilter(iconColor);
        stationsBackButton.setColorFilter(iconColor);

        binding.getRoot().setBackgroundColor(backgroundColor);

        // Обновляем цвета элементов в зависимости от темы
        MaterialCardView searchCard = binding.searchCard;
        // The search card has its own background, a card colour in dark mode and the page
        // background in light mode.
        if (isDarkMode) {
            searchCard.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark_card_background));
            searchEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            searchEditText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.dark_text_second_color));
            clearSearchButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white));
        } else {
            searchCard.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.light_color_background));
            searchEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.light_text_main_color));
            searchEditText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.light_text_second_color));
            clearSearchButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.light_icon_color));
        }
    }

    /**
     * The span count is the screen width divided by a 120 dp cell, with at least 2. Examples: 1080
     * px at density 3 gives 1080/360 = 3, 720 px at density 2 gives 720/240 = 3, and 600 px at
     * density 3 gives 1, raised to 2.
     */
    private int calculateSpanCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int itemWidth = (int) (120 * getResources().getDisplayMetrics().density);
        int spanCount = displayMetrics.widthPixels / itemWidth;

        return Math.max(2, spanCount);
    }

    private void handleFavoriteClick(RadioModel station, boolean isFavorite) {
        // A click that arrives before the activity is set, or without a station, is ignored.
        if (activity == null || station == null) return;

        try {
            RadioStation radioStation = new RadioStation();
            radioStation.setId((int) station.getId());
            radioStation.setTitle(station.getName());
            
            String streamUrl = station.getLinkRadio();
            if (!TextUtils.isEmpty(streamUrl)) {
                radioStation.setUrl(streamUrl);
                radioStation.setStreamUrl(streamUrl);
            }

            radioStation.setGenreName(station.getTags());
            radioStation.setFavorite(isFavorite);

            String artWork = station.getArtWork();
            if (!TextUtils.isEmpty(artWork)) {
                radioStation.setArtWork(artWork);
            }

            // The activity receives the list model itself, -1 and the new state.
            activity.setFavoriteState(station, -1, isFavorite);

        } catch (Exception e) {
            // Any exception while building the request is shown in the empty-state text.
            showError("Ошибка при обработке избранного: " + e.getMessage());
        }
    }

    /**
     * Public entry that routes outside favourite clicks through the same handling as clicks from
     * the stations list.
     */
    public void onFavoriteClick(RadioModel station, boolean isFavorite) {
        handleFavoriteClick(station, isFavorite);
    }

    /**
     * Forwards a favourite change by station id to the list so it can update that item. Before the
     * list exists, this does nothing.
     */
    public void notifyFavorite(long id, boolean isFavorite) {
        if (stationsFragment != null) {
            stationsFragment.notifyFavorite(id, isFavorite);
        }
    }

    /**
     * Waits for the next pre-draw of the root, then posts a switch to the search-state layout with
     * transitions turned off, so the change doesn't animate.
     */
    private void updateLayout() {
        if (!isAdded()) return;
        
        View rootView = binding.getRoot();
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the block runs once, and returning
                        // true lets that frame draw.
                        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                        
                        if (!isAdded()) return true;
                        
                        rootView.post(() -> {
                            if (!isAdded()) return;
                            
                            ViewGroup container = (ViewGroup) rootView;
                            container.setLayoutTransition(null);  // Временно отключаем анимацию
                            
                            // Обновляем видимость контейнеров
                            binding.lettersContainer.setVisibility(View.GONE);
                            binding.genresContainer.setVisibility(View.GONE);
                            binding.stationsContainer.setVisibility(View.VISIBLE);
                            binding.emptyStateContainer.setVisibility(View.GONE);
                            
                            // Показываем поисковую карточку
                            binding.searchCard.setVisibility(View.VISIBLE);

                            container.requestLayout();

                            // Включаем анимацию обратно после обновления
                            container.postDelayed(() -> {
                                // 100 ms later a new LayoutTransition with CHANGING enabled is
                                // installed, replacing the one removed above.
                                LayoutTransition transition = new LayoutTransition();
                                transition.enableTransitionType(LayoutTransition.CHANGING);
                                container.setLayoutTransition(transition);
                            }, 100);
                        });
                        
                        return true;
                    }
                }
            );
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Инициализация всех View
        searchEditText = view.findViewById(R.id.searchEditText);
        // The fields are looked up again by id from the created view.
        alphabetRecyclerView = view.findViewById(R.id.alphabetRecyclerView);
        genresRecyclerView = view.findViewById(R.id.genresRecyclerView);
        emptyStateText = view.findViewById(R.id.emptyStateText);
        emptyStateContainer = view.findViewById(R.id.emptyStateContainer);
        loadingProgress = view.findViewById(R.id.loadingProgress);
        clearSearchButton = view.findViewById(R.id.clearSearchButton);
        genresHeaderTextView = view.findViewById(R.id.genresHeaderTextView);
        alphabetHeaderTextView = view.findViewById(R.id.alphabetHeaderTextView);
        stationsBackButton = view.findViewById(R.id.stationsBackButton);
        stationsHeaderTextView = view.findViewById(R.id.stationsHeaderTextView);
        
        // Создаем кнопку повтора, если её нет в layout
        if (binding.retryButton == null) {
            // If the binding has no retry button, a hidden one is created with a generated id and
            // added centred to the root, which must be a ViewGroup for the cast to work.
            MaterialButton retryButton = new MaterialButton(requireContext());
            retryButton.setId(View.generateViewId());
            retryButton.setText(R.string.title_update);
            retryButton.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER;
            ((ViewGroup) view).addView(retryButton, params);
        }
    }

    // Переопределяем метод обработки кнопки "Назад"
    @Override
    public boolean isCheckBack() {
        // Проверяем состояние загрузки
        if (isLoading) {
            // isCheckBack is called by the back callback, where true means the press was consumed.
            // While any request is running, the press is swallowed and the callback stays enabled.
            return true; // Блокируем кнопку назад во время загрузки
        }
        
        // Проверяем другие состояния, когда нужно блокировать кнопку назад
        if (loadingProgress != null && loadingProgress.getVisibility() == View.VISIBLE) {
            return true; // Блокируем во время отображения общего прогресса
        }
        
        // A press is also swallowed while the station list is being dragged or is still settling
        // after a fling.
        if (stationsFragment != null && stationsFragment.getView() != null) {
            RecyclerView stationsRecycler = stationsFragment.getView().findViewById(R.id.stationsRecyclerView);
            if (stationsRecycler != null && stationsRecycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return true; // Блокируем во время прокрутки списка
            }
        }
        
        // Проверяем, в каком контейнере мы находимся
        if (binding.stationsContainer.getVisibility() == View.VISIBLE) {
            // Если мы в режиме поиска, возвращаемся к начальному состоянию
            if (!TextUtils.isEmpty(currentSearchQuery)) {
                // From here on the navigation matches handleBackPress: search results go back to
                // the letters, genre stations go back to genres, and genres go back to letters.
                showInitialState();
                return true;
            }
            
            // Возвращаемся к списку жанров
            showGenresState();
            if (currentLetter != null) {
                loadGenresByLetter(currentLetter);
            }
            return true;
        }
        
        if (binding.genresContainer.getVisibility() == View.VISIBLE) {
            // Возвращаемся к списку букв
            showInitialState();
            return true;
        }
        
        if (binding.lettersContainer.getVisibility() == View.VISIBLE) {
            // Обрабатываем двойное нажатие для выхода
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime < BACK_PRESS_DELAY) {
                // Двойное нажатие - закрываем приложение
                if (activity != null) {
                    activity.finish();
                }
            } else {
                lastBackPressTime = currentTime;
                Toast.makeText(requireContext(), R.string.info_press_again_to_exit, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        
        // The parent's rule applies only when none of the three containers is visible.
        return super.isCheckBack();
    }

    private void showLoading(boolean show) {
        // Both spinners are toggled together, and the stations list is dimmed to 40% opacity while
        // loading, so all loads share one visual state.
        if (isAdded()) {
            try {
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (binding.headerProgressBar != null) {
                    binding.headerProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (stationsFragment != null && stationsFragment.getView() != null) {
                    stationsFragment.getView().setAlpha(show ? 0.4f : 1.0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The empty-state container also holds the error text, so errors and no-data results share one
     * area.
     */
    private void showEmptyState(boolean show) {
        if (emptyStateContainer != null) {
            emptyStateContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
    
    private void showError(String message) {
        if (getContext() != null) {
            // Posting through the activity lets callers on any thread report an error. The isAdded
            // check runs when the block executes, not when it is posted.
            activity.runOnUiThread(() -> {
                if (isAdded()) {
                    showEmptyState(true);
                    if (emptyStateText != null) {
                        emptyStateText.setText(message);
                    }
                    if (binding.headerProgressBar != null) {
                        binding.headerProgressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only pending search posts are cancelled here. The handler itself is kept for a recreated
        // view, and pending retries stay until onDestroy, each checking isAdded before it runs.
        synchronized (handlerLock) {
            if (searchHandler != null) {
                searchHandler.removeCallbacksAndMessages(null);
            }
        }
    }
}
