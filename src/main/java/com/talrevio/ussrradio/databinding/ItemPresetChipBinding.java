/*
 * Wraps the item_preset_chip layout, whose only bound view is a Chip root, in a view binding that
 * needs no child lookups.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.talrevio.ussrradio.R;

public final class ItemPresetChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ItemPresetChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preset_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetChipBinding bind(@NonNull View rootView) {
    // bind does no ID lookups, so there are only two checks. This explicit null test throws
    // NullPointerException with the message rootView, and the cast below throws ClassCastException
    // for any root that is not a Chip.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPresetChipBinding((Chip) rootView);
  }
}
