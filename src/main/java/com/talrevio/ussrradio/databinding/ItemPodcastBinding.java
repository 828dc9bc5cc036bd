/*
 * Binds the item_podcast layout, whose root is a MaterialCardView, to typed fields through plain
 * view binding with no data-binding runtime. inflate always inflates detached and then, when
 * asked, adds the root to the parent itself before passing it to bind. bind looks up each required
 * child and either returns a binding or throws, naming the first missing ID.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.talrevio.ussrradio.R;

public final class ItemPodcastBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView imgGenre;

  @NonNull
  public final MaterialCardView layoutRoot;

  @NonNull
  public final MaterialTextView tvName;

  private ItemPodcastBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView imgGenre, @NonNull MaterialCardView layoutRoot,
      @NonNull MaterialTextView tvName) {
    this.rootView = rootView;
    this.imgGenre = imgGenre;
    this.layoutRoot = layoutRoot;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps inflate returning the inflated card
    // rather than the parent, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.item_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_genre;
      ShapeableImageView imgGenre = ViewBindings.findChildViewById(rootView, id);
      if (imgGenre == null) {
        break missingId;
      }

      // layoutRoot is the root view itself rather than a looked-up child, so it and getRoot()
      // return the same card; a root of any other type throws ClassCastException here.
      MaterialCardView layoutRoot = (MaterialCardView) rootView;

      id = R.id.tv_name;
      MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemPodcastBinding((MaterialCardView) rootView, imgGenre, layoutRoot, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
