/*
 * Wraps a context in a theme built from the materialThemeOverlay attribute, then reapplies any
 * theme set directly in the attributes on top, so an explicit theme overrides the overlay's
 * values. The overlay is resolved with the default style attribute and resource, while the
 * explicit theme comes only from the given attributes.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class ThemeOverlayHelper {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] materialThemeOverlayAttrs = {R.attr.materialThemeOverlay};

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeOverlay = readThemeOverlayResId(context, attrs, defStyleAttr, defStyleRes);
        // Skips wrapping when no overlay is set, or when the context is already a wrapper for the
        // very same overlay, which avoids stacking an identical layer.
        boolean alreadyApplied = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;
        if (themeOverlay == 0 || alreadyApplied) {
            return context;
        }
        Context themedContext = new ContextThemeWrapper(context, themeOverlay);
        int themeResId = readThemeResId(context, attrs);
        if (themeResId != 0) {
            themedContext.getTheme().applyStyle(themeResId, true);
        }
        return themedContext;
    }

    public static int readThemeResId(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = ta.getResourceId(0, 0);
        int overlayThemeId = ta.getResourceId(1, 0);
        ta.recycle();
        // The platform android:theme wins over the app namespace theme attribute; 0 means neither
        // is set.
        return themeId != 0 ? themeId : overlayThemeId;
    }

    public static int readThemeOverlayResId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        int overlayThemeId = ta.getResourceId(0, 0);
        ta.recycle();
        return overlayThemeId;
    }
}
