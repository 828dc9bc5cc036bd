/*
 * Binds the item_radio_featured layout to its LinearLayout root and five children: a LikeButton,
 * two AppCompatImageViews, a CardView and an AppCompatTextView. inflate always inflates detached,
 * attaches to the parent only when asked and calls bind. bind looks up the five IDs in a fixed
 * order and either builds the binding or throws a NullPointerException naming the first missing
 * ID.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.like.LikeButton;
import com.talrevio.ussrradio.R;

public final class ItemRadioFeaturedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LikeButton btnFavourite;

  @NonNull
  public final AppCompatImageView imgOverlay;

  @NonNull
  public final AppCompatImageView imgView;

  @NonNull
  public final CardView layoutRoot;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * imgOverlay and imgView are both AppCompatImageView, so only the parameter order keeps them
   * from being swapped.
   */
  private ItemRadioFeaturedBinding(@NonNull LinearLayout rootView,
      @NonNull LikeButton btnFavourite, @NonNull AppCompatImageView imgOverlay,
      @NonNull AppCompatImageView imgView, @NonNull CardView layoutRoot,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.btnFavourite = btnFavourite;
    this.imgOverlay = imgOverlay;
    this.imgView = imgView;
    this.layoutRoot = layoutRoot;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind later casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_radio_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioFeaturedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_favourite;
      LikeButton btnFavourite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavourite == null) {
        break missingId;
      }

      id = R.id.img_overlay;
      AppCompatImageView imgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgOverlay == null) {
        break missingId;
      }

      id = R.id.img_view;
      AppCompatImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      // The layout_root ID resolves to a CardView found under the LinearLayout root, so layoutRoot
      // and getRoot() are different views here.
      id = R.id.layout_root;
      CardView layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemRadioFeaturedBinding((LinearLayout) rootView, btnFavourite, imgOverlay, imgView,
          layoutRoot, tvName);
    }
    // This is reached only through a break. If img_view is absent, btn_favourite and img_overlay
    // were found and id equals R.id.img_view, so the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
