/*
 * Binds the row_viewpager_player_corner_bottom layout: a RelativeLayout root with one
 * RoundedImageView, img_play_song. Both inflate overloads end in bind, which searches below the
 * root for that ID and either returns a binding or throws. Callers therefore never receive an
 * instance with a null image view.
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

public final class RowViewpagerPlayerCornerBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView imgPlaySong;

  private RowViewpagerPlayerCornerBottomBinding(@NonNull RelativeLayout rootView,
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
  public static RowViewpagerPlayerCornerBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowViewpagerPlayerCornerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_viewpager_player_corner_bottom, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowViewpagerPlayerCornerBottomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.img_play_song;
      RoundedImageView imgPlaySong = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaySong == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though the
      // image view was found.
      return new RowViewpagerPlayerCornerBottomBinding((RelativeLayout) rootView, imgPlaySong);
    }
    // Reached only through the break; at this point id still equals R.id.img_play_song.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
