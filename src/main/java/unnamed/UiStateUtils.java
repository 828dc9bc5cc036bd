package unnamed;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Whether a screen is in front of the user.
 */
public final class UiStateUtils {

    private UiStateUtils() {
    }

    public static boolean isVisible(Context context) {
        return context instanceof LifecycleOwner
                && ((LifecycleOwner) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }
}
