/*
 * Binds item_country, a RelativeLayout root with a country image, an overlay image, a CardView and
 * a name text. bind looks up each of the four children by id. The first missing one aborts binding
 * with a NullPointerException that names it; otherwise the binding keeps all five views in final
 * fields.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgCountry;

  /**
   * imgCountry and imgOverlay share the type AppCompatImageView, so only their ids, img_country
   * and img_overlay, tell them apart.
   */
  @NonNull
  public final AppCompatImageView imgOverlay;

  /**
   * layoutRoot is the CardView child at layout_root, not the RelativeLayout that getRoot returns.
   */
  @NonNull
  public final CardView layoutRoot;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemCountryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgCountry, @NonNull AppCompatImageView imgOverlay,
      @NonNull CardView layoutRoot, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.imgCountry = imgCountry;
    this.imgOverlay = imgOverlay;
    this.layoutRoot = layoutRoot;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that it, not parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.item_country, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_country;
      AppCompatImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.img_overlay;
      AppCompatImageView imgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgOverlay == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ItemCountryBinding((RelativeLayout) rootView, imgCountry, imgOverlay, layoutRoot,
          tvName);
    }
    // The order is img_country, img_overlay, layout_root, tv_name. For example, with img_overlay
    // and tv_name both missing, the message names img_overlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
