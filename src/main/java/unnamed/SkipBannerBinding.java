package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the player's optional skip-limit banner (id layout_skip_banner); only its root is used.
 */
public final class SkipBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SkipBannerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SkipBannerBinding bind(@NonNull View rootView) {
    // Checked despite @NonNull, since Java callers can still pass null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SkipBannerBinding(rootView);
  }
}
