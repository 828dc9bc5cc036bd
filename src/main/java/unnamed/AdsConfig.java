package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The app's ad switches: premium (ad-free) and the banner, and the rewarded ad. This build has no
 * billing and no rewarded-ad source, so the user is not premium (only a test's own call sets the
 * flag; no setting, key or date does) and a rewarded ad never fills: nothing is shown, so no
 * reward is earned and nothing is unlocked. The banner is on for every user who is not premium.
 */
public class AdsConfig {

    public interface Listener {
        void onRewardExpired();

        void onAdStateChanged(boolean visible);
    }

    static AdsConfig instance;

    // set by tests only
    boolean premium;
    /**
     * Stored by setListener, but no method here ever calls it.
     */
    Listener listener;

    /**
     * context is not used. The first call makes the one instance and later calls return it.
     */
    public static synchronized AdsConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AdsConfig();
        }
        return instance;
    }

    // the rewarded ad would show in this activity; none ever loads, so it is not kept
    public void attach(Activity activity) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // no rewarded ad fills, so the ad state stays "no ad" and the listener hears no change
    public void loadAd() {
    }

    // no rewarded ad is loaded: nothing shows and no reward starts
    public void showRewardAd() {
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isBannerEnabled() {
        // Follows premium directly, so a test setting premium also turns the banner off.
        return !isPremium();
    }
}
