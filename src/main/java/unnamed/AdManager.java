package unnamed;

import android.content.Context;

/**
 * The app's ad gate, as the playback service asks it for an ad between S3 tracks. No ad source is
 * in this build (the ad SDK is a stand-in that never fills), so every request takes the no-ad
 * path: the listener hears onAdFinished at once and never onAdReady.
 */
public class AdManager {

    public interface Listener {
        void onAdReady();

        void onAdFinished();
    }

    public static AdManager instance;

    /**
     * context is not used. The first call makes the one instance and later calls return it.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void requestAd(Listener listener) {
        // A null listener is ignored. Otherwise onAdFinished runs synchronously, before requestAd
        // returns.
        if (listener != null) {
            listener.onAdFinished();
        }
    }
}
