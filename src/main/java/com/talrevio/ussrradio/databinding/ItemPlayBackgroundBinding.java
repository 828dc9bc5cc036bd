/*
 * Finds the background picture and the overlay view among the children of an inflated FrameLayout
 * and wraps them. bind fails fast, naming the first id it cannot find.
 */
package com.talrevio.ussrradio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;

/**
 * Binding for item_play_background: the player's background picture and the theme-coloured veil over it.
 */
public final class ItemPlayBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgOverlay;

  @NonNull
  public final AppCompatImageView imgBackground;

  private ItemPlayBackgroundBinding(@NonNull FrameLayout rootView, @NonNull View bgOverlay, @NonNull AppCompatImageView imgBackground) {
    this.rootView = rootView;
    this.bgOverlay = bgOverlay;
    this.imgBackground = imgBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up. A break leaves the block with that id, and the code
    // after the block reports it.
    missingId: {
      id = R.id.bg_overlay;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself.
      View bgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bgOverlay == null) {
        break missingId;
      }

      id = R.id.img_background;
      AppCompatImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a FrameLayout.
      return new ItemPlayBackgroundBinding((FrameLayout) rootView, bgOverlay, imgBackground);
    }
    // For example, if img_background is missing, id still holds it, so the message names that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
