package com.talrevio.ussrradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talrevio.ussrradio.fragment.FragmentDetailList;
import com.talrevio.ussrradio.fragment.GlobalSearchFragment;
import com.talrevio.ussrradio.setting.XRadioSettingManager;

import com.talrevio.ussrradio.fragment.FragmentNewTabLive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/**
 * The main screen as the launcher opens it, the theme toggle and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    @Test
    public void themeItemSwitchesTabsPlayerAndToolbarToDarkAndBack() {
        MainActivity activity = screen.start();
        shadowOf(activity).clickMenuItem(R.id.action_themes);
        screen.idle(100);
        assertTrue(XRadioSettingManager.isDarkMode(activity));
        assertEquals(activity.getColor(R.color.dark_bottom_nav_background_color), ((ColorDrawable) activity.binding.bottomNav.getBackground()).getColor());
        assertEquals(activity.getColor(R.color.dark_color_background), ((ColorDrawable) activity.liveTab.binding.rootLayout.getBackground()).getColor());
        assertTrue(activity.playerFragment.darkTheme);
        assertEquals(activity.getString(R.string.title_light_mode), activity.optionsMenu.findItem(R.id.action_themes).getTitle().toString());
        assertEquals(String.format(activity.getString(R.string.format_update_success), activity.getString(R.string.title_dark_mode)), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.action_themes);
        screen.idle(100);
        assertFalse(XRadioSettingManager.isDarkMode(activity));
        assertEquals(activity.getColor(R.color.light_bottom_nav_background_color), ((ColorDrawable) activity.binding.bottomNav.getBackground()).getColor());
        assertFalse(activity.playerFragment.darkTheme);
    }

    @Test
    public void aRecreatedScreenTakesTheThemeToTheTabsAndPagesItRestored() {
        screen.start();
        screen.controller.recreate();
        MainActivity activity = screen.activity = screen.controller.get();
        screen.idle(300);
        shadowOf(activity).clickMenuItem(R.id.action_themes);
        screen.idle(100);
        assertEquals(activity.getColor(R.color.dark_color_background), ((ColorDrawable) activity.liveTab.binding.rootLayout.getBackground()).getColor());
        Fragment search = activity.liveTab.getChildFragmentManager().getFragments().stream().filter(GlobalSearchFragment.class::isInstance).findFirst().orElseThrow();
        assertEquals(activity.getColor(R.color.white), ((GlobalSearchFragment) search).binding.searchEditText.getCurrentTextColor());
    }

    @Test
    public void backClosesTheOpenScreenThenTheSheetThenExitsOnTheSecondPress() {
        MainActivity activity = screen.start();
        activity.binding.bottomNav.setSelectedItemId(R.id.action_tab_search);
        screen.waitFor("the search tab's genres", () -> activity.searchTab.items.size() > 0);
        activity.searchTab.searchBinding.edtSearch.setText("Маяк");
        activity.searchTab.searchBinding.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        screen.idle(100);
        assertTrue(screen.top() instanceof FragmentDetailList);
        assertEquals(View.VISIBLE, activity.binding.fragmentHost.getVisibility());

        activity.getOnBackPressedDispatcher().onBackPressed();
        screen.idle(100);
        assertNull(screen.top());
        assertEquals(View.GONE, activity.binding.fragmentHost.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.viewPager.getVisibility());
        assertEquals(activity.getString(R.string.title_home_screen), activity.binding.toolbar.toolBarTitle.getText().toString());

        activity.expandPlayerSheet();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.playerSheet.getState());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(activity.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            activity.getOnBackPressedDispatcher().onBackPressed();
        } catch (SecurityException expected) {
            // the app asked to end its process
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherOpensTheTabsUnderTheToolbarWithTheHiddenPlayer() {
        XRadioSettingManager.setAgreeTerm(RuntimeEnvironment.getApplication(), true);
        MainActivity activity = screen.start();
        assertEquals(activity.getString(R.string.title_home_screen), activity.binding.toolbar.toolBarTitle.getText().toString());
        Menu tabs = activity.binding.bottomNav.getMenu();
        assertEquals(5, tabs.size());
        assertEquals(5, activity.binding.viewPager.getAdapter().getCount());
        assertTrue(activity.binding.viewPager.getAdapter().instantiateItem(activity.binding.viewPager, 0) instanceof FragmentNewTabLive);
        assertEquals(View.GONE, activity.binding.player.getRoot().getVisibility());
        assertNotNull(activity.playerFragment);
        assertTrue(activity.playerFragment.isAdded());
        // online with the terms agreed, the ads start once
        assertEquals(1, ShadowLog.getLogsForTag("YandexMobileAds").size());
    }
}
