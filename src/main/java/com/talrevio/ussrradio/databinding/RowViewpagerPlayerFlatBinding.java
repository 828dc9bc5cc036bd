/*
 * Binds the row_viewpager_player_flat layout: a RelativeLayout root holding a RoundedImageView,
 * img_play_song. The inflate path inflates the layout without attaching and attaches it with
 * addView only when asked. It then passes the root to bind, which either builds the binding or
 * throws NullPointerException with the resource name of the missing view.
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

public final class RowViewpagerPlayerFlatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null once constructed, since bind throws before construction if the lookup fails.
   */
  @NonNull
  public final RoundedImageView imgPlaySong;

  private RowViewpagerPlayerFlatBinding(@NonNull RelativeLayout rootView,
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
  public static RowViewpagerPlayerFlatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowViewpagerPlayerFlatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_viewpager_player_flat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root even when it was just added to parent, because inflate returned
    // the root itself.
    return bind(root);
  }

  @NonNull
  public static RowViewpagerPlayerFlatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.img_play_song;
      RoundedImageView imgPlaySong = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaySong == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; any other root type throws ClassCastException.
      return new RowViewpagerPlayerFlatBinding((RelativeLayout) rootView, imgPlaySong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
