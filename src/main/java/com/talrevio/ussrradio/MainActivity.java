/*
 * Main screen of the radio app: five tabs in a pager that cannot be swiped, a fragment host for
 * detail screens opened over the tabs, a bottom-sheet player with mini and full views, and the
 * toolbar. Taps and player events are turned into service actions through sendServiceAction, and
 * the player's state is shown back in the mini player and in playerFragment. Much of the state is
 * shared: backStack from the base class, tabFragments and the typed tab fields, playerSheet, and
 * pausedByConnectionLoss. The bottom sheet is set up only on the first window focus. Favorites are
 * stored as JSON in the settings and copied to list 5 of the data manager.
 */
package com.talrevio.ussrradio;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.behavior.model.FixAppBarLayoutBehavior;
import com.behavior.model.YPYBottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevio.ussrradio.fragment.FragmentAddRadio;
import com.talrevio.ussrradio.fragment.FragmentDetailList;
import com.talrevio.ussrradio.fragment.FragmentDetailListPod;
import com.talrevio.ussrradio.fragment.FragmentDetailPodCast;
import com.talrevio.ussrradio.fragment.FragmentDetailPodCastMp3;
import com.talrevio.ussrradio.fragment.FragmentDownloads;
import com.talrevio.ussrradio.fragment.FragmentDragDrop;
import com.talrevio.ussrradio.fragment.FragmentMyRadios;
import com.talrevio.ussrradio.fragment.FragmentProfile;
import com.talrevio.ussrradio.fragment.FragmentS3GenreStations;
import com.talrevio.ussrradio.fragment.FragmentS3StationStreams;
import com.talrevio.ussrradio.fragment.FragmentS3Stations;
import com.talrevio.ussrradio.fragment.FragmentTabFavorite;
import com.talrevio.ussrradio.fragment.FragmentTabLibrary;
import com.talrevio.ussrradio.fragment.FragmentNewTabLive;
import com.talrevio.ussrradio.fragment.FragmentTabS3Genres;
import com.talrevio.ussrradio.fragment.FragmentTabSearch;
import com.talrevio.ussrradio.fragment.FragmentTopRadios;
import com.talrevio.ussrradio.fragment.SongHistoryFragment;
import com.talrevio.ussrradio.fragment.XRadioListFragment;
import com.talrevio.ussrradio.model.PodCastModel;
import com.talrevio.ussrradio.model.CountriesResponseItem;
import com.talrevio.ussrradio.model.CountryModel;
import com.talrevio.ussrradio.model.GenreModel;
import com.talrevio.ussrradio.model.PodCastModelMp3;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.S3Genre;
import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.model.S3Track;
import com.talrevio.ussrradio.stream.service.XRadioAudioService;
import com.talrevio.ussrradio.ypylibs.fragment.YPYFragment;
import com.talrevio.ussrradio.ypylibs.imageloader.GlideImageLoader;
import com.talrevio.ussrradio.ypylibs.music.model.YPYMusicModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AdsConfig;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import unnamed.HolidayUtils;
import unnamed.LibraryActions;
import unnamed.MainBinding;
import unnamed.MainPagerAdapter;
import unnamed.MemoryMonitor;
import unnamed.NetworkClient;
import unnamed.PlaybackInfo;
import unnamed.PermissionUtils;
import unnamed.PlayerManager;
import unnamed.RadioDownloadManager;
import unnamed.RadioListAdapter;
import unnamed.S3TrackManager;
import unnamed.TextShortener;
import unnamed.VersionUtils;

/**
 * Extends the base fragment activity bound to MainBinding. It listens for clicks on the mini
 * player buttons and for item selection in the bottom navigation.
 */
public class MainActivity extends RadioFragmentActivity<MainBinding>
        implements View.OnClickListener, NavigationBarView.OnItemSelectedListener {

    /**
     * Gson type token for ArrayList<RadioModel>, built once and shared by both favorite methods.
     * With it the stored JSON array comes back as RadioModel objects rather than generic maps.
     */
    private static final Type TYPE_RADIO_MODEL_LIST =
            new TypeToken<ArrayList<RadioModel>>() {}.getType();

    /**
     * Request code for the notification permission. onRequestPermissionsResult acts itself only on
     * code 1002, so results for this code and the storage code are seen only by super.
     */
    public final int notificationRequestCode = 0x70;
    public final int storageRequestCode = 0x73;

    /**
     * Time in milliseconds of the last back press made with an empty fragment back stack. A second
     * press less than 2000 ms later closes the app.
     */
    public long lastBackPress;
    /**
     * Tab index read from the saved-state key view_pager_index in onCreateView and written in
     * onSaveInstanceState.
     */
    public int viewPagerIndex = 0;

    /**
     * Placeholder drawable for artwork loads in the mini player. applyTheme switches it between
     * the light and dark versions, so later loads use the one that matches the theme.
     */
    public int smallPlayIcon = R.drawable.ic_small_light_play_default;

    public Drawable actionBarLogo;

    /**
     * Limits favorite toasts. It is set when a toast is shown and cleared one second later, so
     * quick repeated toggles show only the first toast.
     */
    public boolean favoriteToastShowing = false;
    /**
     * Incremented each time playRadio gets a station other than the current one; the new value is
     * passed to the ad gate as the count.
     */
    public int pendingPlayToken;

    /**
     * Counts download requests that passed the online and access checks. Every third one goes
     * through the ad gate.
     */
    public int downloadClickCount = 0;
    /**
     * Last model passed to downloadRadio. After all permissions for request code 1002 are granted,
     * this model is downloaded; if it is null, the downloads screen opens instead.
     */
    public RadioModel pendingDownload;

    /**
     * Whether the player sheet is expanded, as last set by applyPlayerState.
     * setPlayerBackgroundColor and applyBackgroundBitmap paint rootContent only while it is true.
     */
    public boolean playerExpanded = false;
    public String screenTitle;
    /**
     * Set when onConnectionPaused pauses a playing stream. onConnectionResumed clears it and
     * resumes playback, and while it is set, online playback is refused without a network.
     */
    public boolean pausedByConnectionLoss;
    /**
     * Makes initPlayerState, and with it the bottom sheet setup, run only on the first gain of
     * window focus.
     */
    public boolean focusInitialized;
    /**
     * Lets applyActionBarStyle install the home indicator only once for each activity instance,
     * even though applyTheme calls it again.
     */
    public boolean homeIndicatorSet;

    /**
     * Full player fragment, found by id in the inflated layout in onCreateView. Every use checks
     * it for null, and onDestroy sets it to null.
     */
    public FragmentDragDrop playerFragment;
    /**
     * Bottom sheet behavior of the player view. It is null until setupBottomSheet runs on the
     * first window focus.
     */
    public YPYBottomSheetBehavior playerSheet;
    public int playerBackgroundColor = 0;
    /**
     * Collapsed sheet height in pixels. It is also the bottom padding of viewPager and
     * fragmentHost while the mini player is shown, so the mini player does not cover list content.
     */
    public int peekHeight;
    public Menu optionsMenu;

    /**
     * Typed references to the tabs. createTabFragments sets them, setupTabs reassigns them from
     * tabFragments, and every use checks them for null.
     */
    public FragmentNewTabLive liveTab;
    public FragmentTabFavorite favoriteTab;
    public FragmentTabS3Genres genresTab;
    public FragmentTabSearch searchTab;
    public FragmentTabLibrary libraryTab;
    /**
     * Tab fragments in pager order: live, genres, search, favorite, library. selectTab and the
     * visibility checks turn fragments into pages with indexOf on this list.
     */
    public ArrayList tabFragments;

    /**
     * Preference wrapper created at the start of onCreateView. startPlayback stores the current
     * play list in it.
     */
    public PreferenceClass preferences;
    /**
     * Saves or cancels a finished recording for the library tab. It is created after setupTabs
     * because it needs libraryTab.
     */
    public LibraryActions libraryActions;
    /**
     * Handles downloading, deleting and moving station files. It is built with playerFragment, so
     * it is created after that lookup.
     */
    public RadioDownloadManager downloadManager;
    /** Taken off the memory monitor when this activity is destroyed. */
    private MemoryMonitor.Callback memoryCallback;
    /** Set while the podcast browser is in use. */
    public boolean podcastMode;

    /**
     * Memory monitoring and the network client start before anything else. Then permissions are
     * asked for, the ad manager is wired up, and finally the toolbar becomes the action bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMemoryManager();
        initNetwork();

        // Above S_V2 (Android 13 and up), each permission is asked for only when the system
        // reports no rationale is needed for it. The calls at the end of the method repeat the
        // requests with their own version checks.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                requestNotificationPermission();
            }
            // Only the first entry of whichever storage array VersionUtils.hasMediaPermissions
            // selects decides whether the storage request runs.
            if (!shouldShowRequestPermissionRationale((VersionUtils.hasMediaPermissions() ? STORAGE_PERMISSIONS_NEW : STORAGE_PERMISSIONS_OLD)[0])) {
                requestStoragePermission();
            }
        }

        AdsConfig adManager = AdsConfig.getInstance(this);
        adManager.attach(this);
        adManager.setListener(new AdsListener());
        // restartApp and the reward expiry path set these extras. A fresh instance then loads an
        // ad, and 500 ms later it rebuilds the options menu and refreshes the player; this step is
        // skipped if the activity is finishing by then.
        if (getIntent().getBooleanExtra("update_ads", false)
                || getIntent().getBooleanExtra("force_ads", false)) {
            adManager.loadAd();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                if (!isFinishing()) {
                    invalidateOptionsMenu();
                    if (playerFragment != null) {
                        playerFragment.refreshPlaybackState();
                    }
                }
            }, 500);
        }

        // reward_earned makes the ad manager show its reward ad right away.
        if (getIntent().getBooleanExtra("reward_earned", false)) {
            adManager.showRewardAd();
        }

        // The toolbar from the binding becomes the action bar. Home-as-up is turned on so that
        // taps on the logo reach onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(binding.toolbar.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        requestNotificationPermission();
        requestStoragePermission();

    }

    @Override
    public MainBinding createBinding() {
        return MainBinding.inflate(getLayoutInflater());
    }

    /**
     * Builds the UI once the binding exists. preferences and the logo are set before
     * super.onCreateView, and setupTabs must run before LibraryActions is built, because it needs
     * libraryTab.
     */
    @Override
    public void onCreateView() {

        preferences = new PreferenceClass(this);

        // savedInstanceState comes from the base class; it is null on a first start, so the index
        // stays 0.
        if (savedInstanceState != null) {
            viewPagerIndex = savedInstanceState.getInt("view_pager_index", 0);
        }

        actionBarLogo = ContextCompat.getDrawable(this,
                XRadioSettingManager.isDarkMode(this)
                        ? R.drawable.ic_action_bar_logo_dark
                        : R.drawable.ic_action_bar_logo_light
        );

        // Swiping is turned off, so pages change only through the bottom navigation and selectTab.
        binding.viewPager.setPagingEnabled(false);

        super.onCreateView();

        // The app bar gets a custom CoordinatorLayout behavior through its layout params. The cast
        // holds because the app bar is a direct child of a CoordinatorLayout.
        CoordinatorLayout.LayoutParams appLp = (
                (CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams()
        );
        appLp.setBehavior(new FixAppBarLayoutBehavior());

        setNavigationVisible(false);

        // The back handler registered here serves both the key and the gesture, since onKeyDown
        // sends BACK to the dispatcher. It handles the audius_* and track-list tags first, then
        // handleBackPressed, and finally handleBackPress.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Fragment searchFragment = getSupportFragmentManager().findFragmentByTag("audius_search_fragment");
                Fragment genresFragment = getSupportFragmentManager().findFragmentByTag("audius_genres_fragment");
                Fragment playlistsFragment = getSupportFragmentManager().findFragmentByTag("audius_playlists_fragment");
                Fragment allGenresFragment = getSupportFragmentManager().findFragmentByTag("audius_all_genres_fragment");
                Fragment allPlaylistsFragment = getSupportFragmentManager().findFragmentByTag("audius_all_playlists_fragment");

                Fragment playlistTracksFragment = getSupportFragmentManager().findFragmentByTag("fragment_playlist_tracks");
                Fragment genreTracksFragment = getSupportFragmentManager().findFragmentByTag("fragment_genre_tracks");

                Fragment currentAudiusFragment = null;
                // The first of the seven tagged screens that is visible wins, checked in this
                // fixed order. If none is visible, the normal back path runs.
                if (searchFragment != null && searchFragment.isVisible()) currentAudiusFragment = searchFragment;
                else if (genresFragment != null && genresFragment.isVisible()) currentAudiusFragment = genresFragment;
                else if (playlistsFragment != null && playlistsFragment.isVisible()) currentAudiusFragment = playlistsFragment;
                else if (allGenresFragment != null && allGenresFragment.isVisible()) currentAudiusFragment = allGenresFragment;
                else if (allPlaylistsFragment != null && allPlaylistsFragment.isVisible()) currentAudiusFragment = allPlaylistsFragment;
                else if (playlistTracksFragment != null && playlistTracksFragment.isVisible()) currentAudiusFragment = playlistTracksFragment;
                else if (genreTracksFragment != null && genreTracksFragment.isVisible()) currentAudiusFragment = genreTracksFragment;

                if (currentAudiusFragment != null) {
                    // The screen is taken out of the tracked backStack, so the base class's count
                    // of open screens matches what is left.
                    if (backStack != null && !backStack.isEmpty() && backStack.contains(currentAudiusFragment)) {
                        backStack.remove(currentAudiusFragment);
                    }

                    // With more than one entry, the loop finds the entry named with the visible
                    // screen's tag. Example: entries [audius_genres_fragment,
                    // fragment_genre_tracks] with the tracks visible give position 1. The parent
                    // at 0 is shown, the tracks are hidden, and the top entry is popped.
                    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        int currentAudiusBackstackPos = -1;
                        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                            String tag = getSupportFragmentManager().getBackStackEntryAt(i).getName();
                            if (tag != null) {
                                if ((currentAudiusFragment == searchFragment && tag.equals("audius_search_fragment")) ||
                                    (currentAudiusFragment == genresFragment && tag.equals("audius_genres_fragment")) ||
                                    (currentAudiusFragment == playlistsFragment && tag.equals("audius_playlists_fragment")) ||
                                    (currentAudiusFragment == allGenresFragment && tag.equals("audius_all_genres_fragment")) ||
                                    (currentAudiusFragment == allPlaylistsFragment && tag.equals("audius_all_playlists_fragment")) ||
                                    (currentAudiusFragment == playlistTracksFragment && tag.equals("fragment_playlist_tracks")) ||
                                    (currentAudiusFragment == genreTracksFragment && tag.equals("fragment_genre_tracks"))) {
                                    currentAudiusBackstackPos = i;
                                    break;
                                }
                            }
                        }
                        // Position 0 has no parent entry, and -1 means no entry was found. Both
                        // cases skip the hide and show step and fall through to clearing
                        // everything.
                        if (currentAudiusBackstackPos > 0) {
                            String parentTag = getSupportFragmentManager().getBackStackEntryAt(currentAudiusBackstackPos - 1).getName();
                            Fragment parentFragment = (parentTag != null) ? getSupportFragmentManager().findFragmentByTag(parentTag) : null;
                            if (parentFragment != null) {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                transaction.hide(currentAudiusFragment);
                                transaction.show(parentFragment);
                                transaction.commit();
                                // The hide and show transaction is committed first, then the top
                                // entry is popped at once. The handler returns so the generic back
                                // path does not run as well.
                                getSupportFragmentManager().popBackStackImmediate();
                                return;
                            }
                        }
                    }
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The tabs, bottom
                    // navigation and home title come back.
                    getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    setContentMode(false);
                    setTitleRes(R.string.title_home_screen);
                    binding.viewPager.setVisibility(View.VISIBLE);
                    binding.bottomNav.setVisibility(View.VISIBLE);
                    return;
                }

                // When handleBackPressed returns true the press is used up; otherwise
                // handleBackPress pops one entry or counts toward exiting.
                if (handleBackPressed()) return;
                handleBackPress();
            }
        });

        // The full player is a static fragment in the layout, so it is looked up by id instead of
        // being created here.
        playerFragment = (FragmentDragDrop) getSupportFragmentManager().findFragmentById(R.id.fragment_drag_drop);

        // This view takes every touch event, so touches never reach the views under it.
        View fakeTouchView = findViewById(R.id.img_touch);
        fakeTouchView.setOnTouchListener((v, event) -> true);

        // The three mini player buttons share onClick, which tells them apart by view id.
        binding.player.btnSmallPrev.setOnClickListener(this);
        binding.player.btnSmallNext.setOnClickListener(this);
        binding.player.btnSmallPlay.setOnClickListener(this);

        binding.bottomNav.setOnItemSelectedListener(this);
        setupTabs();

        // The download helper gets playerFragment, so it must be created after the lookup above.
        downloadManager = new RadioDownloadManager(this, playerFragment);


        libraryActions = new LibraryActions(this, libraryTab);

        initNavigation();

        initAds();

        // The launch counter lives in the default SharedPreferences and goes up once per
        // onCreateView. Only the value 2 starts the request below, so it runs exactly on the
        // second launch.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int launchCount = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launchCount).apply();

        if (launchCount == 2) {
            requestReview();
        }

        // After a recreation with screens still open, content mode is restored and the top
        // fragment's title is used when it is not empty.
        if (backStack != null && backStack.size() > 0) {
            setContentMode(true);
            Fragment currentFragment = (Fragment) backStack.get(backStack.size() - 1);
            if (currentFragment instanceof YPYFragment) {
                YPYFragment ypyFrag = (YPYFragment) currentFragment;
                if (!TextUtils.isEmpty(ypyFrag.getTitle())) {
                    setScreenTitle(ypyFrag.getTitle());
                }
            }
        }

    }

    /**
     * Recolors the activity's views for the given theme after the base class applies its own part.
     * The colors come from dark_ and light_ resource pairs.
     */
    @Override
    public void applyTheme(boolean darkTheme) {
        super.applyTheme(darkTheme);

        int bgColor = ContextCompat.getColor(this, darkTheme ? R.color.dark_color_background : R.color.light_color_background);
        binding.rootContent.setBackgroundColor(bgColor);

        int backColor = ContextCompat.getColor(this,
                darkTheme ? R.color.dark_pager_color_background : R.color.light_pager_color_background);
        binding.viewPager.setBackgroundColor(backColor);
        binding.fragmentHost.setBackgroundColor(backColor);

        // ColorStateList takes the first matching state set. With checked first and -state_checked
        // second, the selected nav item gets the accent color and the others get the normal text
        // color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                ContextCompat.getColor(this, darkTheme ? R.color.dark_color_accent : R.color.light_color_accent),
                ContextCompat.getColor(this,
                        darkTheme ? R.color.dark_bottom_nav_text_normal_color : R.color.light_bottom_nav_text_normal_color)
        };
        ColorStateList navTint = new ColorStateList(states, colors);

        binding.bottomNav.setItemTextColor(navTint);
        binding.bottomNav.setItemIconTintList(navTint);

        binding.bottomNav.setItemRippleColor(ContextCompat.getColorStateList(this,
                darkTheme ? R.color.dark_bottom_nav_ripple_color : R.color.light_bottom_nav_ripple_color));
        binding.bottomNav.setBackgroundColor(ContextCompat.getColor(this,
                darkTheme ? R.color.dark_bottom_nav_background_color : R.color.light_bottom_nav_background_color));
        binding.bottomNav.setItemRippleColor(ContextCompat.getColorStateList(this,
                darkTheme ? R.color.dark_bottom_nav_ripple_color : R.color.light_bottom_nav_ripple_color));

        int bottomBgColor = ContextCompat.getColor(this,
                darkTheme ? R.color.dark_bottom_player_bg_color : R.color.light_bottom_player_bg_color);
        binding.player.layoutSmallControl.setBackgroundColor(bottomBgColor);

        ColorStateList textTint = ContextCompat.getColorStateList(this,
                darkTheme ? R.color.dark_play_color_text : R.color.light_play_color_text);
        ImageViewCompat.setImageTintList(binding.player.btnSmallPlay, textTint);
        ImageViewCompat.setImageTintList(binding.player.btnSmallPrev, textTint);
        ImageViewCompat.setImageTintList(binding.player.btnSmallNext, textTint);

        int accentColor = ContextCompat.getColor(this, darkTheme ? R.color.dark_color_accent : R.color.light_color_accent);
        binding.player.imgStatusLoading.setProgressColor(accentColor);

        int colorText = ContextCompat.getColor(this, darkTheme ? R.color.dark_play_color_text : R.color.light_play_color_text);
        int colorSecondary = ContextCompat.getColor(this,
                darkTheme ? R.color.dark_play_color_secondary_text : R.color.light_play_color_secondary_text);

        binding.player.tvRadioName.setTextColor(colorText);
        binding.player.tvInfo.setTextColor(colorSecondary);

        // Switching the placeholder here makes later artwork loads in the mini player use the
        // variant that matches the theme.
        smallPlayIcon = darkTheme ? R.drawable.ic_small_dark_play_default : R.drawable.ic_small_light_play_default;

        applyActionBarStyle(darkTheme);

        actionBarLogo = ContextCompat.getDrawable(this,
                darkTheme
                        ? R.drawable.ic_action_bar_logo_dark
                        : R.drawable.ic_action_bar_logo_light
        );
        // The logo becomes the home indicator only when no screen is open. While screens are open,
        // the indicator stays the back icon set by setContentMode.
        if (getSupportActionBar() != null) {
            if (backStack != null && backStack.isEmpty()) {
                getSupportActionBar().setHomeAsUpIndicator(actionBarLogo);
            }
        }

    }

    /**
     * Sends a theme change to open fragments. Each tab gets onThemeChanged, but only the visible
     * tab is refreshed. Every backStack screen is both updated and refreshed. Then the player
     * fragment and all added top-level YPYFragments are updated, so tabs can receive the call
     * twice. Any exception, including a failed cast, ends the remaining steps and is only printed.
     */
    public void applyThemeToFragments() {
        try {
            boolean isDarkMode = XRadioSettingManager.isDarkMode(this);

            // Tabs are matched to the current page with indexOf. Hidden tabs are not refreshed
            // here, only restyled.
            if (tabFragments != null && tabFragments.size() > 0) {
                for (Object fm : tabFragments) {
                    ((YPYFragment) fm).onThemeChanged(isDarkMode);

                    if (binding.viewPager.getCurrentItem() == tabFragments.indexOf(fm)) {
                        ((YPYFragment) fm).refreshContent();
                    }
                }
            }

            // After restyling the open screens, the title is set again from the current fragment,
            // because applyTheme reset it to the home title.
            if (backStack != null && backStack.size() > 0) {
                for (Object fm : backStack) {
                    YPYFragment fmInstance = ((YPYFragment) fm);
                    fmInstance.onThemeChanged(isDarkMode);
                    fmInstance.refreshContent();
                }

                Fragment curFm = getCurrentFragment();
                if (curFm instanceof YPYFragment) {
                    setScreenTitle(((YPYFragment) curFm).getTitle());
                }
            }

            // The full player is a static layout fragment. It gets the theme separately from the
            // tabs and screens.
            if (playerFragment != null) {
                playerFragment.onThemeChanged(isDarkMode);
            }

            propagateDarkMode(isDarkMode);

            // When a player exists, the service is asked to rebuild its notification, and the
            // cover art is loaded again so the placeholder matches the new theme.
            if (isPlayerReady()) {
                sendServiceAction(".action.ACTION_UPDATE_NOTIFICATION");

                PlaybackInfo.Metadata radioInfo = PlayerManager.getInstance().getMetadata();
                onCoverArtUpdated(radioInfo != null ? radioInfo.coverUrl : null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the action bar colors, styles the title, and then always resets the title to the home
     * title. The home indicator is installed only on the first call.
     */
    public void applyActionBarStyle(boolean darkMode) {
        int background = ContextCompat.getColor(this,
                darkMode ? R.color.dark_action_bar_background : R.color.light_action_bar_background);
        int text = ContextCompat.getColor(this,
                darkMode ? R.color.dark_action_bar_text_color : R.color.light_action_bar_text_color);

        setActionBarColors(background, text, false);

        // During the new-year period the title text gets a gradient shader. Otherwise the shader
        // is set to null so an earlier gradient does not stay on the title.
        if (HolidayUtils.isNewYear()) {
            applyNewYearGradient();
        } else {
            binding.toolbar.toolBarTitle.setTextColor(text);
            binding.toolbar.toolBarTitle.getPaint().setShader(null);
        }

        setTitleRes(R.string.title_home_screen);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            // setHomeIndicator(false) puts the logo in place as the home indicator.
            if (!homeIndicatorSet) {
                homeIndicatorSet = true;
                setHomeIndicator(false);
            }
        }
    }

    /**
     * Paints the title text with a vertical gradient. x stays 0 and y runs from 0 to 1.5 times the
     * text size, red to gold to red at stops 0, 0.5 and 1, with CLAMP beyond the ends. Example: a
     * text size of 40 px gives a 60 px span with gold at y 30; pixels below y 60 stay red.
     */
    public void applyNewYearGradient() {
        try {
            int colorStart = ContextCompat.getColor(this, R.color.newyear_red);  // Красный
            int colorMid = ContextCompat.getColor(this, R.color.newyear_gold);   // Золотой

            float width = binding.toolbar.toolBarTitle.getTextSize();
            LinearGradient shader = new LinearGradient(
                    0, 0, 0, width * 1.5f,
                    new int[]{colorStart, colorMid, colorStart},
                    new float[]{0, 0.5f, 1},
                    Shader.TileMode.CLAMP
            );

            binding.toolbar.toolBarTitle.getPaint().setShader(shader);
        } catch (Exception e) {
            Log.e("MainActivity", "Error applying new year style: " + e.getMessage());
        }
    }

    /**
     * Runs once, from the first window focus. It builds the sheet first, then shows the mini
     * player only if a player exists, restoring the loading and playing state, the text and the
     * artwork.
     */
    public void initPlayerState() {
        setupBottomSheet();

        // setupBottomSheet just hid the mini player. It is shown again here only if a player is
        // running.
        boolean isPlayerRunning = isPlayerReady();
        setMiniPlayerShown(isPlayerRunning);
        if (isPlayerRunning) {
            boolean isPlaying = PlayerManager.getInstance().isPlaying();
            setPlayPauseState(PlayerManager.getInstance().isLoading());
            setPlayingState(isPlaying);
            refreshPlayerInfo();

            PlaybackInfo.Metadata radioInfo = PlayerManager.getInstance().getMetadata();
            onCoverArtUpdated(radioInfo != null ? radioInfo.coverUrl : null);
        }
    }

    public void setupBottomSheet() {
        View touchView = findViewById(R.id.img_fake_touch);
        touchView.setOnTouchListener((v, event) -> true);

        // The collapsed height comes from a dimension resource. setMiniPlayerShown uses the same
        // value as padding.
        peekHeight = getResources().getDimensionPixelOffset(R.dimen.size_img_big);

        binding.player.layoutSmallControl.setOnClickListener(view -> expandPlayerSheet());

        // The cast requires the player root in the layout to declare YPYBottomSheetBehavior. The
        // plain BottomSheetBehavior.from result would fail the cast.
        playerSheet = (YPYBottomSheetBehavior) BottomSheetBehavior
                .from(binding.player.getRoot());

        playerSheet.setPeekHeight(peekHeight);
        playerSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Keeps the activity in step with the sheet. When it settles expanded, the full player
        // shows; when it settles collapsed, the mini controls show and the slide flag resets. Both
        // states make the sheet hideable and update applyPlayerState.
        playerSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public float lastOffset;

            @Override
            public void onStateChanged(View view, int newState) {
                try {
                    // Only the two settled states act. Dragging and settling states leave the
                    // views as onSlide last set them.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        updateMiniPlayer(true);
                        setSheetHideable(true);
                        applyPlayerState(true);
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        shown = false;
                        setSheetHideable(true);
                        updateMiniPlayer(false);
                        applyPlayerState(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Makes the app bar collapse only once per upward drag. lastOffset > 0 skips the first
            // slide event from the collapsed state. Example: offsets 0.1 then 0.2 collapse the bar
            // on the second event, and it stays collapsed until the sheet is collapsed again.
            boolean shown = false;
            @Override
            public void onSlide(View view, float offset) {
                try {
                    if (lastOffset > 0 && offset > lastOffset && !shown) {
                        setAppBarExpanded(false);
                        shown = true;
                    }

                    lastOffset = offset;

                    // Both layers are visible during a slide and fade against each other. At
                    // offset 0.25 the mini controls have alpha 0.75 and the full player 0.25.
                    // updateMiniPlayer sets the final visibility once the sheet settles.
                    binding.player.layoutSmallControl.setVisibility(View.VISIBLE);
                    binding.player.dragDropContainer.setVisibility(View.VISIBLE);
                    binding.player.layoutSmallControl.setAlpha(1 - offset);
                    binding.player.dragDropContainer.setAlpha(offset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setMiniPlayerShown(false);
    }

    public void setupTabs() {
        // Creates new tab instances. The adapter built next may replace them with kept instances,
        // which is why the typed fields are read back from the list afterward.
        tabFragments = createTabFragments();

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), tabFragments, binding.viewPager);
        // The adapter put the tabs kept from before a recreation in the list; the tab fields follow it.
        liveTab = (FragmentNewTabLive) tabFragments.get(0);
        genresTab = (FragmentTabS3Genres) tabFragments.get(1);
        searchTab = (FragmentTabSearch) tabFragments.get(2);
        favoriteTab = (FragmentTabFavorite) tabFragments.get(3);
        libraryTab = (FragmentTabLibrary) tabFragments.get(4);
        // The adapter is attached only after the typed fields point at the list entries it will
        // show.
        binding.viewPager.setAdapter(adapter);

        // When the page changes, the current station is marked again in the lists, so a tab that
        // just appeared highlights it.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int pos, float offset, int px) {}
            @Override public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageSelected(int pos) {
                try {
                    RadioModel selectedRadio = (RadioModel) PlayerManager.getInstance().getCurrentModel();
                    if (selectedRadio != null) {
                        updateRadioStatus(selectedRadio.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // With the limit equal to the tab count (five), every tab stays attached, so the typed
        // references and their adapters remain usable while the tab is off screen.
        binding.viewPager.setOffscreenPageLimit(tabFragments.size());
    }

    /**
     * Expands the app bar and marks the live and favorite tabs as not loaded. Only whichever of
     * them is visible refreshes at once; the other keeps the not-loaded flag.
     */
    public void reloadTabs() {
        setAppBarExpanded(true);
        if (liveTab != null) {
            liveTab.setLoaded(false);
            if (tabFragments.indexOf(liveTab) == binding.viewPager.getCurrentItem()) {
                liveTab.refreshContent();
            }
        }
        if (favoriteTab != null) {
            favoriteTab.setLoaded(false);
            if (tabFragments.indexOf(favoriteTab) == binding.viewPager.getCurrentItem()) {
                favoriteTab.refreshContent();
            }
        }
    }

    /**
     * Switches to a tab after checking the position and the views. Bad input is logged and
     * ignored, and any other exception is logged instead of thrown. Example: pos -1, from indexOf
     * of a missing tab, returns at the first check.
     */
    public void selectTab(int pos) {
        try {
            
            if (tabFragments == null || pos < 0 || pos >= tabFragments.size()) {
                Log.e("MainActivity", "selectedTab: Invalid position or null list: pos=" + pos);
                return;
            }

            if (binding == null) {
                Log.e("MainActivity", "selectedTab: viewBinding is null");
                return;
            }

            if (binding.viewPager == null) {
                Log.e("MainActivity", "selectedTab: viewPager is null");
                return;
            }
            if (binding.appBar == null) {
                Log.e("MainActivity", "selectedTab: appBar is null");
                return;
            }

            // The keyboard is hidden and the app bar expanded before the switch, so the new tab
            // opens with its header visible.
            hideKeyboard();
            binding.appBar.setExpanded(true);
            binding.viewPager.setCurrentItem(pos);

            // The tab is refreshed every time it is selected, not only on its first display.
            Object tabFragment = tabFragments.get(pos);
            if (tabFragment != null) {
                if (tabFragment instanceof YPYFragment) {
                    ((YPYFragment) tabFragment).refreshContent();
                }
            }

            // Marking the current station is wrapped in its own try, so a failure there is logged
            // without hiding the tab switch done above.
            try {
                if (PlayerManager.getInstance() != null) {
                    RadioModel currentRadio = (RadioModel) PlayerManager.getInstance().getCurrentModel();
                    if (currentRadio != null) {
                        updateRadioStatus(currentRadio.getId());
                    }
                }
            } catch (Exception e) {
                Log.e("MainActivity", "Error updating current playing radio: " + e.getMessage());
            }

        } catch (Exception e) {
            Log.e("MainActivity", "Error in selectedTab: " + e.getMessage(), e);
        }
    }

    /**
     * Creates the five tabs through the FragmentFactory, each with a type number and flags in its
     * arguments. The order of adds sets the pager positions that setupTabs reads back by index.
     */
    public ArrayList createTabFragments() {
        ArrayList fms = new ArrayList<>();

        Bundle lArgs = new Bundle();
        lArgs.putInt("type", 2);
        lArgs.putBoolean("is_tab", true);
        lArgs.putBoolean("read_cache", true);
        lArgs.putBoolean("allow_more", true);
        lArgs.putBoolean("cache_when_no_data", true);
        // Creating the tab through the fragment factory and setting its arguments as a Bundle
        // matches how the FragmentManager creates fragments again on restore.
        liveTab = (FragmentNewTabLive) getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), FragmentNewTabLive.class.getName());
        liveTab.setArguments(lArgs);
        liveTab.setTabMode(true);
        fms.add(liveTab);

        // The genres tab gets type 25 and only the is_tab flag; it has no cache or paging flags.
        Bundle lArgsGenres = new Bundle();
        lArgsGenres.putInt("type", 25);
        lArgsGenres.putBoolean("is_tab", true);
        genresTab = (FragmentTabS3Genres) getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), FragmentTabS3Genres.class.getName());
        genresTab.setArguments(lArgsGenres);
        fms.add(genresTab);

        // The search tab is built with the same arguments as the live tab, including type 2, and
        // is also put in tab mode.
        Bundle lArgsSearch = new Bundle();
        lArgsSearch.putInt("type", 2);
        lArgsSearch.putBoolean("is_tab", true);
        lArgsSearch.putBoolean("read_cache", true);
        lArgsSearch.putBoolean("allow_more", true);
        lArgsSearch.putBoolean("cache_when_no_data", true);
        searchTab = (FragmentTabSearch) getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), FragmentTabSearch.class.getName());
        searchTab.setArguments(lArgsSearch);
        searchTab.setTabMode(true);
        fms.add(searchTab);

        Bundle lArgsFavorite = new Bundle();
        lArgsFavorite.putInt("type", 5);
        lArgsFavorite.putBoolean("is_tab", true);
        lArgsFavorite.putBoolean("offline_data", true);
        lArgsFavorite.putBoolean("allow_refresh", false);
        lArgsFavorite.putBoolean("allow_show_no_data", true);
        // The favorites tab gets type 5, the same slot the favorite add and remove methods update
        // in the data manager.
        favoriteTab = (FragmentTabFavorite) getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), FragmentTabFavorite.class.getName());
        favoriteTab.setArguments(lArgsFavorite);
        fms.add(favoriteTab);

        // The library tab gets type 6. It shows its empty state and has no refresh flag.
        Bundle lArgsLibrary = new Bundle();
        lArgsLibrary.putInt("type", 6);
        lArgsLibrary.putBoolean("is_tab", true);
        lArgsLibrary.putBoolean("allow_show_no_data", true);
        libraryTab = (FragmentTabLibrary) getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), FragmentTabLibrary.class.getName());
        libraryTab.setArguments(lArgsLibrary);
        fms.add(libraryTab);

        return fms;
    }

    public void startPrefetch() {
        try {
            new Thread(() -> {
            }).start();

        } catch (Exception e) {
            Log.e("MainActivity", "Error starting prefetch thread: " + e.getMessage());
        }
    }

    /**
     * An empty or null query does nothing. If the search screen is already open, it runs the new
     * query itself. Otherwise the open screens are cleared and a fresh search screen opens at
     * position 0 with type 8, without cache or refresh.
     */
    public void openSearch(String query) {
        if (!TextUtils.isEmpty(query)) {
            setAppBarExpanded(true);
            hideKeyboard();
            // The tag lookup lets repeated searches reuse one screen instead of stacking a new one
            // for each query.
            FragmentDetailList fragment = (FragmentDetailList) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_SEARCH");
            if (fragment != null) {
                fragment.searchList(query);
            } else {
                // The tracked screens are cleared first, so the search screen is opened over the
                // tabs and not over an older detail screen.
                clearBackStack();
                setTitleRes(R.string.title_search);
                setContentMode(true);

                Bundle args = new Bundle();
                args.putInt("type", 8);
                args.putBoolean("allow_more", true);
                args.putString("search_data", query);
                args.putBoolean("read_cache", false);
                args.putBoolean("allow_refresh", false);
                args.putString("name_screen", getString(R.string.title_search));

                openFragmentAt("TAG_FRAGMENT_DETAIL_SEARCH", R.id.container, FragmentDetailList.class.getName(), 0, args);
            }
        }
    }

    /**
     * Same flow as openSearch, but it opens FragmentDetailListPod. Both use the tag
     * TAG_FRAGMENT_DETAIL_SEARCH, so whichever search screen exists receives the later queries.
     */
    public void openPodcastSearch(String query) {
        if (!TextUtils.isEmpty(query)) {
            setAppBarExpanded(true);
            hideKeyboard();
            FragmentDetailList fragment = (FragmentDetailList) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_SEARCH");
            if (fragment != null) {
                fragment.searchList(query);
            } else {
                clearBackStack();
                setTitleRes(R.string.title_search);
                setContentMode(true);

                Bundle args = new Bundle();
                args.putInt("type", 8);
                args.putBoolean("allow_more", true);
                args.putString("search_data", query);
                args.putBoolean("read_cache", false);
                args.putBoolean("allow_refresh", false);
                args.putString("name_screen", getString(R.string.title_search));

                openFragmentAt("TAG_FRAGMENT_DETAIL_SEARCH", R.id.container, FragmentDetailListPod.class.getName(), 0, args);
            }
        }
    }

    /**
     * Inflates the main menu and keeps it so toggleTheme can update the theme item. If it fails,
     * the exception is printed and false is returned, so the menu is not shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            optionsMenu = menu;
            boolean isDarkMode = XRadioSettingManager.isDarkMode(this);
            // The theme item offers the mode you would switch to: in dark mode it shows the day
            // icon with the light-mode title, and the reverse in light mode.
            optionsMenu.findItem(R.id.action_themes).setIcon(isDarkMode ? R.drawable.ic_day_mode_24dp : R.drawable.ic_dark_mode_24dp);
            optionsMenu.findItem(R.id.action_themes).setTitle(isDarkMode ? R.string.title_light_mode : R.string.title_dark_mode);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes back when screens are open or the song history is showing. With
        // nothing open, the logo opens the profile.
        if (item.getItemId() == android.R.id.home) {
            // The song history is not in backStack: it is added by its own transaction.
            if ((backStack != null && backStack.size() > 0) || getSupportFragmentManager().findFragmentByTag("song_history_fragment") != null) {
                return handleBackPressed();
            } else {
                openProfile();

                return true;
            }
        } else if (item.getItemId() == R.id.action_themes) {
            toggleTheme();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Flips the stored theme and applies it. In dark mode the id is set to 1 and applyTheme(false)
     * runs; in light mode it is set to -1 and applyTheme(true) runs. The menu item then offers the
     * opposite of the new mode, and a toast names the new mode.
     */
    public void toggleTheme() {
        boolean isDarkMode = XRadioSettingManager.isDarkMode(this);
        XRadioSettingManager.setThemeId(this, isDarkMode ? 1L : -1L);
        applyTheme(!isDarkMode);
        applyThemeToFragments();

        // optionsMenu is null until onCreateOptionsMenu has run, so the item update is skipped
        // before that.
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_themes).setIcon(isDarkMode ? R.drawable.ic_dark_mode_24dp : R.drawable.ic_day_mode_24dp);
            optionsMenu.findItem(R.id.action_themes).setTitle(isDarkMode ? R.string.title_dark_mode : R.string.title_light_mode);
        }

        showToast(String.format(getString(R.string.format_update_success), getString(!isDarkMode ? R.string.title_dark_mode : R.string.title_light_mode)));
    }

    /**
     * Marks the station with this id as active in every list that can show it. These are the live
     * and favorite tab adapters, the detail list in the container, the search tab's adapter, and
     * the S3 lists. Then the whole fragment tree is walked. Exceptions are printed and the
     * remaining updates are skipped.
     */
    public void updateRadioStatus(long id) {
        try {
            if (liveTab != null && liveTab.getRadioAdapter() != null) {
                liveTab.getRadioAdapter().setActiveRadio(id);
            }

            if (favoriteTab != null && favoriteTab.getFavoriteAdapter() != null) {
                favoriteTab.getFavoriteAdapter().setActiveRadio(id);
            }

            // Only the fragment now in R.id.container is checked here. Screens further down are
            // reached by the tree walk below.
            Fragment curFm = getSupportFragmentManager().findFragmentById(R.id.container);
            if (curFm instanceof FragmentDetailList) {
                RadioListAdapter adapter = ((FragmentDetailList) curFm).getListAdapter();
                if (adapter != null) {
                    adapter.setActiveRadio(id);
                }
            }

            // createEmptyState is called twice, once for the check and once for the update.
            if (searchTab != null && searchTab.createEmptyState() != null) {
                searchTab.createEmptyState().setActiveRadio(id);
            }

            // The S3 lists are matched by the current model's station id or stream link, not by
            // the numeric id.
            updateS3Adapters((RadioModel) PlayerManager.getInstance().getCurrentModel());
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                refreshFragmentRadio(fragment, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks depth-first through a fragment and all its child fragment managers, asking each
     * XRadioListFragment to update its selection.
     */
    public void refreshFragmentRadio(Fragment fragment, long id) {
        if (fragment != null) {
            RadioModel radio = (RadioModel) PlayerManager.getInstance().getCurrentModel();

            if (fragment instanceof XRadioListFragment) {
                ((XRadioListFragment) fragment).updateSelection();
            }

            if (fragment.getChildFragmentManager() != null) {
                for (Fragment childFragment : fragment.getChildFragmentManager().getFragments()) {
                    refreshFragmentRadio(childFragment, id);
                }
            }
        }
    }

    /**
     * Turns the nav item into a tab index with indexOf and always returns true, so the item shows
     * as selected. A null tab field gives index -1, which selectTab rejects. The genres tab is
     * also checked for null before the lookup.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_tab_live) {
            selectTab(tabFragments.indexOf(liveTab));
        } else if (itemId == R.id.action_tab_search) {
            selectTab(tabFragments.indexOf(searchTab));
        } else if (itemId == R.id.action_tab_s3_genres) {
            if (genresTab != null) selectTab(tabFragments.indexOf(genresTab));
        } else if (itemId == R.id.action_tab_favorite) {
            selectTab(tabFragments.indexOf(favoriteTab));
        } else if (itemId == R.id.action_tab_library) {
            selectTab(tabFragments.indexOf(libraryTab));
        }

        return true;
    }

    /**
     * Handles the mini player buttons and the add button. Every button except play is refused
     * while recording. Every button, play included, is refused after a connection loss while still
     * offline.
     */
    @Override
    public void onClick(View view) {
        if (shouldBlockPlayback(view.getId() != R.id.btn_small_play)) {
            return;
        }
        // When a station-streams or genre-stations screen is on top, that screen picks the next
        // station from its own list. In every other case the service moves to the next item in its
        // queue.
        if (view.getId() == R.id.btn_small_next) {
            Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (topFragment instanceof FragmentS3StationStreams) {
                ((FragmentS3StationStreams) topFragment).playNext();
            } else if (topFragment instanceof FragmentS3GenreStations) {
                ((FragmentS3GenreStations) topFragment).playNext();
            } else {
                sendServiceAction(".action.ACTION_NEXT");
            }
        } else if (view.getId() == R.id.btn_add) {
            openAddRadio(null);
        } else if (view.getId() == R.id.btn_small_prev) {
            Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (topFragment instanceof FragmentS3StationStreams) {
                ((FragmentS3StationStreams) topFragment).playPrevious();
            } else if (topFragment instanceof FragmentS3GenreStations) {
                ((FragmentS3GenreStations) topFragment).playPrevious();
            } else {
                sendServiceAction(".action.ACTION_PREVIOUS");
            }
        } else if (view.getId() == R.id.btn_small_play) {
            // A player with nothing playing or paused gets ACTION_PLAY; otherwise it is toggled.
            if (!PlayerManager.getInstance().hasActiveSession()) {
                sendServiceAction(".action.ACTION_PLAY");
            } else {
                sendServiceAction(".action.ACTION_TOGGLE_PLAYBACK");
            }
        }
    }

    @Override
    public void onPlayerValueChanged(String action, long extra) {
        // The first four actions are checked in separate if blocks, one after another. The else-if
        // chain starts at ACTION_CONNECTION_LOST, so the chain below runs for every action,
        // including ones already handled above. Every comparison ignores case.
        if (action.equalsIgnoreCase(".action.ACTION_LOADING")) {
            setPlayPauseState(true);
            refreshPlayerInfo();
            if (playerFragment != null) {
                playerFragment.updateControls(true);
                playerFragment.updateNowPlaying();
            }
        }

        // The end of loading puts the play button back in place of the spinner in both player
        // views.
        if (action.equalsIgnoreCase(".action.ACTION_DIMINISH_LOADING")) {
            setPlayPauseState(false);
            if (playerFragment != null) {
                playerFragment.updateControls(false);
            }
        }

        if (action.equalsIgnoreCase(".action.ACTION_RESET_INFO")) {
            if (playerFragment != null) {
                playerFragment.updateNowPlaying();
            }
        }

        // At the end of a stream the pause state is cleared and the subtitle says the stream
        // ended. The station info stays on screen.
        if (action.equalsIgnoreCase(".action.ACTION_COMPLETE")) {
            setPlayingState(false);

            binding.player.tvInfo.setText(R.string.info_radio_ended_title);
            if (playerFragment != null) {
                playerFragment.showRadioEnded();
            }
        }

        // A lost connection shows the same ended view as a finished stream, with the
        // lost-connection text instead.
        if (action.equalsIgnoreCase(".action.ACTION_CONNECTION_LOST")) {
            setPlayingState(false);

            binding.player.tvInfo.setText(R.string.info_connection_lost);
            if (playerFragment != null) {
                playerFragment.showRadioEnded();
            }
        } else if (action.equalsIgnoreCase(".action.ACTION_PAUSE")) {
            setPlayingState(false);
        } else if (action.equalsIgnoreCase(".action.ACTION_PLAY")) {
            setPlayingState(true);

            RadioModel currentRadio = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            if (currentRadio != null) {
                updateRadioStatus(currentRadio.getId());
            }
        } else if (action.equalsIgnoreCase(".action.ACTION_NEXT")) {
            Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (topFragment instanceof FragmentS3StationStreams) {
                ((FragmentS3StationStreams) topFragment).playNext();
            }
        } else if (action.equalsIgnoreCase(".action.ACTION_PREVIOUS")) {
            Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (topFragment instanceof FragmentS3StationStreams) {
                ((FragmentS3StationStreams) topFragment).playPrevious();
            }
        } else if (action.equalsIgnoreCase(".action.ACTION_STOP") || action.equalsIgnoreCase(".action.ACTION_ERROR")) {
            // An error never goes on to the stop handling below. A toast is shown (extra 2 means
            // the timeout message, any other value the generic one) and the service skips to the
            // next station. The mini player stays visible.
            if (action.equalsIgnoreCase(".action.ACTION_ERROR")) {
                String msg;
                if (extra == 2) {
                    msg = "Station loading timed out. Your network might be blocking the stream or the station is unavailable.";
                } else {
                    msg = "This station is broken so automatically played next radio";
                }
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                sendServiceAction(".action.ACTION_NEXT");
                return;
            }

            // A real stop hides the mini player, resets the full player's timer and button, and
            // collapses the sheet if it was expanded.
            setPlayingState(false);
            setMiniPlayerShown(false);

            if (playerFragment != null) {
                playerFragment.showDuration(0L);
                playerFragment.updatePlayButton(false);
            }

            collapsePlayerSheet();
        } else if (action.equalsIgnoreCase(".action.ACTION_UPDATE_INFO")) {
            refreshPlayerInfo();
        } else if (action.equalsIgnoreCase(".action.SHOW_AD")) {
            // SHOW_AD moves playback straight to the next item.
            sendServiceAction(".action.ACTION_NEXT");
        } else if (action.equalsIgnoreCase(".action.ACTION_UPDATE_SLEEP_MODE")) {
            if (playerFragment != null) {
                playerFragment.showDuration(extra);
            }
        } else if (action.contains("ACTION_RECORD_")) {
            // Any action containing ACTION_RECORD_ is handled by handleRecordAction, including
            // names this activity does not list.
            handleRecordAction(action);
        } else if (action.equalsIgnoreCase(".action.UPDATE_POS")) {
            if (playerFragment != null) {
                playerFragment.updateProgress(extra);
            }
        }
    }

    public void handleRecordAction(String action) {
        // RECORD_START turns recording on in the full player and returns. Every other record
        // action, known or not, falls through to the final call that turns it off.
        if (action.equalsIgnoreCase(".action.ACTION_RECORD_START")) {
            if (playerFragment != null) {
                playerFragment.setRecordingState(true);
            }
            return;
        } else if (action.equalsIgnoreCase(".action.ACTION_RECORD_FINISH")) {
            showSaveConfirmation();
        } else if (action.equalsIgnoreCase(".action.ACTION_RECORD_ERROR_SD")) {
            showToast(R.string.info_record_error_sdcard);
        } else if (action.equalsIgnoreCase(".action.ACTION_RECORD_ERROR_SHORT_TIME")) {
            showToast(R.string.info_record_error_short);
        } else if (action.equalsIgnoreCase(".action.ACTION_RECORD_ERROR_UNKNOWN")) {
            showToast(R.string.info_record_error_unknown);
        } else if (action.equalsIgnoreCase(".action.ACTION_RECORD_MAXIMUM")) {
            // On RECORD_MAXIMUM a toast formats the limit as the text 240, and then the save
            // dialog opens as for a normal finish.
            showToast(String.format(getString(R.string.format_recording_maximum), String.valueOf(240)));
            showSaveConfirmation();
        }

        if (playerFragment != null) {
            playerFragment.setRecordingState(false);
        }
    }

    public void showSaveConfirmation() {
        // Without the library helper there is nothing to save or cancel, so no dialog is shown.
        if (libraryActions == null) {
            return;
        }
        // Save stores the recording and refreshes the library tab only if it is the visible page.
        // Cancel hands the recording to libraryActions.cancel.
        showConfirmDialog(R.string.title_confirm, getString(R.string.info_saved_file), R.string.title_save, R.string.title_cancel, () -> {
            libraryActions.save(() -> {
                if (binding.viewPager.getCurrentItem() == tabFragments.indexOf(libraryTab)) {
                    libraryTab.refreshContent();
                }
            });
        }, () -> libraryActions.cancel());
    }

    @Override
    public void onCoverArtUpdated(String url) {
        try {
            // An empty url falls back to the current station's artwork. If this step or the load
            // fails, the exception is printed and the images keep what they showed.
            if (TextUtils.isEmpty(url)) {
                RadioModel currentRadio = (RadioModel) PlayerManager.getInstance().getCurrentModel();
                url = currentRadio.getArtWork();
            }

            GlideImageLoader.displayImage(this, binding.player.imgSong, url, smallPlayIcon);
            if (playerFragment != null) {
                playerFragment.updateArtwork(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the player's current model in the mini player. A null model leaves the views as they
     * are.
     */
    public void refreshPlayerInfo() {
        RadioModel radio = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        updatePlayerInfo(radio);
    }

    public void updatePlayerInfo(RadioModel radio) {
        // Fills the mini player from a station and shows it; a null radio changes nothing. Any
        // exception while filling is printed, and the steps after it are skipped.
        if (radio != null) {
            try {
                setMiniPlayerShown(true);
                
                // normalizeText turns null and the literal text null into an empty string, so such
                // names fall back to the app name.
                String modelTitle = normalizeText(radio.getName());
                if (TextUtils.isEmpty(modelTitle)) {
                    modelTitle = getString(R.string.app_name);
                }
                
                // Html.fromHtml turns entities and simple markup in station names into plain
                // display text.
                binding.player.tvRadioName.setText(Html.fromHtml(modelTitle));
                
                // S3 stations show the station name as subtitle as well
                if (radio.isS3Station()) {
                    binding.player.tvInfo.setText(Html.fromHtml(modelTitle));
                } else {
                    // Check for Now Playing info updates
                    PlaybackInfo.Metadata nowPlaying = PlayerManager.getInstance().getMetadata();
                    
                    // For other stations the subtitle comes from the stream metadata. Example:
                    // title Song with artist Band gives "Song - Band", and title Song alone gives
                    // "Song".
                    String subTitle = null;
                    String mainTitle = null;
                    
                    if (nowPlaying != null) {
                        mainTitle = nowPlaying.title;
                        subTitle = nowPlaying.artist;
                    }

                    if (!TextUtils.isEmpty(mainTitle)) {
                        String combinedText = mainTitle;
                        if (!TextUtils.isEmpty(subTitle)) {
                            combinedText += " - " + subTitle;
                        }
                        binding.player.tvInfo.setText(Html.fromHtml(combinedText));
                    } else {
                       // Fallback to tags or title
                       String fallback = radio.getTags();
                       // With no metadata title, the station's tags are shown, and with no tags
                       // the station title.
                       if (TextUtils.isEmpty(fallback)) fallback = modelTitle;
                       binding.player.tvInfo.setText(Html.fromHtml(fallback));
                    }
                }
                
                // Selecting the subtitle lets a TextView set up for marquee scroll long text.
                binding.player.tvInfo.setSelected(true);

                // The artwork field is used first, then the station image. An empty result still
                // shows the placeholder.
                String coverArt = radio.getArtWork();
                if (TextUtils.isEmpty(coverArt)) {
                    coverArt = radio.getImage();
                }
                
                String fallbackArt = radio.getName();

                GlideImageLoader.displayImage(this, binding.player.imgSong, coverArt, smallPlayIcon);
                if (playerFragment != null) {
                    playerFragment.updateNowPlaying();
                }

                // After the mini player updates, the same station is marked in every list and in
                // the S3 screens.
                updateRadioStatus(radio.getId());
                updateS3Adapters(radio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts playing the chosen station from a list. The list goes to the player and to the
     * preferences, the play icon is set, and the service gets PREPARE and PLAY when the player
     * accepts the model. If anything throws, the play icon is set and the service is told to stop.
     */
    public void startPlayback(RadioModel radio, ArrayList radios) {
        // An existing stored list under the key arraylist is removed before the new one is saved.
        if (preferences.getRadioModelList() != null) {
            preferences.removePreference("arraylist");
        }

        // The caller's list object is passed here as it is, and then cast to ArrayList<RadioModel>
        // for storage; the cast is unchecked.
        PlayerManager.getInstance().setPlaylist(radios);
        preferences.saveRadioModelList((ArrayList<RadioModel>) radios);

        try {
            binding.player.btnSmallPlay.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            // ACTION_PREPARE and then ACTION_PLAY are sent only when setCurrentModel accepts the model.
            // If it returns false, the button keeps the play icon set above and nothing is sent.
            if (PlayerManager.getInstance().setCurrentModel(radio)) {
                sendServiceAction(".action.ACTION_PREPARE");
                sendServiceAction(".action.ACTION_PLAY");

                if (playerFragment != null) {
                    String artworkUrl = radio != null ? radio.getArtWork() : null;
                    
                    playerFragment.setupPager();
                    playerFragment.updateArtwork(artworkUrl);
                }
            }
        } catch (Exception e) {
            // On failure the play icon is set again and the service is told to stop, so the
            // buttons do not show a playing state.
            e.printStackTrace();
            binding.player.btnSmallPlay.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            sendServiceAction(".action.ACTION_STOP");
        }
    }

    /**
     * Sends the theme to every added top-level YPYFragment in the support fragment manager. Child
     * fragments are not reached by this loop. Exceptions are printed.
     */
    public void propagateDarkMode(boolean isDarkTheme) {
        try {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof YPYFragment && fragment.isAdded()) {
                    ((YPYFragment) fragment).onThemeChanged(isDarkTheme);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyBackgroundBitmap(Bitmap bitmap) {
        // The background bitmap is applied only when playerStyle is 4 and the player is expanded.
        // A null bitmap gives a plain white background.
        if (RadioApplication.getInstance().playerStyle == 4) {
            Drawable backgroundDrawable;

            // The bitmap is wrapped with the activity resources, so it is drawn with the screen
            // density taken into account.
            if (bitmap != null) {
                backgroundDrawable = new BitmapDrawable(getResources(), bitmap);
            } else {
                backgroundDrawable = new ColorDrawable(Color.WHITE);
            }

            if (playerExpanded) {
                binding.rootContent.setBackgroundDrawable(backgroundDrawable);
            }
        }
    }

    public void applyPlayerState(boolean expanded) {
        // Applies an expanded or collapsed player to the surrounding views and stores the flag for
        // later background updates.
        playerExpanded = expanded;

        boolean isDarkMode = XRadioSettingManager.isDarkMode(this);

        // With screens open the bottom nav stays hidden, and while expanded it hides too. Example:
        // no screens and collapsed shows it; screens open and collapsed keeps it hidden.
        boolean hasOpenScreens = backStack != null && backStack.size() > 0;

        // The app bar is hidden while expanded and scrolled back open when collapsed.
        binding.bottomNav.setVisibility(!hasOpenScreens && !expanded ? View.VISIBLE : View.GONE);
        binding.appBar.setVisibility(expanded ? View.GONE : View.VISIBLE);
        setAppBarExpanded(!expanded);

        if (expanded) {
            // With playerStyle 3 the background is left as it is. With 4 the expanded background
            // copies the artwork drawable; any other value uses the play accent color.
            if (RadioApplication.getInstance().playerStyle != 3) {
                if (RadioApplication.getInstance().playerStyle == 4 && playerFragment != null) {
                    binding.rootContent.setBackgroundDrawable(
                            playerFragment.getArtworkView().getDrawable()
                    );
                    return;
                }
                int bgColor = ContextCompat.getColor(this,
                        isDarkMode ? R.color.dark_play_accent_color : R.color.light_play_accent_color);
                setPlayerBackgroundColor(bgColor);
            }
            return;
        }
        // A collapsed player gets the theme's normal background back, replacing any artwork or
        // accent color from expansion.
        int colorNormal = ContextCompat.getColor(this,
                isDarkMode ? R.color.dark_color_background : R.color.light_color_background);
        binding.rootContent.setBackgroundColor(colorNormal);
    }

    public void setPlayerBackgroundColor(int color) {
        // The color is always stored, but painted only while expanded. When collapsed,
        // applyPlayerState(false) paints the normal background instead.
        playerBackgroundColor = color;

        if (playerExpanded) {
            binding.rootContent.setBackgroundColor(color);
        }
    }

    public void initMemoryManager() {
        try {
            // The monitor is a singleton started with the application context, so it does not hold
            // this activity.
            MemoryMonitor memoryManager = MemoryMonitor.getInstance();
            memoryManager.init(getApplicationContext());

            // The callback is kept in a field so onDestroy can remove this exact instance.
            // Critical memory releases the caches fully and shows a toast. Low memory clears only
            // the image memory cache. Normal memory does nothing.
            memoryManager.addCallback(memoryCallback = new MemoryMonitor.Callback() {
                @Override
                public void onMemoryNormal() {
                }

                @Override
                public void onCriticalMemory() {
                    Log.e("MainActivity", "Critical memory detected - aggressive cleanup");
                    releaseMemory(true);
                    Toast.makeText(MainActivity.this,
                            "Низкий уровень памяти. Оптимизация...",
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLowMemoryReported() {
                    releaseMemory(false);
                }
            });

            memoryManager.startMonitoring();

        } catch (Exception e) {
            Log.e("MainActivity", "Error initializing memory manager: " + e.getMessage());
        }
    }

    public void initNetwork() {
        try {
            // The network client is set up with the application context before any screen requests
            // data.
            NetworkClient.init(getApplicationContext());
            startPrefetch();
        } catch (Exception e) {
            Log.e("MainActivity", "Error initializing network client: " + e.getMessage());
        }
    }

    public void releaseMemory(boolean isCritical) {
        try {
            // The Glide memory cache is cleared on every call. The disk and network caches are
            // trimmed only on a critical call, and only when the system reports low memory or less
            // than 15% of memory available. Example: 4096 MB total with 500 MB free is under the
            // 614.4 MB limit, so both are trimmed.
            GlideImageLoader.clearMemoryCache(this);

            if (isCritical) {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);

                if (memoryInfo.lowMemory || memoryInfo.availMem < memoryInfo.totalMem * 0.15) {
                    GlideImageLoader.clearDiskCache(this);
                    NetworkClient.trimCache();
                }
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error clearing resources: " + e.getMessage());
        }
    }

    public void restartApp() {
        try {
            // Starts a new copy of the activity in a cleared task with update_ads, so the new
            // instance reloads its ad, and fades between the two. If that throws, it relaunches
            // with the current intent.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.removeCallbacksAndMessages(null);

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // update_ads makes onCreate of the new instance load an ad and refresh the menu and
            // player.
            intent.putExtra("update_ads", true);
            finish();

            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            System.gc();

        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1002 is handled here. If everything was granted, the pending download
        // starts, or the downloads screen opens when there is none. Otherwise a denial toast is
        // shown.
        if (requestCode == 1002) {
            boolean hasAllPermissions = PermissionUtils.isAllGranted(grantResults);

            if (hasAllPermissions) {
                if (pendingDownload != null) {
                    downloadRadio(pendingDownload);
                } else {
                    openDownloads();
                }
            } else {
                showToast(R.string.info_permission_denied);
            }
        }
    }

    public void requestNotificationPermission() {
        try {
            // POST_NOTIFICATIONS exists only above S_V2 (Android 13 and up), so older versions
            // skip the request. Exceptions are ignored.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        notificationRequestCode
                );
            }
        } catch (Exception ignore) {

        }
    }

    public void requestStoragePermission() {
        try {
            // From API 31 on, the request runs only when the app is not the external storage
            // manager. The array sent is the one VersionUtils picks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    !Environment.isExternalStorageManager()) {

                ActivityCompat.requestPermissions(this,
                        VersionUtils.hasMediaPermissions() ? STORAGE_PERMISSIONS_NEW : STORAGE_PERMISSIONS_OLD,
                        storageRequestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // Only the first focus gain sets up the player sheet. Later focus changes, such as
            // closing a dialog, do nothing here.
            if (!focusInitialized) {
                focusInitialized = true;
                initPlayerState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The current page is saved for onCreateView of the next instance, which reads it as
        // view_pager_index.
        if (binding.viewPager.getCurrentItem() >= 0) {
            outState.putInt("view_pager_index", binding.viewPager.getCurrentItem());
        }
    }

    @Override
    public void onConnectionPaused() {
        super.onConnectionPaused();

        // Playback is paused for a lost connection only if it is playing, and the flag marks that
        // pause as caused by the connection.
        if (isPlayerReady() && PlayerManager.getInstance().isPlaying()) {
            pausedByConnectionLoss = true;
            sendServiceAction(".action.ACTION_CONNECTION_LOST");
        }
    }

    @Override
    public void onConnectionResumed() {
        super.onConnectionResumed();
        // Only a pause caused by the connection is resumed. A stream the user paused stays paused
        // when the network returns.
        if (isPlayerReady() && pausedByConnectionLoss) {
            pausedByConnectionLoss = false;
            sendServiceAction(".action.ACTION_TOGGLE_PLAYBACK");
        }
    }

    @Override
    public void stopPlayback() {
        // When a player exists the service is told to stop. Otherwise the player manager is
        // released directly. The base class's own stop steps follow in both cases.
        if (isPlayerReady()) {
            sendServiceAction(".action.ACTION_STOP");
        } else {
            PlayerManager.getInstance().release();
        }
        super.stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The monitor is stopped and this activity's callback removed, and the tab and player
            // references are cleared.
            MemoryMonitor.getInstance().stopMonitoring();
            MemoryMonitor.getInstance().removeCallback(memoryCallback);
            pendingDownload = null;
            liveTab = null;
            favoriteTab = null;
            libraryTab = null;
            searchTab = null;
            playerFragment = null;
            if (tabFragments != null) {
                tabFragments.clear();
                tabFragments = null;
            }
            // Caches are released and the network client shut down only when the activity really
            // ends. A configuration change recreates the activity, which still needs them.
            if (!isChangingConfigurations()) {
                releaseMemory(true);
                NetworkClient.shutdown();
            }
            System.gc();
        } catch (Exception e) {
            Log.e("MainActivity", "Error during onDestroy cleanup: " + e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stop that is not caused by a configuration change clears the image memory cache.
        if (!isChangingConfigurations()) {
            releaseMemory(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK goes to the dispatcher, so the key runs the same callback as the back gesture.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        // The volume keys change the player's volume by one step only while the sheet is expanded.
        // Otherwise the system handles them.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (playerSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                if (playerFragment != null) {
                    playerFragment.adjustVolume(1);
                }
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && playerSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            if (playerFragment != null) {
                playerFragment.adjustVolume(-1);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void handleBackPress() {
        // With fragment entries, one is popped at once and the current station is marked again in
        // what is now visible.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();

            try {
                RadioModel currentRadio = (RadioModel) PlayerManager.getInstance().getCurrentModel();
                if (currentRadio != null) {
                    updateRadioStatus(currentRadio.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Double-press exit. Presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms
            // show the toast again, and the 2000 ms window restarts from the second press.
            if (System.currentTimeMillis() - lastBackPress < 2000) {
                if (PlayerManager.getInstance().isPlaying()) {
                    sendServiceAction(".action.ACTION_STOP");
                }
                if (PlayerManager.getInstance() != null) {
                    PlayerManager.getInstance().release();
                }

                // Before exiting, playback is stopped if it is playing and the player is released.
                // Then all activities of the task finish and the process ends.
                finishAffinity();
                System.exit(0);
            } else {
                lastBackPress = System.currentTimeMillis();
                Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // launchingActivity is set before every activity launch, including the relaunches in
        // restartApp and the ad listener.
        launchingActivity = true;
        super.startActivity(intent);
    }

    @Override
    public void showToast(int resId) {
        // The toast is posted with runOnUiThread, so both overloads can be called from callbacks
        // running on other threads.
        runOnUiThread(() -> Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showToast(String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    public boolean shouldBlockPlayback(boolean checkRecording) {
        // Returns true, after a toast, when playback must not start. That is after a
        // connection-loss pause while still offline with an online item, or, if checkRecording is
        // set, while recording.
        YPYMusicModel currentItem = PlayerManager.getInstance().getCurrentModel();
        boolean isOfflineMode = currentItem != null && currentItem.isOfflineModel();

        if (pausedByConnectionLoss && !PermissionUtils.isOnline(this) && !isOfflineMode) {
            showToast(R.string.info_connect_to_play);
            return true;
        }

        if (checkRecording && PlayerManager.getInstance().isRecording()) {
            showToast(R.string.info_recording_file);
            return true;
        }
        return false;
    }

    public void playRadio(RadioModel item, ArrayList<RadioModel> queue) {
        // The item must not be null, because isOfflineModel is called on it before anything else.
        boolean connected = PermissionUtils.isOnline(this);

        // Offline models are allowed without a network. A playing or paused online station is
        // stopped unless the pause came from a connection loss.
        if (!connected && !item.isOfflineModel()) {
            if (pausedByConnectionLoss) {
                showToast(R.string.info_connect_to_play);
            } else {
                if (PlayerManager.getInstance().hasActiveSession()) {
                    sendServiceAction(".action.ACTION_STOP");
                }
                showToast(R.string.info_connect_to_play);
            }
            return;
        }

        // Starting a station while recording is refused, so the recording is not cut off.
        if (PlayerManager.getInstance().isRecording()) {
            showToast(R.string.info_recording_file);
            return;
        }

        RadioModel current = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        // Tapping the station that is already current never reloads it. ACTION_PLAY is sent only
        // when it is neither playing nor paused; otherwise the tap does nothing here.
        if (current != null && current.equals(item)) {
            if (!PlayerManager.getInstance().hasActiveSession()) {
                sendServiceAction(".action.ACTION_PLAY");
            }
        } else {
            // Every new station bumps the counter. For example, three quick taps on different
            // stations hand counts n+1, n+2 and n+3 to the ad gate.
            int token = ++pendingPlayToken;
            // The ad gate lets every 35th new station wait for an interstitial; applyPlayback runs
            // when it lets the start through.
            showAdEveryNth(token, 35L, () -> applyPlayback(item, queue));
        }
    }

    public void applyPlayback(RadioModel selected, ArrayList<RadioModel> queue) {
        updatePlayerInfo(selected);

        // The mini player is updated first. A null or empty queue stops there, without changing
        // the queue or starting playback.
        if (queue != null && queue.size() > 0) {
            ArrayList<?> currentQueue = PlayerManager.getInstance().getPlaylist();
            // The queue is replaced only when none exists yet or the data manager reports it differs.
            // Replaying from the same list keeps the existing queue object.
            if (currentQueue == null || !totalDataManager.isSameQueue(currentQueue, queue)) {
                // Cloning separates the player's queue from the caller's list, so later changes to
                // that list do not reach the player.
                ArrayList<RadioModel> finalQueue = (ArrayList<RadioModel>) queue.clone();
                PlayerManager.getInstance().setPlaylist(finalQueue);
                // A queue of radios (not S3 tracks or files) is the live list that Android Auto
                // browses and plays from by media id; it is kept in memory and on disk like list 5.
                if (!selected.isS3Station() && !selected.isOfflineModel()) {
                    totalDataManager.saveList(2, finalQueue);
                }
            }
            // startPlayback gets the caller's queue, not the clone, and passes that to the player
            // and the preferences.
            startPlayback(selected, queue);
        }
    }

    public void playSingleRadio(RadioModel item) {
        // A null item is ignored. Otherwise it plays through playRadio as a queue of one, so the
        // network, recording and ad checks all apply.
        if (item == null) return;
        ArrayList<RadioModel> queue = new ArrayList<>();
        queue.add(item);
        playRadio(item, queue);
    }

    public void setFavoriteState(RadioModel item, int pos, boolean isFavor) {
        // Sets both favorite fields of the model, stores the change, updates the tabs, and shows
        // at most one toast per second. A null item changes nothing.
        if (item != null) {
            item.setFavorite(isFavor);
            item.setIsFav(isFavor ? 1 : 0);

            if (isFavor) {
                addFavoriteRadio(item);
            } else {
                removeFavoriteRadio(item);
            }

            updateFavoriteInFragments(item.getId(), isFavor);

            // The flag is set before the post, so calls that arrive before the toast shows skip
            // it. The Handler is created on the UI thread and clears the flag there after 1000 ms.
            if (!favoriteToastShowing) {
                favoriteToastShowing = true;
                runOnUiThread(() -> {
                    showToast(isFavor ? R.string.added_to_favorites : R.string.removed_from_favorites);

                    new Handler().postDelayed(() -> favoriteToastShowing = false, 1000);
                });
            }
        }
    }

    public void updateFavoriteInFragments(long id, boolean isFavorite) {
        // Each tab that exists is told the new favorite state for this id, so its list shows it
        // without a reload.
        if (favoriteTab != null) {
            favoriteTab.updateFavoriteState(id, isFavorite);
        }

        if (liveTab != null) {
            liveTab.notifyFavorite(id, isFavorite);
        }

        if (searchTab != null) {
            searchTab.notifyFavorite(id, isFavorite);
        }
    }

    public void addFavoriteRadio(RadioModel radio) {
        try {
            // Favorites are stored as one JSON array in the settings. An empty value starts a new
            // list.
            String jsonFavorites = XRadioSettingManager.getFavoriteStations(this);
            ArrayList<RadioModel> favoritesArray = new ArrayList<>();

            if (!TextUtils.isEmpty(jsonFavorites)) {
                Gson gsonInstance = new Gson();
                favoritesArray = gsonInstance.fromJson(jsonFavorites, TYPE_RADIO_MODEL_LIST);
            }

            // Duplicates are found by id, not by object. Example: stored ids [3], adding 3 writes
            // nothing, adding 7 writes [3, 7].
            boolean exists = false;
            for (RadioModel existingRadio : favoritesArray) {
                if (existingRadio.getId() == radio.getId()) {
                    exists = true;
                    break;
                }
            }

            // Only a new id leads to writing the settings and list 5. A duplicate leaves both
            // unchanged.
            if (!exists) {
                favoritesArray.add(radio);

                Gson gson = new Gson();
                String updatedJson = gson.toJson(favoritesArray);
                XRadioSettingManager.setFavoriteStations(this, updatedJson);

                // Cache slot 5 is the same number the favorites tab is created with, so the tab
                // reads this list. Updates are serialized on the data manager.
                synchronized (totalDataManager) {
                    totalDataManager.saveList(5, favoritesArray);
                    totalDataManager.notifyDataChanged(5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeFavoriteRadio(RadioModel radio) {
        try {
            String jsonFavorites = XRadioSettingManager.getFavoriteStations(this);

            // With nothing stored there is nothing to remove, so neither the settings nor list 5
            // are touched.
            if (!TextUtils.isEmpty(jsonFavorites)) {
                Gson gson = new Gson();
                ArrayList<RadioModel> favoritesArray = gson.fromJson(jsonFavorites, TYPE_RADIO_MODEL_LIST);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // removeIf drops every entry with the radio's id, so duplicates are removed
                    // too.
                    favoritesArray.removeIf(r -> r.getId() == radio.getId());
                }

                // The list is written back to the settings and copied to slot 5 while holding the
                // data manager's lock, as in addFavoriteRadio.
                String updatedJson = gson.toJson(favoritesArray);

                XRadioSettingManager.setFavoriteStations(this, updatedJson);

                synchronized (totalDataManager) {
                    totalDataManager.saveList(5, favoritesArray);
                    totalDataManager.notifyDataChanged(5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openAddRadio(RadioModel model) {
        // A null model opens an empty add form. A model opens the edit form with the model passed
        // as a Parcelable, both with type 21.
        String title = getString(model != null ? R.string.title_edit_radio : R.string.title_add_radio);
        setScreenTitle(title);
        setContentMode(true);

        Bundle args = new Bundle();
        args.putInt("type", 21);
        args.putString("name_screen", title);
        args.putParcelable("model", model);

        openFragment("TAG_FRAGMENT_ADD_RADIO", R.id.container, FragmentAddRadio.class.getName(), args);
    }

    public void openProfile() {
        // Opening the profile while it is already present does nothing, so repeated logo taps do
        // not stack copies.
        if (getSupportFragmentManager().findFragmentByTag("profile") != null) {
            return;
        }

        setTitleRes(R.string.title_tab_profile);
        setContentMode(true);

        Bundle args = new Bundle();
        args.putInt("type", 4);
        args.putString("name_screen", getString(R.string.title_tab_profile));

        openFragment("profile", R.id.container, FragmentProfile.class.getName(), args);
    }

    /**
     * Opens the user's own stations screen with type 22 and the my-radio title.
     */
    public void openMyRadios() {
        setTitleRes(R.string.title_my_radio);
        setContentMode(true);

        Bundle args = new Bundle();
        args.putInt("type", 22);
        args.putString("name_screen", getString(R.string.title_my_radio));

        openFragment("TAG_FRAGMENT_MY_RADIO", R.id.container, FragmentMyRadios.class.getName(), args);
    }

    public void openDownloads() {
        // Needs access or ad-free status, otherwise the paywall opens. Ad-free users get type 23
        // with refresh and online data. Users with only access get type 19 with offline data and
        // no refresh.
        boolean hasAccess = XRadioSettingManager.hasAccess(this);
        boolean isPremium = isAdFree();

        if (!hasAccess && !isPremium) {
            showPaywall();
            return;
        }
        int dataType = isPremium ? 23 : 19;

        setTitleRes(R.string.title_downloaded_podcast);
        setContentMode(true);

        Bundle args = new Bundle();
        args.putInt("type", dataType);
        args.putBoolean("allow_refresh", isPremium);
        args.putBoolean("offline_data", !isPremium);
        args.putString("name_screen", getString(R.string.title_downloaded_podcast));

        openFragment("TAG_FRAGMENT_DOWNLOAD", R.id.container, FragmentDownloads.class.getName(), args);
    }

    public void openCountryRadios(CountryModel model) {
        // A null model does nothing. Otherwise the country's stations load by name as one page of
        // up to 200 without paging, with type 7 and refresh.
        if (model == null) return;

        setScreenTitle(model.getName());
        setContentMode(true);

        Bundle args = new Bundle();
        args.putInt("type", 7);
        args.putBoolean("allow_more", false);
        args.putInt("number_item_page", 200);
        args.putBoolean("read_cache", false);
        args.putBoolean("allow_refresh", true);
        args.putString("name_screen", model.getName());
        args.putString("search_data", model.getName());

        // With no current tag, the screen opens at position 0. Otherwise it opens from the current
        // tag's screen, so it sits on top of it.
        String curTag = getCurrentTag();
        if (TextUtils.isEmpty(curTag)) {
            openFragmentAt("TAG_FRAGMENT_DETAIL_COUNTRY", R.id.container, FragmentDetailListPod.class.getName(), 0, args);
        } else {
            openFragmentFrom("TAG_FRAGMENT_DETAIL_COUNTRY", R.id.container, FragmentDetailListPod.class.getName(), curTag, args);
        }
    }

    /**
     * Opens a genre's stations with type 7, paging and refresh, found by the genre id in cat_id. A
     * null model does nothing.
     */
    public void openGenre(GenreModel model) {
        if (model == null) return;

        setScreenTitle(model.getName());
        setContentMode(true);

        Bundle args = new Bundle();
        args.putInt("type", 7);
        args.putBoolean("allow_more", true);
        args.putBoolean("read_cache", false);
        args.putString("name_screen", model.getName());
        args.putBoolean("allow_refresh", true);
        args.putLong("cat_id", model.getId());

        openFragment("TAG_FRAGMENT_DETAIL_GENRE", R.id.container, FragmentDetailList.class.getName(), args);
    }

    public void openS3Genre(S3Genre genre) {
        // The title uses the localized name, while genre_name passes the raw name to the stations
        // screen.
        if (genre == null) return;
        setScreenTitle(genre.getLocalizedName());
        setContentMode(true);
        Bundle args = new Bundle();
        args.putString("genre_name", genre.getName());
        openFragment("TAG_FRAGMENT_S3_GENRE_STATIONS", R.id.container,
                FragmentS3GenreStations.class.getName(), args);
    }

    /**
     * Opens a station's streams in pages of 50 with paging and refresh, identified by the station
     * id. A null station does nothing.
     */
    public void openS3Station(S3RadioStation station) {
        if (station == null) return;
        setScreenTitle(station.getLocalizedName());
        setContentMode(true);
        Bundle args = new Bundle();
        args.putString("station_id", station.getId());
        args.putString("station_name", station.getLocalizedName());
        args.putBoolean("allow_more", true);
        args.putInt("number_item_page", 50);
        args.putBoolean("allow_refresh", true);
        openFragment("TAG_FRAGMENT_S3_STATION_STREAMS", R.id.container,
                FragmentS3StationStreams.class.getName(), args);
    }

    public void openPodcast(PodCastModel model) {
        if (model == null) return;

        // The title is cut to 15 characters by TextShortener. This screen and openPodcastMp3 share
        // the tag TAG_FRAGMENT_DETAIL_PODCAST and type 17.
        String shortName = TextShortener.shorten(model.getName(), 15);
        setScreenTitle(shortName);
        setContentMode(true);

        Bundle args = new Bundle();
        args.putInt("type", 17);
        args.putBoolean("allow_more", false);
        args.putInt("number_item_page", 200);
        args.putBoolean("read_cache", false);
        args.putBoolean("allow_refresh", true);
        args.putString("name_screen", shortName);
        args.putParcelable("model", model);

        openFragment("TAG_FRAGMENT_DETAIL_PODCAST", R.id.container, FragmentDetailPodCast.class.getName(), args);
    }

    /**
     * Same as openPodcast, but for the MP3 podcast model and its own fragment class.
     */
    public void openPodcastMp3(PodCastModelMp3 model) {
        if (model == null) return;

        String shortName = TextShortener.shorten(model.getName(), 15);
        setScreenTitle(shortName);
        setContentMode(true);

        Bundle args = new Bundle();
        args.putInt("type", 17);
        args.putBoolean("allow_more", false);
        args.putInt("number_item_page", 200);
        args.putBoolean("read_cache", false);
        args.putBoolean("allow_refresh", true);
        args.putString("name_screen", shortName);
        args.putParcelable("model", model);

        openFragment("TAG_FRAGMENT_DETAIL_PODCAST", R.id.container, FragmentDetailPodCastMp3.class.getName(), args);
    }

    /**
     * Opens a country's stations with type 13, paging and refresh, found by country_id. It uses
     * the same tag as openCountryRadios.
     */
    public void openCountryDetail(CountryModel model) {
        setScreenTitle(model.getName());
        setContentMode(true);
        Bundle args = new Bundle();
        args.putInt("type", 13);
        args.putBoolean("allow_more", true);
        args.putBoolean("read_cache", false);
        args.putBoolean("allow_refresh", true);
        args.putLong("country_id", model.getId());
        openFragment("TAG_FRAGMENT_DETAIL_COUNTRY", R.id.container, FragmentDetailList.class.getName(), args);
    }


    /**
     * Only the fragment on top of the container is checked. A null model does nothing, and
     * exceptions are logged.
     */
    public void updateS3Adapters(RadioModel model) {
        if (model == null) return;

        try {
            Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (topFragment instanceof FragmentS3GenreStations) {
                FragmentS3GenreStations frag = (FragmentS3GenreStations) topFragment;
                if (frag.getStationAdapter() != null && Objects.nonNull(frag.getStationAdapter())) {
                    // Genre station lists and station lists select by S3 station id. A station
                    // that is not S3 gives null, which is passed to setSelectedId.
                    String selectedId = model.isS3Station() ? model.getS3StationId() : null;
                    frag.getStationAdapter().setSelectedId(selectedId);
                }
            }
            if (topFragment instanceof FragmentS3StationStreams) {
                FragmentS3StationStreams frag = (FragmentS3StationStreams) topFragment;
                if (frag.getAdapter() != null && Objects.nonNull(frag.getAdapter())) {
                    // Stream lists mark the playing item by its stream link rather than by an id.
                    String selectedStationUrl = model.getLinkRadio();
                    frag.getAdapter().setPlayingLink(selectedStationUrl);
                }
            }
            if (topFragment instanceof FragmentS3Stations) {
                FragmentS3Stations frag = (FragmentS3Stations) topFragment;
                if (frag.getStationAdapter() != null && Objects.nonNull(frag.getStationAdapter())) {
                    String selectedId = model.isS3Station() ? model.getS3StationId() : null;
                    frag.getStationAdapter().setSelectedId(selectedId);
                }
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error updating S3 adapters", e);
        }
    }

    /**
     * Returns the unlocked flag only for S3 stations. Null and other stations give false.
     */
    public boolean isMetadataUnlocked(RadioModel model) {
        if (model != null && model.isS3Station()) {
            return model.isS3MetadataUnlocked();
        }

        return false;
    }

    /**
     * Unlocks metadata only when the current model has this id and is an S3 station. Otherwise
     * nothing changes, and exceptions are printed.
     */
    public void unlockS3Metadata(long radioId) {
        try {
            RadioModel currentRadio = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            if (currentRadio != null && currentRadio.getId() == radioId && currentRadio.isS3Station()) {
                currentRadio.setS3MetadataUnlocked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only negative types open a screen; zero and positive values do nothing. Example: -1 sends
     * editor as type_top, and -2 or any other negative sends new_release.
     */
    public void openTopRadios(String name, int type) {
        if (type < 0) {
            setScreenTitle(name);
            setContentMode(true);

            Bundle args = new Bundle();
            args.putInt("type", 15);
            args.putBoolean("allow_more", true);
            args.putBoolean("read_cache", false);
            args.putString("name_screen", name);
            args.putBoolean("cache_when_no_data", true);
            args.putBoolean("allow_refresh", true);
            args.putString("type_top", (type == -1 ? "editor" : "new_release"));

            openFragment("TAG_FRAGMENT_DETAIL_TOP_MODEL", R.id.container, FragmentTopRadios.class.getName(), args);
        }
    }

    public void showRadioMenu(View v, RadioModel radio) {
        try {
            // The popup gets a theme wrapper so its colors follow the app's light or dark mode.
            int themeId = XRadioSettingManager.isDarkMode(this) ? R.style.AppThemeDarkFull : R.style.AppThemeLightFull;
            ContextThemeWrapper wrapper = new ContextThemeWrapper(this, themeId);
            PopupMenu popupMenu = new PopupMenu(wrapper, v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_radios, popupMenu.getMenu());

            // Menu rules: a station that cannot be downloaded shows neither download nor delete. A
            // downloaded one hides download and shows delete. One not yet downloaded shows
            // download and hides delete.
            if (!radio.canDownload()) {
                popupMenu.getMenu().findItem(R.id.action_download).setVisible(false);
                popupMenu.getMenu().findItem(R.id.action_delete).setVisible(false);
            } else {
                boolean isDownloaded = downloadManager.isDownloaded(radio);
                popupMenu.getMenu().findItem(R.id.action_download).setVisible(!isDownloaded);
                if (isDownloaded) {
                    boolean isUri = radio.getPath() != null && radio.getPath().startsWith("content://");
                    popupMenu.getMenu().findItem(R.id.action_delete).setVisible(true);
                    popupMenu.getMenu().findItem(R.id.action_move_gallery).setVisible(!isUri && isAdFree());
                } else {
                    popupMenu.getMenu().findItem(R.id.action_delete).setVisible(false);
                }
            }

            popupMenu.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();
                if (itemId == R.id.action_delete) {
                    // The downloads screen is looked up by its tag when an item is clicked. When
                    // the menu was opened elsewhere it is null, and null is passed on as it is.
                    FragmentDownloads fragment = (FragmentDownloads) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DOWNLOAD");
                    showConfirmDialog(R.string.title_confirm, getString(R.string.info_remove_file), R.string.title_remove, R.string.title_cancel, () -> {
                        downloadManager.deleteDownload(radio, fragment);
                    });
                } else if (itemId == R.id.action_share) {
                    shareRadio(radio);
                } else if (itemId == R.id.action_download) {
                    downloadRadio(radio);
                } else if (itemId == R.id.action_move_gallery) {
                    FragmentDownloads fragment = (FragmentDownloads) getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DOWNLOAD");
                    downloadManager.moveToGallery(radio, fragment);
                }

                return true;
            });

            popupMenu.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloadRadio(RadioModel model) {
        // Without a network the download is refused with a toast, before the pending model is
        // recorded.
        if (!PermissionUtils.isOnline(this)) {
            showToast(R.string.info_lose_internet);
            return;
        }

        // The model is recorded before the access check, so a permission result can still download
        // it later.
        pendingDownload = model;
        boolean hasAccess = XRadioSettingManager.hasAccess(this);
        boolean isPremium = isAdFree();

        if (!hasAccess && !isPremium) {
            showPaywall();
            return;
        }

        downloadClickCount++;
        // Every third download, for example clicks 3, 6 and 9, goes through the ad gate with count
        // 1 and frequency 1, so it waits for an interstitial; the others start at once.
        if (downloadClickCount % 3 == 0) {
            showAdEveryNth(1, 1L, () -> { downloadManager.download(model); });
        } else {
            downloadManager.download(model);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // The base class handles the press first and always. Its result is used only later, after
        // the tagged screens and the song history are checked.
        boolean handled = super.handleBackPressed();

        // Audius screens are popped directly from the fragment stack.
        Fragment searchFragment = getSupportFragmentManager().findFragmentByTag("audius_search_fragment");
        Fragment genresFragment = getSupportFragmentManager().findFragmentByTag("audius_genres_fragment");
        Fragment playlistsFragment = getSupportFragmentManager().findFragmentByTag("audius_playlists_fragment");
        Fragment allGenresFragment = getSupportFragmentManager().findFragmentByTag("audius_all_genres_fragment");
        Fragment allPlaylistsFragment = getSupportFragmentManager().findFragmentByTag("audius_all_playlists_fragment");
        Fragment playlistTracksFragment = getSupportFragmentManager().findFragmentByTag("fragment_playlist_tracks");
        Fragment genreTracksFragment = getSupportFragmentManager().findFragmentByTag("fragment_genre_tracks");

        // Picks the first visible tagged screen in the same order as the back callback in
        // onCreateView and handles it the same way. It returns true once it has handled one.
        Fragment currentAudiusFragment = null;
        if (searchFragment != null && searchFragment.isVisible()) currentAudiusFragment = searchFragment;
        else if (genresFragment != null && genresFragment.isVisible()) currentAudiusFragment = genresFragment;
        else if (playlistsFragment != null && playlistsFragment.isVisible()) currentAudiusFragment = playlistsFragment;
        else if (allGenresFragment != null && allGenresFragment.isVisible()) currentAudiusFragment = allGenresFragment;
        else if (allPlaylistsFragment != null && allPlaylistsFragment.isVisible()) currentAudiusFragment = allPlaylistsFragment;
        else if (playlistTracksFragment != null && playlistTracksFragment.isVisible()) currentAudiusFragment = playlistTracksFragment;
        else if (genreTracksFragment != null && genreTracksFragment.isVisible()) currentAudiusFragment = genreTracksFragment;

        if (currentAudiusFragment != null) {
            // Drop the screen from the tracked back stack
            if (backStack != null && !backStack.isEmpty() && backStack.contains(currentAudiusFragment)) {
                backStack.remove(currentAudiusFragment);
            }
            
            // Looks for the back stack entry of the visible screen; only a match above position 0
            // has a parent to show again.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                int currentAudiusBackstackPos = -1;
                for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                    String tag = getSupportFragmentManager().getBackStackEntryAt(i).getName();
                    if (tag != null) {
                        if ((currentAudiusFragment == searchFragment && tag.equals("audius_search_fragment")) ||
                            (currentAudiusFragment == genresFragment && tag.equals("audius_genres_fragment")) ||
                            (currentAudiusFragment == playlistsFragment && tag.equals("audius_playlists_fragment")) ||
                            (currentAudiusFragment == allGenresFragment && tag.equals("audius_all_genres_fragment")) ||
                            (currentAudiusFragment == allPlaylistsFragment && tag.equals("audius_all_playlists_fragment")) ||
                            (currentAudiusFragment == playlistTracksFragment && tag.equals("fragment_playlist_tracks")) ||
                            (currentAudiusFragment == genreTracksFragment && tag.equals("fragment_genre_tracks"))) {
                            currentAudiusBackstackPos = i;
                            break;
                        }
                    }
                }

                if (currentAudiusBackstackPos > 0) {
                    String parentTag = getSupportFragmentManager().getBackStackEntryAt(currentAudiusBackstackPos - 1).getName();
                    Fragment parentFragment = (parentTag != null) ? getSupportFragmentManager().findFragmentByTag(parentTag) : null;
                    if (parentFragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.hide(currentAudiusFragment);
                        transaction.show(parentFragment);
                        transaction.commit();
                        getSupportFragmentManager().popBackStackImmediate();
                        return true;
                    }
                }
            }

            // If no parent can be shown, every fragment entry is popped and the tabs come back
            // with the home title.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            setContentMode(false);
            setTitleRes(R.string.title_home_screen);
            binding.viewPager.setVisibility(View.VISIBLE);
            binding.bottomNav.setVisibility(View.VISIBLE);
            return true;
        }

        // The song history is popped by itself, since it is not in backStack. Content mode ends
        // without clearing other screens.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("song_history_fragment");
        if (fragment != null && fragment.isVisible()) {
            setContentMode(false);
            getSupportFragmentManager().popBackStackImmediate();
            return true;
        }

        // While the profile is present, the base class's result alone does not end the press, so
        // clearBackStack runs next.
        boolean hasProfile = getSupportFragmentManager().findFragmentByTag("profile") != null;
        // Order: an expanded sheet collapses first. Then the base result counts if there is no
        // profile. Then tracked screens are cleared. Then recording blocks exit with a toast.
        // false tells the caller to pop or count toward exit.
        if (collapsePlayerSheet() || (!hasProfile && handled)) {
            return true;
        } else if (clearBackStack()) {
            // If screens are still open after clearBackStack, content mode stays on. Otherwise the
            // tabs come back.
            if (backStack != null && backStack.size() > 0) {
                return true;
            }
            setContentMode(false);
            return true;
        } else if (PlayerManager.getInstance().isRecording()) {
            showToast(R.string.info_recording_file);
            return true;
        }

        return false;
    }

    @Override
    public boolean hasActiveTabs() {
        try {
            // Any tab reporting isBlocking makes this true. Otherwise the base class decides.
            if (tabFragments != null && tabFragments.size() > 0) {
                for (Object fm : tabFragments) {
                    if (fm instanceof YPYFragment && ((YPYFragment) fm).isBlocking()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.hasActiveTabs();
    }

    public boolean collapsePlayerSheet() {
        // Returns true only when the sheet was expanded and is now collapsing. A null sheet or one
        // already collapsed gives false, so the back press goes on.
        if (playerSheet == null) return false;

        if (playerSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            playerSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            setSheetHideable(true);
            applyPlayerState(false);

            return true;
        }
        return false;
    }

    @Override
    public void setupPlayerViews() {
        // The base class sets up the player views first, so these end-aligned texts and skip icons
        // replace its choices.
        super.setupPlayerViews();
        binding.player.tvRadioName.setGravity(Gravity.END);
        binding.player.tvInfo.setGravity(Gravity.END);
        binding.player.btnSmallPrev.setImageResource(R.drawable.ic_skip_previous_white_36dp);
        binding.player.btnSmallNext.setImageResource(R.drawable.ic_skip_next_white_36dp);
    }
    /**
     * showBack puts the base class's backIcon in place, and false puts the theme logo. Nothing
     * happens without an action bar.
     */
    public void setHomeIndicator(boolean showBack) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(
                    showBack ? backIcon : actionBarLogo
            );
        }
    }

    public void setMiniPlayerShown(boolean show) {
        // While the sheet is expanded, hide requests are ignored, but show requests always apply.
        if (playerSheet.getState() != BottomSheetBehavior.STATE_EXPANDED || show) {
            binding.player.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
            // The bottom padding matches the peek height. Example: a peekHeight of 72 px gives
            // both containers 72 px of padding, and hiding sets it back to 0.
            binding.viewPager.setPadding(0, 0, 0, show ? peekHeight : 0);
            binding.fragmentHost.setPadding(0, 0, 0, show ? peekHeight : 0);

            // Hiding also collapses the sheet, so it is collapsed when shown again.
            if (!show) playerSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void setPlayPauseState(boolean isLoading) {
        // The mini player has one spinner (imgStatusLoading). A true argument swaps the play
        // button for it.
        binding.player.layoutBtAction.setVisibility(View.VISIBLE);
        // Both views are reset before the branch, and the branch then sets them again for the
        // requested state.
        binding.player.imgStatusLoading.setVisibility(View.GONE);

        if (isLoading) {
            binding.player.btnSmallPlay.setVisibility(View.GONE);
            binding.player.imgStatusLoading.setVisibility(View.VISIBLE);
        } else {
            binding.player.btnSmallPlay.setVisibility(View.VISIBLE);
            binding.player.imgStatusLoading.setVisibility(View.GONE);
        }
    }

    public void setPlayingState(boolean isPlaying) {
        // While playing, the mini player shows the pause icon, and otherwise the play icon. The
        // full player's button is updated to match.
        int playImage = isPlaying ? R.drawable.ic_pause_white_36dp : R.drawable.ic_play_arrow_white_36dp;

        binding.player.btnSmallPlay.setImageResource(playImage);
        if (playerFragment != null) {
            playerFragment.updatePlayButton(isPlaying);
        }
    }

    /**
     * Animates the app bar open or closed through the binding.
     */
    public void setAppBarExpanded(boolean isExpanded) {
        binding.appBar.setExpanded(isExpanded);
    }

    public void expandPlayerSheet() {
        // Expanding an already expanded sheet does nothing. Otherwise the volume slider is synced
        // and the views around it switch to the expanded state.
        if (playerSheet != null && playerSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            playerSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            if (playerFragment != null) {
                playerFragment.syncVolumeSlider();
            }

            setSheetHideable(true);
            applyPlayerState(true);
        }
    }

    public void updateMiniPlayer(boolean isExpand) {
        // When collapsed, the full player container is set INVISIBLE rather than GONE, so it keeps
        // its size while the mini controls show.
        binding.player.layoutSmallControl.setVisibility(!isExpand ? View.VISIBLE : View.GONE);
        binding.player.dragDropContainer.setVisibility(!isExpand ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Passes the flag to the sheet behavior, which must exist.
     */
    public void setSheetHideable(boolean isHideable) {
        playerSheet.setHideable(isHideable);
    }


    @Override
    public void openFragment(String tag, int container, String name, int request, String shareElement, Bundle args) {
        // After the base class opens the screen, the current station is marked again so the new
        // list can highlight it.
        super.openFragment(tag, container, name, request, shareElement, args);
        try {
            RadioModel radio = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            if (radio != null) {
                updateRadioStatus(radio.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openFragment(String tag, int container, String name, Bundle args) {
        // Same as the six-argument version: open first, then mark the current station.
        super.openFragment(tag, container, name, args);
        try {
            RadioModel radio = (RadioModel) PlayerManager.getInstance().getCurrentModel();
            if (radio != null) {
                updateRadioStatus(radio.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setScreenTitle(String newTitle) {
        // The base title is blanked because the custom toolBarTitle view shows the title. During the
        // new-year period it always shows the holiday text.
        super.setScreenTitle("");
        
        // New-year title text; the gradient is painted on it and the requested title is not shown.
        if (HolidayUtils.isNewYear()) {
            binding.toolbar.toolBarTitle.setText("🎄Радио СССР");
            applyNewYearGradient();
            return;
        }
        
        // The shader is set to null so a gradient painted earlier does not stay on the normal
        // title.
        binding.toolbar.toolBarTitle.setText(newTitle);
        binding.toolbar.toolBarTitle.getPaint().setShader(null); // Сброс градиента
    }

    public void setContentMode(boolean isContent) {
        // Switches between the tabs and the fragment host. Content mode hides the pager and bottom
        // nav and shows the back icon. Leaving content mode shows the logo and the home title.
        binding.fragmentHost.setVisibility(isContent ? View.VISIBLE : View.GONE);
        binding.bottomNav.setVisibility(isContent ? View.GONE : View.VISIBLE);
        binding.viewPager.setVisibility(isContent ? View.GONE : View.VISIBLE);

        setHomeIndicator(isContent);

        // Entering content mode opens the app bar so the new screen's title is visible.
        if (isContent) {
            binding.appBar.setExpanded(true);
        } else {
            setTitleRes(R.string.title_home_screen);
        }
    }

    public String normalizeText(String data) {
        // null gives an empty string, and the text is trimmed. Example: "  NULL " trims to NULL,
        // which matches null ignoring case and also gives an empty string.
        if (data == null) return "";

        String cleaned = data.trim();

        // Treat the literal string "null" as empty
        if ("null".equalsIgnoreCase(cleaned)) {
            return "";
        }

        return cleaned;
    }

    public void openSongHistory() {
        try {
            // screenTitle gets a fixed English label, while the toolbar shows the localized
            // song-history string.
            screenTitle = "History Songs";
            setScreenTitle(getString(R.string.song_history));
            setContentMode(true);

            Fragment fragment = new SongHistoryFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);

            // The history is added over the current container content rather than replacing it,
            // under its own back stack name. onOptionsItemSelected and handleBackPressed find it
            // by that tag.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment, "song_history_fragment");
            transaction.addToBackStack("song_history_fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.error_loading_data);
        }
    }

    /**
     * A tapped S3 station plays one of its tracks (one not played last), picked once the
     * station's tracks are loaded.
     */
    public void playS3Station(S3RadioStation station) {
        // The track manager singleton loads the station's tracks and reports through the callback.
        S3TrackManager trackManager = S3TrackManager.getInstance(this);
        trackManager.loadTracks(station, new S3TrackManager.TracksCallback() {
            @Override
            public void onTracksLoaded(List<S3Track> tracks) {
                // nextTrackNoRepeat is called with the station id and null. A null result means no
                // track could be chosen.
                S3Track track = trackManager.nextTrackNoRepeat(station.getId(), null);
                // Playback is started on the UI thread because playSingleRadio updates views. A
                // missing track gives a toast instead.
                runOnUiThread(() -> {
                    if (track == null) {
                        showToast(R.string.no_tracks_available);
                        return;
                    }
                    playSingleRadio(XRadioAudioService.createRadioModel(track, station));
                });
            }

            @Override
            public void onError(String error) {
                showToast(R.string.error_loading_tracks);
            }
        });
    }

    /**
     * The stations of a radio-browser tag ("Tags"), language ("Languages") or country.
     */
    public void goToCountries(CountriesResponseItem item, String filter) {
        // A null item does nothing. Otherwise the list opens with type 10, without paging,
        // searched by the item's name.
        if (item == null) return;
        setScreenTitle(item.getName());
        setContentMode(true);

        Bundle args = new Bundle();
        args.putInt("type", 10);
        args.putBoolean("allow_more", false);
        args.putString("search_data", item.getName());
        // The filter is passed on unchanged and tells the list which kind of name search_data
        // holds.
        args.putString("filter", filter);
        args.putString("name_screen", item.getName());

        openFragment("TAG_FRAGMENT_DETAIL_BROWSER", R.id.container, FragmentDetailList.class.getName(), args);
    }

    /**
     * Sets podcastMode for the podcast browser to read.
     */
    public void setPodcastMode(boolean podcastMode) {
        this.podcastMode = podcastMode;
    }

    /**
     * Receives ad manager events. Each event first checks that the activity is not finishing, then
     * does its work on the UI thread.
     */
    public class AdsListener implements AdsConfig.Listener {

        @Override
        public void onRewardExpired() {
            // When the reward period ends, a new ad is loaded and a toast shown. One second later
            // the activity restarts in a new task, and restartApp is the fallback if that throws.
            // isFinishing is checked before each delayed step.
            if (isFinishing()) {
                return;
            }

            // The work is posted to the UI thread because it shows a toast and schedules a
            // restart.
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }

                AdsConfig adManager = AdsConfig.getInstance(MainActivity.this);
                adManager.loadAd();

                Toast.makeText(MainActivity.this, R.string.reward_time_expired, Toast.LENGTH_SHORT).show();

                // The one-second delay gives the toast time to appear before the activity
                // finishes.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }

                    try {
                        new Handler(Looper.getMainLooper()).removeCallbacksAndMessages(null);

                        // The relaunch sets both update_ads and force_ads, so onCreate of the new
                        // instance loads an ad and refreshes the menu and player.
                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("update_ads", true);
                        intent.putExtra("force_ads", true);

                        finish();
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the relaunch throws, restartApp tries again with only update_ads and
                        // falls back to the current intent.
                        restartApp();
                    }
                }, 1000);
            });
        }

        @Override
        public void onAdStateChanged(boolean visible) {
            // When the ad state changes, the options menu is rebuilt and the player refreshes its
            // state. The visible argument is not read.
            if (isFinishing()) {
                return;
            }

            // invalidateOptionsMenu leads to onCreateOptionsMenu running again, so the menu
            // reflects the new ad state.
            runOnUiThread(() -> {
                invalidateOptionsMenu();
                if (playerFragment != null) {
                    playerFragment.refreshPlaybackState();
                }
            });
        }
    }
}
