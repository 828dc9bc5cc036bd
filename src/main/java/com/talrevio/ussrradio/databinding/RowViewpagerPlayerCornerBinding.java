/*
 * Binds the row_viewpager_player_corner layout: a RelativeLayout root and its RoundedImageView
 * img_play_song. inflate creates the view tree and delegates to bind, which locates the image view
 * and constructs the binding. So the public field is always set once an instance exists.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.ypylibs.view.roundimageview.RoundedImageView;

public final class RowViewpagerPlayerCornerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the same ID as the other pager row layouts; here its type is RoundedImageView.
   */
  @NonNull
  public final RoundedImageView imgPlaySong;

  private RowViewpagerPlayerCornerBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView imgPlaySong) {
    this.rootView = rootView;
    this.imgPlaySong = imgPlaySong;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowViewpagerPlayerCornerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowViewpagerPlayerCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching, if requested, happens through addView,
    // so bind receives the row root.
    View root = inflater.inflate(R.layout.row_viewpager_player_corner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowViewpagerPlayerCornerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing img_play_song breaks out of this block, and getResourceName below turns the kept
    // id into the full resource name for the message.
    missingId: {
      id = R.id.img_play_song;
      RoundedImageView imgPlaySong = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaySong == null) {
        break missingId;
      }

      return new RowViewpagerPlayerCornerBinding((RelativeLayout) rootView, imgPlaySong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
