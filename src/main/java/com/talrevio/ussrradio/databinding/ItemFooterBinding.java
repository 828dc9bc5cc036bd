package com.talrevio.ussrradio.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_footer, the loading spinner under a list; the root is the spinner itself.
 */
public final class ItemFooterBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private ItemFooterBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterBinding bind(@NonNull View rootView) {
    // This check is explicit because casting null succeeds and would otherwise give a binding with
    // no root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the view is not a ProgressBar.
    return new ItemFooterBinding((ProgressBar) rootView);
  }
}
