/*
 * Wraps one inflated item_tags_adapter layout as typed references to a genre image, a name label
 * and a CardView, with a RelativeLayout as root. The inflate overloads inflate the layout and pass
 * its root to bind, which finds the three children by id and throws naming the first one absent.
 * layoutRoot is a child card found by id, separate from the RelativeLayout returned by getRoot.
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

public final class ItemTagsAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgGenre;

  /**
   * A child CardView found by id, not the RelativeLayout root despite its name.
   */
  @NonNull
  public final CardView layoutRoot;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemTagsAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgGenre, @NonNull CardView layoutRoot,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.imgGenre = imgGenre;
    this.layoutRoot = layoutRoot;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params; addView below attaches, so attachToParent true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.item_tags_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagsAdapterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name
    int id;
    // Lookups run img_genre, layoutRoot, tv_name; the first null breaks here to the throw below
    // with id still naming that view.
    missingId: {
      id = R.id.img_genre;
      AppCompatImageView imgGenre = ViewBindings.findChildViewById(rootView, id);
      if (imgGenre == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      CardView layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemTagsAdapterBinding((RelativeLayout) rootView, imgGenre, layoutRoot, tvName);
    }
    // Resolves the failed id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
