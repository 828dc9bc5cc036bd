/*
 * Gives typed access to the pager_item layout: a RelativeLayout root and its single
 * AppCompatImageView, img_play_song. The inflate overloads inflate the layout, optionally attach
 * it to a parent, and then call bind. bind finds the image view and builds the instance. bind can
 * also be used on a root inflated elsewhere.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;

public final class PagerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgPlaySong;

  private PagerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgPlaySong) {
    this.rootView = rootView;
    this.imgPlaySong = imgPlaySong;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If img_play_song is absent, the break skips construction, and the exception below names that
    // ID.
    missingId: {
      id = R.id.img_play_song;
      AppCompatImageView imgPlaySong = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaySong == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other type throws ClassCastException.
      return new PagerItemBinding((RelativeLayout) rootView, imgPlaySong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
