/*
 * Wraps the dialog_now_playing_screen layout: a RelativeLayout root with a ViewPager and three
 * TextViews, each exposed as a final field. inflate creates the tree from the layout resource and
 * delegates to bind, which resolves the four children in a fixed order and constructs the binding
 * only when all are present. The first absent child stops the search and produces a
 * NullPointerException whose message carries that child's resource name.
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
import androidx.viewpager.widget.ViewPager;

import com.talrevio.ussrradio.R;

public final class DialogNowPlayingScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager nowPlayingScreenViewPager;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvNowPlayingScreen;

  @NonNull
  public final TextView tvSubmitBtn;

  private DialogNowPlayingScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager nowPlayingScreenViewPager, @NonNull TextView tvCancelBtn,
      @NonNull TextView tvNowPlayingScreen, @NonNull TextView tvSubmitBtn) {
    this.rootView = rootView;
    this.nowPlayingScreenViewPager = nowPlayingScreenViewPager;
    this.tvCancelBtn = tvCancelBtn;
    this.tvNowPlayingScreen = tvNowPlayingScreen;
    this.tvSubmitBtn = tvSubmitBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNowPlayingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNowPlayingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below, and attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_now_playing_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNowPlayingScreenBinding bind(@NonNull View rootView) {
    // Checks run pager, cancel text, title text, submit text; a layout lacking both tv_cancel_btn
    // and tv_submit_btn reports only tv_cancel_btn, because the first failure breaks out.
    int id;
    missingId: {
      id = R.id.now_playing_screen_view_pager;
      ViewPager nowPlayingScreenViewPager = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingScreenViewPager == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_now_playing_screen;
      TextView tvNowPlayingScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPlayingScreen == null) {
        break missingId;
      }

      id = R.id.tv_submit_btn;
      TextView tvSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitBtn == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogNowPlayingScreenBinding((RelativeLayout) rootView,
          nowPlayingScreenViewPager, tvCancelBtn, tvNowPlayingScreen, tvSubmitBtn);
    }
    // Reached only through a break, so id is always set; getResourceName yields the full
    // package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
