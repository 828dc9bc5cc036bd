/*
 * Preload entry point for custom div containers that ignores its adapter, custom div and callback,
 * and always returns the empty preload reference.
 */
package unnamed;

import com.yandex.div.core.DivCustomContainerViewAdapter;
import com.yandex.div.core.DivPreloader;
import com.yandex.div2.DivCustom;

public abstract class DivPreloadHelper {
    public static DivPreloader.PreloadReference preload(DivCustomContainerViewAdapter adapter, DivCustom custom, DivPreloader.Callback callback)
    {
        return DivPreloader.PreloadReference.Companion.getEMPTY();
    }
}
