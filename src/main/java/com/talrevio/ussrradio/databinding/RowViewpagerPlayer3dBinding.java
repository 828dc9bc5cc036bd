/*
 * Binds the row_viewpager_player_3d layout: a RelativeLayout root with a RoundedImageView
 * img_play_song, an ImageView reflection_view and a plain View shadow_view. bind looks up the
 * three children in that order and throws NullPointerException naming the first one missing. Both
 * inflate overloads route through bind, so every instance has all three views. Unlike the other
 * pager row bindings here, this one exposes views beyond the song image.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.ypylibs.view.roundimageview.RoundedImageView;

public final class RowViewpagerPlayer3dBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView imgPlaySong;

  @NonNull
  public final ImageView reflectionView;

  /**
   * Typed only as View, so subclass methods need a cast.
   */
  @NonNull
  public final View shadowView;

  private RowViewpagerPlayer3dBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView imgPlaySong, @NonNull ImageView reflectionView,
      @NonNull View shadowView) {
    this.rootView = rootView;
    this.imgPlaySong = imgPlaySong;
    this.reflectionView = reflectionView;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowViewpagerPlayer3dBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowViewpagerPlayer3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the result is the row root, not parent; addView below performs the
    // attach when asked.
    View root = inflater.inflate(R.layout.row_viewpager_player_3d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowViewpagerPlayer3dBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookup order is img_play_song, reflection_view, shadow_view; e.g. with only shadow_view
      // missing, the first two lookups succeed and id is R.id.shadow_view when the break fires.
      id = R.id.img_play_song;
      RoundedImageView imgPlaySong = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaySong == null) {
        break missingId;
      }

      id = R.id.reflection_view;
      ImageView reflectionView = ViewBindings.findChildViewById(rootView, id);
      if (reflectionView == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      return new RowViewpagerPlayer3dBinding((RelativeLayout) rootView, imgPlaySong, reflectionView,
          shadowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
