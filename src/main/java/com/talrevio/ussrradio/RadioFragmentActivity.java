/*
 * Provides a generic base activity for the radio app's screens: it builds the subclass's view
 * binding, applies the theme, starts ads and the consent check, listens for player broadcasts and
 * checks the store for an app update, all during onCreate. Screens drive XRadioAudioService by
 * starting it with intents whose action is the package name plus a suffix such as
 * ".action.ACTION_NEXT". Results come back as broadcasts that PlayerReceiver forwards to two
 * overridable hooks. Server calls go through requestInfo, which shows a progress dialog and routes
 * the ResultModel through handleResponse and handleErrorResponse. Helpers for sharing, storage
 * permission, the sleep timer and ad frequency use the same shared data and settings.
 */
package com.talrevio.ussrradio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talrevio.ussrradio.dataMng.TotalDataManager;
import com.talrevio.ussrradio.databinding.DialogSleepTimeBinding;
import com.talrevio.ussrradio.databinding.DialogStoragePermissionBinding;
import com.talrevio.ussrradio.equalizer.EqualizerActivity;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.stream.service.XRadioAudioService;
import com.talrevio.ussrradio.ypylibs.activity.YPYFragmentActivity;
import com.talrevio.ussrradio.ypylibs.ads.AdMobAdvertisement;
import com.talrevio.ussrradio.ypylibs.ads.YPYAdvertisement;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;
import com.talrevio.ussrradio.ypylibs.music.model.YPYMusicModel;
import com.talrevio.ussrradio.ypylibs.task.IYPYCallback;
import com.talrevio.ussrradio.ypylibs.view.CircularProgressBar;
import com.triggertrap.seekarc.SeekArc;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManager;
import ru.rustore.sdk.appupdate.manager.factory.RuStoreAppUpdateManagerFactory;
import ru.rustore.sdk.appupdate.model.AppUpdateInfo;
import ru.rustore.sdk.appupdate.model.AppUpdateOptions;
import ru.rustore.sdk.review.RuStoreReviewManager;
import ru.rustore.sdk.review.RuStoreReviewManagerFactory;

import unnamed.AppPermissions;
import unnamed.PermissionUtils;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import unnamed.ShareUtils;
import unnamed.PlayerManager;
import unnamed.AdsConfig;
import unnamed.AppLog;
import unnamed.ResultCallback;
import unnamed.VersionUtils;

/**
 * T is the subclass's view binding type; createBinding supplies it once in onCreate, and the
 * activity implements AppPermissions to reach the storage permission arrays.
 */
public abstract class RadioFragmentActivity<T extends ViewBinding> extends YPYFragmentActivity implements AppPermissions {
    public TotalDataManager totalDataManager;
    public Bundle savedInstanceState;
    /**
     * Counts resumes that follow a pause; maybeShowOpenAd increments it and compares it against
     * the frequency from TotalDataManager.
     */
    public long countOpenAds = 0L;
    /**
     * Set in onPause and cleared in onResume, so maybeShowOpenAd runs only on a resume that
     * follows a pause and never on the first resume after creation.
     */
    public boolean isPaused;
    public T binding;
    /**
     * Set only when requestStoragePermission is called with 1001, and cleared in
     * onRequestPermissionsResult whether or not the grant succeeds, so one grant starts at most
     * one recording.
     */
    public boolean isRequestRecord;
    /**
     * In the shown code this flag is only written to the debug log.
     */
    public boolean isLoadAgainOpenAds;
    /**
     * Combined with the remote banner setting in updateBannerVisibility; both must be true for the
     * banner to be shown.
     */
    public boolean isAllowShowBanner = true;
    /**
     * Null whenever no receiver is registered; registerPlayerReceiver checks it to avoid a second
     * registration, and onDestroy resets it after unregistering.
     */
    public PlayerReceiver playerReceiver;

    /**
     * Non-static inner class, so it can call the activity's hooks and read its package name for
     * the action check.
     */
    public class PlayerReceiver extends BroadcastReceiver {
        public PlayerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    String action = intent.getAction();
                    // Only the package-prefixed player broadcast is handled; any other action is
                    // ignored.
                    if (action != null && !TextUtils.isEmpty(action) && action.equals(RadioFragmentActivity.this.getPackageName() + ".action.ACTION_BROADCAST_PLAYER")) {
                        String playerAction = intent.getStringExtra("KEY_ACTION");
                        if (playerAction != null && !TextUtils.isEmpty(playerAction)) {
                            // The sub-action is compared case-insensitively against the bare
                            // suffix, not a package-prefixed name, and cover-art updates carry a
                            // String path under "value".
                            if (playerAction.equalsIgnoreCase(".action.ACTION_UPDATE_COVER_ART")) {
                                RadioFragmentActivity.this.onCoverArtUpdated(intent.getStringExtra("value"));
                            } else {
                                // Every other sub-action reads "value" as a long, so a broadcast
                                // without that extra reaches the hook with -1.
                                RadioFragmentActivity.this.onPlayerValueChanged(playerAction, intent.getLongExtra("value", -1));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed so a malformed broadcast cannot crash the
                // receiver.
                e.printStackTrace();
            }
        }
    }

    /**
     * Called once in onCreate after super.onCreate; the returned binding's root becomes the
     * content view, so it must not be null.
     */
    public abstract T createBinding();

    /**
     * Releases the shared data manager after the superclass's resources; totalDataManager is set
     * in onCreate, so this must not run before it.
     */
    @Override
    public void onReleaseResources() {
        super.onReleaseResources();
        this.totalDataManager.releaseData();
    }

    public void openEqualizer() {
        startActivity(new Intent(this, EqualizerActivity.class));
    }

    /**
     * Finishes this activity after starting sign-in, so the back key does not return to it.
     */
    public void openSignIn() {
        startActivity(new Intent(this, SignInActivity.class));
        finish();
    }

    /**
     * ShowUrlActivity receives the header under "KEY_HEADER" and the address under "KEY_SHOW_URL".
     */
    public void openUrl(String title, String url) {
        Intent intent = new Intent(this, ShowUrlActivity.class);
        intent.putExtra("KEY_HEADER", title);
        intent.putExtra("KEY_SHOW_URL", url);
        startActivity(intent);
    }

    public boolean isPlayerReady() {
        return PlayerManager.getInstance().isPlayerReady();
    }

    /**
     * A premium account counts as ad-free, which makes createAdManager return null and leaves
     * adManager empty.
     */
    public boolean isAdFree() {
        return AdsConfig.getInstance(this).isPremium();
    }

    public void applyFullscreen() {
        setFullscreen(true);
    }

    /**
     * Layout is set up before the theme is applied, because applyTheme can recolour views of the
     * progress dialog.
     */
    public void initAppState() {
        setUpLayout();
        applyTheme(XRadioSettingManager.isDarkMode(this));
        // Online, the ads start at once; an accepted consent starts them only if that did not.
        boolean isOnline = PermissionUtils.isOnline(this);
        if (isOnline) {
            showInterstitialThenContinue();
        }
        // A declined consent calls onAdsDeclined, even when the ads were already started because
        // the device was online.
        checkAdsConsent(isAccepted -> {
            if (isAccepted) {
                if (!isOnline) showInterstitialThenContinue();
                return;
            }
            onAdsDeclined();
        });
    }

    /**
     * Without an AdMob manager, either because it is null or another type, it continues at once;
     * otherwise continueAfterAd is passed to initAds as the callback.
     */
    public void showInterstitialThenContinue() {
        if (this.adManager == null || !(this.adManager instanceof AdMobAdvertisement)) {
            continueAfterAd();
        } else {
            ((AdMobAdvertisement) this.adManager).initAds(this::continueAfterAd);
        }
    }

    // Called when the consent check reports false; subclasses may override.
    public void onAdsDeclined() {
    }

    /**
     * Counts this resume and checks whether the count is a whole multiple of the configured
     * frequency; with freqClick 3, counts 3 and 6 pass while 4 and 5 return early.
     */
    public void maybeShowOpenAd() {
        try {
            AppLog.debug("RADIO_USSR", "========>isLoadAgainOpenAds=" + this.isLoadAgainOpenAds + "===>appOpenAdsManager=" + null);
            this.countOpenAds++;
            long freqClick = this.totalDataManager.getFreqClick();
            AppLog.debug("RADIO_USSR", "========>countOpenAds=" + this.countOpenAds + "===>freqClick=" + freqClick);
            // A frequency of zero or less returns before the modulo, so it never divides by zero.
            if (freqClick <= 0 || this.countOpenAds <= 0 || this.countOpenAds % freqClick != 0) {
                return;
            }
        } catch (Exception e) {
            // Any failure while reading the frequency is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * Sets up the banner first, then the looping interstitial; the manager is null for ad-free
     * users, so only the banner call runs for them.
     */
    public void continueAfterAd() {
        updateBannerVisibility();
        if (this.adManager != null) {
            this.adManager.setUpLoopInterstitial();
        }
    }

    /**
     * Default does nothing; subclasses override it to react to player values sent by
     * PlayerReceiver, which passes -1 when the value extra is absent.
     */
    public void onPlayerValueChanged(String action, long value) {
    }

    /**
     * Default does nothing; subclasses override it to show new cover art from the path that
     * PlayerReceiver reads.
     */
    public void onCoverArtUpdated(String path) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before super.onCreate and before any content view is set.
        applyFullscreen();
        try {
            getWindow().getDecorView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        // The binding is created after super.onCreate and set as content before any subclass hook
        // runs, so those hooks can use binding.
        this.binding = createBinding();
        setContentView(this.binding.getRoot());
        // The data manager is assigned before onCreateView and the later steps, which run after it
        // in this method.
        this.totalDataManager = TotalDataManager.getInstance(getApplicationContext());
        // Kept so subclasses can read the creation state outside onCreate.
        this.savedInstanceState = savedInstanceState;
        // Order matters: views are created and state restored before initAppState sets up layout,
        // theme and ads; the player receiver and update check follow, and onDoAfterCreate runs
        // last.
        onCreateView();
        onRestoreData(savedInstanceState);
        initAppState();
        registerPlayerReceiver();
        checkForAppUpdate();
        onDoAfterCreate();
    }

    @Override
    public void onDestroy() {
        // Unregisters the player receiver and nulls it, so a repeated call does not unregister
        // twice.
        super.onDestroy();
        if (this.playerReceiver != null) {
            unregisterReceiver(this.playerReceiver);
            this.playerReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each media key (next, previous, pause, play, play/pause) is
        // consumed only when the device is online and the player exists; otherwise it falls
        // through to the default handling at the end.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            if (PermissionUtils.isOnline(this) && isPlayerReady()) {
                sendServiceAction(".action.ACTION_NEXT");
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            if (PermissionUtils.isOnline(this) && isPlayerReady()) {
                sendServiceAction(".action.ACTION_PREVIOUS");
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // Pause toggles only while playing, and play only when a session exists and is not
            // playing, so the shared toggle action never flips playback the wrong way.
            if (PermissionUtils.isOnline(this) && isPlayerReady() && PlayerManager.getInstance().isPlaying()) {
                sendServiceAction(".action.ACTION_TOGGLE_PLAYBACK");
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (PermissionUtils.isOnline(this) && isPlayerReady() && PlayerManager.getInstance().hasActiveSession() && !PlayerManager.getInstance().isPlaying()) {
                sendServiceAction(".action.ACTION_TOGGLE_PLAYBACK");
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && PermissionUtils.isOnline(this) && isPlayerReady()) {
            sendServiceAction(".action.ACTION_TOGGLE_PLAYBACK");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so the next onResume counts toward the open-ad frequency.
        this.isPaused = true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean hasStoragePermission() {
        // Newer Android versions check the media permission set, older ones the legacy storage
        // set; requestStoragePermission chooses between the two arrays the same way.
        return PermissionUtils.hasPermissions(this, VersionUtils.hasMediaPermissions() ? AppPermissions.STORAGE_PERMISSIONS_NEW : AppPermissions.STORAGE_PERMISSIONS_OLD);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is acted on here; 1002 from the storage dialog gets no follow-up
        // beyond the superclass.
        if (requestCode == 1001) {
            // A denial shows a toast and drops the pending recording; a grant starts recording
            // only if 1001 set the flag.
            if (!PermissionUtils.isAllGranted(grantResults)) {
                showToast(R.string.info_permission_denied);
                this.isRequestRecord = false;
            } else if (this.isRequestRecord) {
                this.isRequestRecord = false;
                sendServiceAction(".action.ACTION_RECORD_START");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isPaused) {
            this.isPaused = false;
            maybeShowOpenAd();
        }
    }

    // Request code 1001 starts recording once the permission is granted.
    public void requestStoragePermission(int requestCode) {
        String[] permissions = VersionUtils.hasMediaPermissions() ? AppPermissions.STORAGE_PERMISSIONS_NEW : AppPermissions.STORAGE_PERMISSIONS_OLD;
        // Below Marshmallow, or when the permissions are already held, nothing is requested and
        // isRequestRecord is left unchanged, so a caller passing 1001 must then start recording
        // itself.
        if (VersionUtils.isAtLeastMarshmallow() && !PermissionUtils.hasPermissions(this, permissions)) {
            this.isRequestRecord = requestCode == 1001;
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Registers only when no receiver exists, so repeated calls add no duplicates; onDestroy is
     * the matching unregister.
     */
    public void registerPlayerReceiver() {
        if (this.playerReceiver == null) {
            this.playerReceiver = new PlayerReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
            // From Android 13 the not-exported flag is passed, so the receiver only takes
            // broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this.playerReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(this.playerReceiver, intentFilter);
            }
        }
    }

    /**
     * Prefixes the suffix with the package name to form the action XRadioAudioService receives; an
     * exception from startService is printed instead of crashing the caller.
     */
    public void sendServiceAction(String action) {
        try {
            Intent intent = new Intent(this, XRadioAudioService.class);
            intent.setAction(getPackageName() + action);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendServiceActionWithValue(String action, int value) {
        try {
            Intent intent = new Intent(this, XRadioAudioService.class);
            intent.setAction(getPackageName() + action);
            // A value of 0 is not put into the intent, so the service cannot tell 0 from a missing
            // value.
            if (value != 0) {
                intent.putExtra("value", value);
            }
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendServiceActionWithModel(String action, YPYMusicModel model) {
        try {
            Intent intent = new Intent(this, XRadioAudioService.class);
            intent.setAction(getPackageName() + action);
            // A null model leaves the "value" extra absent rather than putting null.
            if (model != null) {
                intent.putExtra("value", model);
            }
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public YPYAdvertisement createAdManager() {
        // Ad-free users get no manager, so every later use of adManager must check for null.
        if (isAdFree()) {
            return null;
        }
        getString(R.string.ad_type);
        // Banner and interstitial unit ids come from string resources; the last argument is passed
        // to the constructor unchanged.
        return new AdMobAdvertisement(this, getString(R.string.ad_banner_id), getString(R.string.ad_interstitial_id), "F5B079CC09BB286486A4DC6DE3AF889D");
    }

    /**
     * Does nothing, not even show the progress dialog, when requestManager is null; otherwise the
     * dialog stays up until handleResponse or onError dismisses it.
     */
    public void requestInfo(Observable requestParams, IYPYCallback simpleCallback, ResultCallback resultCallback) {
        if (this.requestManager != null) {
            showProgressDialog(R.string.info_loading);
            this.requestManager.execute(requestParams, new DisposableObserver<Object>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable th) {
                    // A stream error shows the server-error toast and dismisses the progress
                    // dialog; no callback runs.
                    RadioFragmentActivity.this.showToast(R.string.info_server_error);
                    RadioFragmentActivity.this.dismissProgressDialog();
                }

                @Override
                public void onNext(Object obj) {
                    // Each emitted item is cast to ResultModel and handed to handleResponse
                    // together with both callbacks.
                    onResult((ResultModel) obj);
                }

                public void onResult(ResultModel resultModel) {
                    RadioFragmentActivity.this.handleResponse(resultModel, simpleCallback, resultCallback);
                }
            });
        }
    }

    /**
     * Convenience overload with no simple callback, so a successful result always reaches
     * resultCallback.
     */
    public void requestInfo(Observable requestParams, ResultCallback resultCallback) {
        requestInfo(requestParams, null, resultCallback);
    }

    /**
     * Always dismisses the progress dialog first; a null result shows the server-error toast, and
     * a failed one goes to handleErrorResponse with reset turned off.
     */
    public void handleResponse(ResultModel resultModel, IYPYCallback simpleCallback, ResultCallback resultCallback) {
        try {
            dismissProgressDialog();
            if (resultModel == null) {
                showToast(R.string.info_server_error);
            } else if (resultModel.isResultOk()) {
                // The simple callback takes precedence, so resultCallback runs only when
                // simpleCallback is null, and never both.
                if (simpleCallback != null) {
                    simpleCallback.onAction();
                } else if (resultCallback != null) {
                    resultCallback.onResult(resultModel);
                }
            } else {
                handleErrorResponse(resultModel, false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the server status to a toast message, reusing the status variable for the string
     * resource id. Only 407 and 409 keep isCheckReset true; 209 and every other code clear it. For
     * example, 409 with isNeedReset true shows the invalid-account toast, logs out and runs
     * simpleCallback, while 209 only shows the wrong-password toast.
     */
    public void handleErrorResponse(ResultModel resultModel, boolean isNeedReset, IYPYCallback simpleCallback) {
        try {
            int status = resultModel.getStatus();
            boolean isCheckReset = true;
            if (status == 407) {
                status = R.string.info_banned_account;
            } else if (status == 409) {
                status = R.string.info_invalid_account;
            } else if (status != 209) {
                status = R.string.info_invalid_param;
                isCheckReset = false;
            } else {
                status = R.string.info_wrong_user_pass;
                isCheckReset = false;
            }
            showToast(status);
            AppLog.debug("DCM", "====>isNeedReset=" + isNeedReset + "==>isCheckReset=" + isCheckReset);
            if (isNeedReset && isCheckReset) {
                XRadioSettingManager.logOut(this);
                if (simpleCallback != null) {
                    simpleCallback.onAction();
                }
            }
        } catch (Exception e) {
            // A null resultModel throws inside the try and is only printed, so no toast appears.
            e.printStackTrace();
        }
    }

    /**
     * Removes entries that have neither a path nor a radio link, but only within the leading run
     * of entries without a path; the loop stops at the first entry that has a path. For example,
     * [A(no path, no link), B(no path, link), C(path)] becomes [B, C]: A is removed and B is kept.
     */
    public void removeInvalidRadios(ArrayList<RadioModel> radios) {
        try {
            if (radios != null && radios.size() > 0) {
                int i = 0;
                while (i < radios.size() && radios.get(i).getPath() == null) {
                    if (radios.get(i).getLinkRadio() == null) {
                        radios.remove(i);
                        // Decrementing before the shared increment keeps i on the same index, so
                        // the element that moved into the removed slot is checked next.
                        i--;
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateBannerVisibility() {
        // The banner is set up in the view with id bannerView and shown only when this activity
        // allows it and the remote ads setting enables it.
        setUpBannerAds(R.id.bannerView, this.isAllowShowBanner && AdsConfig.getInstance(this).isBannerEnabled());
    }

    public void shareText(String text) {
        // Null or empty text shares nothing; otherwise a line built from info_content_share with
        // the app name and the store page is appended.
        if (!TextUtils.isEmpty(text)) {
            ShareUtils.shareText(this, text + "\n" + String.format(getString(R.string.info_content_share), getString(R.string.app_name), String.format("https://www.rustore.ru/catalog/app/com.talrevio.ussrradio", getPackageName())));
        }
    }

    public void shareFile(String path) {
        try {
            Uri uri;
            // A content URI is parsed and shared directly; a file path must name an existing
            // regular file or nothing is shared.
            if (!path.startsWith("content://")) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    if (!VersionUtils.needsFileProvider()) {
                        uri = Uri.fromFile(file);
                    } else {
                        // On versions that need a FileProvider, the authority is the package name
                        // plus ".provider", which has to match the provider declared for the app.
                        uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                    }
                } else {
                    uri = null;
                }
            } else {
                uri = Uri.parse(path);
            }
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                // Without the read grant the receiving app cannot
                // open a FileProvider or content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, getString(R.string.title_share)));
            }
        } catch (Exception e) {
            // A null path throws at startsWith and is only printed, as is a missing matching
            // provider.
            e.printStackTrace();
        }
    }

    public void shareRadio(RadioModel radioModel) {
        String path = radioModel.getPath();
        // Radios without a local path, and all podcasts, are shared as text; others share their
        // file.
        if (TextUtils.isEmpty(path) || radioModel.isPodCast()) {
            shareText(radioModel.getShareStr());
        } else {
            shareFile(path);
        }
    }

    public void applyTheme(boolean darkTheme) {
        // Light status-bar icons are requested only for the light theme.
        setLightStatusBar(!darkTheme);
        // The progress dialog is recoloured only if it already exists; one created later is not
        // touched here.
        if (progressDialog != null) {
            TextView messageView = progressDialog.findViewById(R.id.tv_message);
            RelativeLayout rootLayout = progressDialog.findViewById(R.id.layout_root_dialog);
            CircularProgressBar progressBar = progressDialog.findViewById(R.id.progressBar1);
            int textColor = ContextCompat.getColor(this, darkTheme ? R.color.dark_text_main_color : R.color.light_text_main_color);
            int backgroundColor = ContextCompat.getColor(this, darkTheme ? R.color.dark_color_background : R.color.light_color_background);
            int progressColor = ContextCompat.getColor(this, darkTheme ? R.color.dark_progressbar_color : R.color.light_progressbar_color);
            rootLayout.setBackgroundColor(backgroundColor);
            progressBar.setProgressColor(progressColor);
            messageView.setTextColor(textColor);
        }
    }

    public void requestReview() {
        // Runs the two-step review flow, requesting review info and then launching it; failures at
        // either step are ignored.
        RuStoreReviewManager reviewManager = RuStoreReviewManagerFactory.INSTANCE.create(this);
        reviewManager.requestReviewFlow().addOnSuccessListener(reviewInfo -> reviewManager.launchReviewFlow(reviewInfo).addOnSuccessListener(result -> {
        }).addOnFailureListener(throwable -> {
        })).addOnFailureListener(throwable -> {
        });
    }

    public void checkForAppUpdate() {
        RuStoreAppUpdateManager updateManager = RuStoreAppUpdateManagerFactory.INSTANCE.create(this);
        // The install listener is registered before update info is requested, so status changes
        // from a flow started below are not missed.
        registerUpdateListener(updateManager);
        updateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (Objects.nonNull(appUpdateInfo)) {
                appUpdateInfo.getUpdateAvailability();
                // Only availability 2 starts the update flow; 1 and every other value return
                // without action.
                if (appUpdateInfo.getUpdateAvailability() == 2) {
                    appUpdateInfo.getAvailableVersionCode();
                    startUpdateFlow(updateManager, appUpdateInfo);
                    return;
                }
                if (appUpdateInfo.getUpdateAvailability() == 1) {
                    return;
                }
                appUpdateInfo.getUpdateAvailability();
                return;
            }
            // Reached only when the info is null, so the log shows "null".
            Log.e("AppUpdate", "Получен неверный тип объекта: " + (appUpdateInfo != null ? AppUpdateInfo.class.getName() : "null"));
        }).addOnFailureListener(throwable -> {
            Log.e("AppUpdate", "Ошибка при получении информации об обновлении: " + throwable.getMessage(), throwable);
            // The failure dialog appears only when the message mentions NETWORK or CONNECTION; any
            // other failure is only logged.
            if (throwable.getMessage() != null && (throwable.getMessage().contains("NETWORK") || throwable.getMessage().contains("CONNECTION"))) {
                // The dialog is built through runOnUiThread so it is created on the main thread,
                // whichever thread the callback runs on.
                runOnUiThread(() -> {
                    try {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                        builder.title(R.string.app_name);
                        builder.content("Не удалось проверить наличие обновлений. Проверьте подключение к интернету и попробуйте позже.");
                        builder.positiveText("OK");
                        builder.show();
                    } catch (Exception e) {
                        Log.e("AppUpdate", "Ошибка при показе диалога ошибки: " + e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * A new listener is registered on each manager this method receives. Status 1 offers
     * installation through installUpdate, 3 logs an error and shows a dialog, 2 is reported with
     * byte counts, and any other status does nothing.
     */
    public final void registerUpdateListener(RuStoreAppUpdateManager updateManager) {
        updateManager.registerListener(installState -> {
            int installStatus = installState.getInstallStatus();
            if (installStatus == 1) {
                runOnUiThread(() -> {
                    try {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                        builder.title(R.string.app_name);
                        builder.content("Обновление загружено. Установить сейчас?");
                        builder.positiveText("Установить");
                        builder.negativeText("Позже");
                        // Only the positive button installs; the negative one just closes the
                        // dialog.
                        builder.onPositive((materialDialog, dialogAction) -> installUpdate(updateManager));
                        builder.show();
                    } catch (Exception e) {
                        Log.e("AppUpdate", "Ошибка при показе диалога установки: " + e.getMessage());
                    }
                });
            } else if (installStatus == 2) {
                long totalBytesToDownload = installState.getTotalBytesToDownload();
                // The guard keeps a zero or unknown total from dividing by zero; 5,000,000 of
                // 20,000,000 bytes gives 25.
                if (totalBytesToDownload > 0) {
                    // download progress in percent
                    long progress = installState.getBytesDownloaded() * 100L / totalBytesToDownload;
                }
            } else if (installStatus != 3) {
                installState.getInstallStatus();
            } else {
                Log.e("AppUpdate", "Ошибка при загрузке обновления");
                runOnUiThread(() -> {
                    try {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                        builder.title(R.string.app_name);
                        builder.content("Не удалось загрузить обновление. Пожалуйста, попробуйте позже.");
                        builder.positiveText("OK");
                        builder.show();
                    } catch (Exception e) {
                        Log.e("AppUpdate", "Ошибка при показе диалога ошибки: " + e.getMessage());
                    }
                });
            }
        });
    }

    public final void startUpdateFlow(RuStoreAppUpdateManager updateManager, AppUpdateInfo appUpdateInfo) {
        // checkForAppUpdate registered the install listener already, so each status is heard once.
        updateManager.startUpdateFlow(appUpdateInfo, new AppUpdateOptions.Builder().appUpdateType(0).build()).addOnSuccessListener(resultCode -> {
            // A cancellation is only logged. RESULT_OK tells the user the download has
            // started.
            if (resultCode == RESULT_CANCELED) {
                Log.e("AppUpdate", "Пользователь отменил обновление");
            } else if (resultCode == RESULT_OK) {
                runOnUiThread(() -> {
                    try {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                        builder.title(R.string.app_name);
                        builder.content("Загрузка обновления началась. Вы можете продолжать пользоваться приложением.");
                        builder.positiveText("OK");
                        builder.show();
                    } catch (Exception e) {
                        Log.e("AppUpdate", "Ошибка при показе диалога: " + e.getMessage());
                    }
                });
            }
        }).addOnFailureListener(throwable -> {
            // Any failure to start the flow is logged and shown in a dialog that points the user
            // to a manual update in the store.
            Log.e("AppUpdate", "Ошибка при запуске процесса обновления: " + throwable.getMessage(), throwable);
            runOnUiThread(() -> {
                try {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.title(R.string.app_name);
                    builder.content("Не удалось запустить обновление. Пожалуйста, попробуйте позже или обновите приложение вручную через RuStore.");
                    builder.positiveText("OK");
                    builder.show();
                } catch (Exception e) {
                    Log.e("AppUpdate", "Ошибка при показе диалога ошибки: " + e.getMessage());
                }
            });
        });
    }

    public final void installUpdate(RuStoreAppUpdateManager updateManager) {
        // Uses the same update type as startUpdateFlow; success needs no handling here, and a
        // failure is logged and shown in a dialog.
        updateManager.completeUpdate(new AppUpdateOptions.Builder().appUpdateType(0).build()).addOnSuccessListener(result -> {
        }).addOnFailureListener(throwable -> {
            Log.e("AppUpdate", "Ошибка при установке обновления: " + throwable.getMessage(), throwable);
            runOnUiThread(() -> {
                try {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    builder.title(R.string.app_name);
                    builder.content("Не удалось установить обновление. Пожалуйста, попробуйте позже или обновите приложение вручную через RuStore.");
                    builder.positiveText("OK");
                    builder.show();
                } catch (Exception e) {
                    Log.e("AppUpdate", "Ошибка при показе диалога ошибки: " + e.getMessage());
                }
            });
        });
    }

    /**
     * The arc has 48 steps of five minutes each, covering 0 to 240 minutes, and every change is
     * saved at once instead of waiting for Done.
     */
    public void showSleepTimerDialog() {
        boolean isDark = XRadioSettingManager.isDarkMode(this);
        final DialogSleepTimeBinding sleepTimeDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_sleep_time, null, false);
        int sleepTime = XRadioSettingManager.getSleepMode(this);
        // The label uses the stored minutes, while the arc below rounds them down to a five-minute
        // step; a stored 37 shows "37" but puts the arc at step 7, or 35 minutes.
        String sleepInfo = sleepTime > 0 ? String.format(getString(R.string.format_minutes), sleepTime) : getString(R.string.title_off);
        sleepTimeDialogBinding.tvInfo.setText(sleepInfo);
        sleepTimeDialogBinding.seekSleep.setProgressColor(getResources().getColor(isDark ? R.color.dark_color_accent : R.color.light_color_accent));
        sleepTimeDialogBinding.seekSleep.setArcColor(getResources().getColor(isDark ? R.color.dark_text_second_color : R.color.dialog_color_secondary_text));
        sleepTimeDialogBinding.seekSleep.setMax(48);
        sleepTimeDialogBinding.seekSleep.setProgressWidth(getResources().getDimensionPixelOffset(R.dimen.tiny_margin));
        // each arc step is five minutes
        sleepTimeDialogBinding.seekSleep.setProgress(XRadioSettingManager.getSleepMode(this) / 5);
        // The listener is attached after the initial setProgress, so opening the dialog does not
        // write the setting back or notify the service.
        sleepTimeDialogBinding.seekSleep.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {
            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                int minutes = progress * 5;
                XRadioSettingManager.setSleepMode(RadioFragmentActivity.this, minutes);
                Context context = RadioFragmentActivity.this;
                sleepTimeDialogBinding.tvInfo.setText(minutes > 0 ? String.format(context.getString(R.string.format_minutes), minutes) : context.getString(R.string.title_off));
                // The service is told about the new sleep time only while a session is active;
                // otherwise the saved setting is all that changes.
                if (PlayerManager.getInstance().hasActiveSession()) {
                    RadioFragmentActivity.this.sendServiceAction(".action.ACTION_UPDATE_SLEEP_MODE");
                }
            }
        });
        MaterialDialog.Builder builder = createBasicDialog(R.string.title_sleep_mode, R.string.title_done, 0);
        if (isDark) {
            sleepTimeDialogBinding.tvInfo.setTextColor(getResources().getColor(R.color.dark_text_main_color));
        }
        builder.customView(sleepTimeDialogBinding.getRoot(), false);
        builder.build().show();
    }

    /**
     * Runs the callback directly unless an ad manager exists and count is a whole multiple of
     * freqClick; with freqClick 4, count 8 shows the ad and count 6 goes straight to the callback.
     */
    public void showAdEveryNth(int count, long freqClick, IYPYCallback callback) {
        if (freqClick <= 0 || this.adManager == null || count % freqClick != 0) {
            if (callback != null) {
                callback.onAction();
            }
        } else {
            // The callback is handed to showLoopInterstitialAd, so it runs from the ad manager
            // rather than here.
            this.adManager.showLoopInterstitialAd(callback);
        }
    }

    /**
     * Builds a confirmation dialog that cannot be cancelled; both buttons save the "don't ask
     * again" choice.
     */
    public void showStoragePermissionDialog() {
        boolean isDark = XRadioSettingManager.isDarkMode(this);
        final DialogStoragePermissionBinding storagePermissionDialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_storage_permission, null, false);
        int color = ContextCompat.getColor(this, isDark ? R.color.dark_text_main_color : R.color.dialog_color_text);
        storagePermissionDialogBinding.tvInfo.setTextColor(color);
        storagePermissionDialogBinding.cbDontAsk.setTextColor(color);
        MaterialDialog.Builder builder = createBasicDialog(R.string.title_confirm, R.string.title_agree, R.string.title_cancel);
        builder.cancelable(false);
        builder.titleGravity(GravityEnum.CENTER);
        builder.customView(storagePermissionDialogBinding.getRoot(), true);
        // In right-to-left layouts the message is aligned to the end.
        if (PermissionUtils.isRtl()) {
            storagePermissionDialogBinding.tvInfo.setGravity(Gravity.END);
        }
        builder.onPositive((materialDialog, which) -> {
            XRadioSettingManager.setDontAskAgainDownload(this, storagePermissionDialogBinding.cbDontAsk.isChecked());
            // Code 1002 does not set isRequestRecord, so a grant here starts no recording.
            requestStoragePermission(1002);
        });
        builder.onNegative((materialDialog, which) -> XRadioSettingManager.setDontAskAgainDownload(this, storagePermissionDialogBinding.cbDontAsk.isChecked()));
        // swallow the back key so the dialog must be answered
        builder.keyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
        builder.show();
    }

}
