package com.talrevio.ussrradio.ypylibs.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.databinding.ItemPremiumBinding;
import com.talrevio.ussrradio.databinding.ItemProgressBarBinding;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.talrevio.ussrradio.ypylibs.ads.YPYAdvertisement;
import com.talrevio.ussrradio.ypylibs.fragment.YPYFragment;
import com.talrevio.ussrradio.ypylibs.task.IYPYCallback;

import java.util.ArrayList;

import unnamed.PermissionUtils;
import unnamed.RequestManager;

/**
 * The base of the app's activities: the screens opened over the home content (backStack, one
 * fragment each, the top one shown), the title, the ad manager, toasts and dialogs. Subclasses
 * fill the hooks that onCreate of RadioFragmentActivity calls in order.
 */
public class YPYFragmentActivity extends AppCompatActivity {

    /**
     * The Bundle key under which onSaveInstanceState keeps the tags of the open screens.
     */
    private static final String KEY_BACK_STACK = "back_stack_tags";

    /**
     * Ordered from bottom to top; the last entry is the screen on show.
     */
    public final ArrayList<Fragment> backStack = new ArrayList<>();
    public YPYAdvertisement adManager;
    public RequestManager requestManager;
    public Dialog progressDialog;
    public Drawable backIcon;
    public boolean launchingActivity;
    private boolean titleVisible = true;
    private String screenTitle;

    public interface ConsentCallback {
        void onResult(boolean isAccepted);
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Makes what every screen needs: the toolbar (id toolbar) as the action bar, the back arrow,
     * the ad manager and the request runner.
     */
    public void setUpLayout() {
        View toolbar = findViewById(R.id.toolbar);
        // Only a Toolbar becomes the action bar; any other layout keeps what the theme gives.
        if (toolbar instanceof Toolbar) setSupportActionBar((Toolbar) toolbar);
        backIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_24dp);
        // Null unless a subclass returns a manager; every use checks for that.
        adManager = createAdManager();
        requestManager = new RequestManager();
    }

    public YPYAdvertisement createAdManager() {
        return null;
    }

    /**
     * Subclasses set up their views here; right-to-left layouts then get their player views
     * mirrored.
     */
    public void onCreateView() {
        if (PermissionUtils.isRtl()) setupPlayerViews();
    }

    public void setupPlayerViews() {
    }

    public void initNavigation() {
    }

    /**
     * The banner stays hidden until the ads have been set up.
     */
    public void initAds() {
        // false keeps the banner hidden, whether or not an ad manager exists.
        setUpBannerAds(R.id.bannerView, false);
    }

    public void stopPlayback() {
    }

    /**
     * The device lost its network.
     */
    public void onConnectionPaused() {
    }

    /**
     * The device has a network again.
     */
    public void onConnectionResumed() {
    }

    /**
     * Finds again the screens that were open before the activity was recreated.
     */
    public void onRestoreData(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        ArrayList<String> tags = savedInstanceState.getStringArrayList(KEY_BACK_STACK);
        if (tags == null) return;
        // Tags are restored in their saved order; a fragment that the manager did not recreate is
        // skipped.
        for (String tag : tags) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) backStack.add(fragment);
        }
    }

    public void onDoAfterCreate() {
    }

    /**
     * The ads stand-in has no consent form of its own: consent is the user's agreement to the
     * terms, which the app stores.
     */
    public void checkAdsConsent(ConsentCallback callback) {
        // The callback must not be null; it is called at once.
        callback.onResult(XRadioSettingManager.getAgreeTerm(this));
    }

    public void onReleaseResources() {
        if (adManager != null) {
            // Runs only when the activity is finishing (see onDestroy).
            adManager.onDestroy();
            adManager = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // registerDefaultNetworkCallback needs API 24; below that the screen hears nothing of
        // network changes.
        if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.registerDefaultNetworkCallback(networkCallback);
        }
    }

    @Override
    protected void onStop() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Unregistering a callback that was never registered throws
                // IllegalArgumentException, as happens when onStart did not register it.
                cm.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
        }
        super.onStop();
    }

    /**
     * Tells the screen on the main thread when the network goes and comes back.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // Network callbacks arrive on a ConnectivityManager thread, so the screen hooks run on
            // the main thread.
            runOnUiThread(YPYFragmentActivity.this::onConnectionResumed);
        }

        @Override
        public void onLost(Network network) {
            runOnUiThread(YPYFragmentActivity.this::onConnectionPaused);
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> tags = new ArrayList<>();
        for (Fragment fragment : backStack) tags.add(fragment.getTag());
        outState.putStringArrayList(KEY_BACK_STACK, tags);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is gone would leak its window.
        dismissProgressDialog();
        // isFinishing is false when the system recreates the activity, e.g. on rotation, so ads
        // are released only when it really closes.
        if (isFinishing()) onReleaseResources();
        super.onDestroy();
    }

    public void setUpBannerAds(int layoutId, boolean isAllowShow) {
        View layout = findViewById(layoutId);
        // No such view, or a view that is not a ViewGroup: nothing changes.
        if (!(layout instanceof ViewGroup)) return;
        // The banner shows only when there is an ad manager and showing was asked for; otherwise
        // it is hidden.
        if (adManager != null && isAllowShow) {
            layout.setVisibility(View.VISIBLE);
            adManager.setUpAdBanner((ViewGroup) layout, true);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    public void setLightStatusBar(boolean isLight) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes; the other flags stay.
            flags = isLight ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    public void setActionBarColors(int backgroundColor, int textColor, boolean isStatusBar) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
        if (backIcon != null) {
            // mutate keeps the tint off the drawable shared by other users of the same resource,
            // and wrap lets DrawableCompat tint it on older versions.
            backIcon = DrawableCompat.wrap(backIcon.mutate());
            DrawableCompat.setTint(backIcon, textColor);
        }
        // setStatusBarColor needs API 21.
        if (isStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(backgroundColor);
        }
    }

    /**
     * Whether the action bar shows its own title; kept for an action bar set later.
     */
    public void setNavigationVisible(boolean isVisible) {
        // Kept so that setSupportActionBar applies it to a toolbar set later.
        titleVisible = isVisible;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(isVisible);
        }
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(titleVisible);
            // A title set before the toolbar existed is put on it now.
            if (screenTitle != null) getSupportActionBar().setTitle(screenTitle);
        }
    }

    public void setTitleRes(int titleRes) {
        setScreenTitle(getString(titleRes));
    }

    public void setScreenTitle(String title) {
        screenTitle = title;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) PermissionUtils.hideKeyboard(this, focus);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(int messageRes) {
        // There is at most one progress dialog: an earlier one closes first.
        dismissProgressDialog();
        ItemProgressBarBinding progress = ItemProgressBarBinding.inflate(getLayoutInflater());
        progress.tvMessage.setText(messageRes);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(progress.getRoot());
        // Back does not close it; only dismissProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public MaterialDialog.Builder createBasicDialog(int titleRes, int positiveRes, int negativeRes) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).title(titleRes).positiveText(positiveRes);
        // A negativeRes of 0 means no negative button.
        if (negativeRes != 0) builder.negativeText(negativeRes);
        return builder;
    }

    public void showConfirmDialog(int titleRes, String message, int positiveRes, int negativeRes, IYPYCallback onPositive) {
        showConfirmDialog(titleRes, message, positiveRes, negativeRes, onPositive, null);
    }

    public void showConfirmDialog(int titleRes, String message, int positiveRes, int negativeRes, IYPYCallback onPositive, IYPYCallback onNegative) {
        MaterialDialog.Builder builder = createBasicDialog(titleRes, positiveRes, negativeRes).content(message);
        builder.onPositive((dialog, which) -> {
            // Null callbacks are allowed; the button then does nothing more.
            if (onPositive != null) onPositive.onAction();
        });
        builder.onNegative((dialog, which) -> {
            if (onNegative != null) onNegative.onAction();
        });
        builder.show();
    }

    /**
     * The premium offer. Buying goes through the store, which this build has none of, so the
     * offer only shows.
     */
    public void showPaywall() {
        ItemPremiumBinding premium = ItemPremiumBinding.inflate(getLayoutInflater());
        // title_cancel is the only button, in the positive place; 0 leaves out the negative one.
        createBasicDialog(R.string.title_buy, R.string.title_cancel, 0).customView(premium.getRoot(), true).show();
    }

    // ---------------------------------------------------------------- screens over the content

    public Fragment getCurrentFragment() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
    }

    public String getCurrentTag() {
        Fragment fragment = getCurrentFragment();
        return fragment != null ? fragment.getTag() : null;
    }

    public void openFragment(String tag, int containerId, String className, Bundle args) {
        openFragment(tag, containerId, className, 0, null, args);
    }

    /**
     * Puts a new screen on top of the open ones, which stay behind it hidden.
     */
    public void openFragment(String tag, int containerId, String className, int requestCode, String sharedElement, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        // The fragment factory builds the class by name, so a screen class needs a public
        // no-argument constructor.
        Fragment fragment = fm.getFragmentFactory().instantiate(getClassLoader(), className);
        fragment.setArguments(args);
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment current = getCurrentFragment();
        // The screen below is hidden, not removed, so it keeps its views and state.
        if (current != null) transaction.hide(current);
        transaction.add(containerId, fragment, tag);
        // Committed at once so the manager and backStack agree before this returns. Allowing state
        // loss lets it run after onSaveInstanceState, in which case the change may not be there
        // after a restore.
        transaction.commitNowAllowingStateLoss();
        backStack.add(fragment);
    }

    /**
     * Opens the screen at position index of the open screens, closing those from index on.
     */
    public void openFragmentAt(String tag, int containerId, String className, int index, Bundle args) {
        // A negative index counts as 0. e.g. with 3 screens open, index 1 closes two, keeps the
        // first and opens the new one above it: 2 screens.
        removeScreensFrom(Math.max(index, 0));
        openFragment(tag, containerId, className, args);
    }

    /**
     * Opens the screen right above the one tagged fromTag, closing those above it.
     */
    public void openFragmentFrom(String tag, int containerId, String className, String fromTag, Bundle args) {
        // When fromTag is not open, nothing closes and the new screen goes on top.
        int index = backStack.size();
        for (int i = 0; i < backStack.size(); i++) {
            // The lowest screen with that tag wins.
            if (TextUtils.equals(backStack.get(i).getTag(), fromTag)) {
                index = i + 1;
                break;
            }
        }
        removeScreensFrom(index);
        openFragment(tag, containerId, className, args);
    }

    private void removeScreensFrom(int index) {
        // Nothing to close.
        if (index >= backStack.size()) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removes from the top down until index screens are left.
        while (backStack.size() > index) {
            transaction.remove(backStack.remove(backStack.size() - 1));
        }
        // openFragment hid this screen, so it is shown again as the new top.
        if (!backStack.isEmpty()) transaction.show(backStack.get(backStack.size() - 1));
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Closes every open screen; false when none was open.
     */
    public boolean clearBackStack() {
        if (backStack.isEmpty()) return false;
        removeScreensFrom(0);
        return true;
    }

    /**
     * Back on the open screens: the top screen may take it itself; else it closes and the one
     * below shows again with its title. The last screen is left to the caller to close (false),
     * and with no screen open the tabs decide.
     */
    public boolean handleBackPressed() {
        Fragment top = getCurrentFragment();
        if (top == null) return hasActiveTabs();
        // The top screen took the back press itself.
        if (top instanceof YPYFragment && ((YPYFragment<?>) top).isCheckBack()) return true;
        if (backStack.size() < 2) return false;
        removeScreensFrom(backStack.size() - 1);
        Fragment below = getCurrentFragment();
        // A screen with no title leaves the closed screen's title in place.
        if (below instanceof YPYFragment && !TextUtils.isEmpty(((YPYFragment<?>) below).getTitle())) {
            setScreenTitle(((YPYFragment<?>) below).getTitle());
        }
        return true;
    }

    public boolean hasActiveTabs() {
        // No tabs by default, so back with no screen open is left to the caller.
        return false;
    }
}
