/*
 * Builds AdsConfig on a set-up Activity after clearing its singleton, attaches the Activity and a
 * listener that records every call, then loads and shows a rewarded ad and drains the looper. The
 * user must come out not premium with banners still on, and the listener must hear nothing at all.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad switches: no billing and no rewarded ad in this build, so the user stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsConfigTest {

    @Test
    public void userIsNotPremiumAndTheRewardedAdUnlocksNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared so that getInstance builds a new config here instead of returning one left over
        // from another test.
        AdsConfig.instance = null;
        AdsConfig config = AdsConfig.getInstance(activity);
        List<String> heard = new ArrayList<>();
        config.attach(activity);
        config.setListener(new AdsConfig.Listener() {
            @Override
            public void onRewardExpired() {
                heard.add("expired");
            }

            @Override
            public void onAdStateChanged(boolean visible) {
                heard.add("state " + visible);
            }
        });
        config.loadAd();
        config.showRewardAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(config.isPremium());
        assertTrue(config.isBannerEnabled());
        assertTrue(heard.isEmpty());
    }
}
