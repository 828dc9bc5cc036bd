/*
 * Binds item_drag_drop, a RelativeLayout root holding a FrameLayout container, previous, play and
 * next image buttons, a song image, a CircularProgressBar, an ImageView imgFakeTouch, two layout
 * groups, and radio name and info texts. inflate inflates the layout and hands its root to bind.
 * bind resolves all eleven children by id in alphabetical order of their ids and stops at the
 * first one that is missing. Only when every lookup succeeds is the private constructor called, so
 * each public field of a returned binding is non-null.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.ypylibs.view.CircularProgressBar;

public final class ItemDragDropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three small buttons share one type, so only their ids keep next, play and prev from being
   * confused.
   */
  @NonNull
  public final AppCompatImageView btnSmallNext;

  @NonNull
  public final AppCompatImageView btnSmallPlay;

  @NonNull
  public final AppCompatImageView btnSmallPrev;

  @NonNull
  public final FrameLayout dragDropContainer;

  @NonNull
  public final ImageView imgFakeTouch;

  @NonNull
  public final AppCompatImageView imgSong;

  /**
   * A CircularProgressBar from the app's ypylibs view package, found by the id img_status_loading.
   */
  @NonNull
  public final CircularProgressBar imgStatusLoading;

  @NonNull
  public final LinearLayout layoutBtAction;

  /**
   * This RelativeLayout child is a different view from the RelativeLayout root that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout layoutSmallControl;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvRadioName;

  /**
   * Private, so instances come only from bind, after all eleven lookups have returned non-null
   * views.
   */
  private ItemDragDropBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnSmallNext, @NonNull AppCompatImageView btnSmallPlay,
      @NonNull AppCompatImageView btnSmallPrev, @NonNull FrameLayout dragDropContainer,
      @NonNull ImageView imgFakeTouch, @NonNull AppCompatImageView imgSong,
      @NonNull CircularProgressBar imgStatusLoading, @NonNull LinearLayout layoutBtAction,
      @NonNull RelativeLayout layoutSmallControl, @NonNull AppCompatTextView tvInfo,
      @NonNull AppCompatTextView tvRadioName) {
    this.rootView = rootView;
    this.btnSmallNext = btnSmallNext;
    this.btnSmallPlay = btnSmallPlay;
    this.btnSmallPrev = btnSmallPrev;
    this.dragDropContainer = dragDropContainer;
    this.imgFakeTouch = imgFakeTouch;
    this.imgSong = imgSong;
    this.imgStatusLoading = imgStatusLoading;
    this.layoutBtAction = layoutBtAction;
    this.layoutSmallControl = layoutSmallControl;
    this.tvInfo = tvInfo;
    this.tvRadioName = tvRadioName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDragDropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDragDropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_drag_drop, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDragDropBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_small_next;
      AppCompatImageView btnSmallNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSmallNext == null) {
        break missingId;
      }

      id = R.id.btn_small_play;
      AppCompatImageView btnSmallPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnSmallPlay == null) {
        break missingId;
      }

      id = R.id.btn_small_prev;
      AppCompatImageView btnSmallPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnSmallPrev == null) {
        break missingId;
      }

      id = R.id.drag_drop_container;
      FrameLayout dragDropContainer = ViewBindings.findChildViewById(rootView, id);
      if (dragDropContainer == null) {
        break missingId;
      }

      id = R.id.img_fake_touch;
      ImageView imgFakeTouch = ViewBindings.findChildViewById(rootView, id);
      if (imgFakeTouch == null) {
        break missingId;
      }

      id = R.id.img_song;
      AppCompatImageView imgSong = ViewBindings.findChildViewById(rootView, id);
      if (imgSong == null) {
        break missingId;
      }

      // The type parameter of findChildViewById is inferred from the variable, so a view under
      // this id of another type fails with ClassCastException instead of returning null.
      id = R.id.img_status_loading;
      CircularProgressBar imgStatusLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusLoading == null) {
        break missingId;
      }

      id = R.id.layout_bt_action;
      LinearLayout layoutBtAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtAction == null) {
        break missingId;
      }

      id = R.id.layout_small_control;
      RelativeLayout layoutSmallControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmallControl == null) {
        break missingId;
      }

      id = R.id.tv_info;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_radio_name;
      AppCompatTextView tvRadioName = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioName == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; a root of another type throws
      // ClassCastException after all lookups have passed.
      return new ItemDragDropBinding((RelativeLayout) rootView, btnSmallNext, btnSmallPlay,
          btnSmallPrev, dragDropContainer, imgFakeTouch, imgSong, imgStatusLoading, layoutBtAction,
          layoutSmallControl, tvInfo, tvRadioName);
    }
    // id holds the first failed lookup. For example, if img_song and tv_info are both absent, the
    // six earlier lookups succeed and the message names img_song.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
