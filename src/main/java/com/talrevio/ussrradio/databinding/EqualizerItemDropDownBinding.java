/*
 * Wraps the equalizer_item_drop_down layout, a RelativeLayout root with an inner RelativeLayout
 * layoutRoot and a name TextView. inflate builds the tree and delegates to bind, which looks up
 * both children in order and returns a binding only if both exist, otherwise throwing a
 * NullPointerException naming the first absent ID.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;

public final class EqualizerItemDropDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child of the root, distinct from rootView: findChildViewById never matches the root itself,
   * so layout_root must sit below it.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView tvDropDownName;

  private EqualizerItemDropDownBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutRoot, @NonNull TextView tvDropDownName) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.tvDropDownName = tvDropDownName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqualizerItemDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqualizerItemDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.equalizer_item_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqualizerItemDropDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both children are absent the message names layout_root.
      id = R.id.layout_root;
      RelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tv_drop_down_name;
      TextView tvDropDownName = ViewBindings.findChildViewById(rootView, id);
      if (tvDropDownName == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view passed in is not a RelativeLayout.
      return new EqualizerItemDropDownBinding((RelativeLayout) rootView, layoutRoot,
          tvDropDownName);
    }
    // Reached only after a break, which always leaves id set to the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
