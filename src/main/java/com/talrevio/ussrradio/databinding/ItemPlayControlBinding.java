/*
 * Wraps the player's control row in an object with one final field per control, found by id under
 * a LinearLayout root. bind looks up seventeen ids one after another. At the first id that finds
 * no view, it leaves the labelled block, and the code after the block throws a
 * NullPointerException naming that id. Only when every lookup succeeds are the views handed, in a
 * fixed order, to the private constructor. The constructor stores them without any further check.
 * Because every field is final and non-null, any code that holds a binding can use all its views.
 */
package com.talrevio.ussrradio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.like.LikeButton;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.ypylibs.view.CircularProgressBar;

/**
 * Binding for item_play_control: the player's transport buttons, like button and record controls.
 */
public final class ItemPlayControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnDownload;

  @NonNull
  public final LikeButton btnFavorite;

  @NonNull
  public final AppCompatImageView btnForward;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final AppCompatImageView btnPrev;

  @NonNull
  public final AppCompatImageView btnRecord;

  @NonNull
  public final AppCompatImageView btnReplay;

  @NonNull
  public final FloatingActionButton fbPlay;

  @NonNull
  public final FrameLayout layoutDownload;

  @NonNull
  public final LinearLayout layoutExtraControl;

  @NonNull
  public final FrameLayout layoutForward;

  @NonNull
  public final FrameLayout layoutPlay;

  @NonNull
  public final FrameLayout layoutRecord;

  @NonNull
  public final FrameLayout layoutReplay;

  @NonNull
  public final View playOverlay;

  @NonNull
  public final CircularProgressBar progressLoading;

  @NonNull
  public final View recordIndicator;

  /**
   * The parameter order must match the argument order at the end of bind. Two parameters of the
   * same type, such as btnNext and btnPrev, would swap silently if misordered.
   */
  private ItemPlayControlBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnDownload, @NonNull LikeButton btnFavorite, @NonNull AppCompatImageView btnForward, @NonNull AppCompatImageView btnNext, @NonNull AppCompatImageView btnPrev, @NonNull AppCompatImageView btnRecord, @NonNull AppCompatImageView btnReplay, @NonNull FloatingActionButton fbPlay, @NonNull FrameLayout layoutDownload, @NonNull LinearLayout layoutExtraControl, @NonNull FrameLayout layoutForward, @NonNull FrameLayout layoutPlay, @NonNull FrameLayout layoutRecord, @NonNull FrameLayout layoutReplay, @NonNull View playOverlay, @NonNull CircularProgressBar progressLoading, @NonNull View recordIndicator) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnFavorite = btnFavorite;
    this.btnForward = btnForward;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.btnRecord = btnRecord;
    this.btnReplay = btnReplay;
    this.fbPlay = fbPlay;
    this.layoutDownload = layoutDownload;
    this.layoutExtraControl = layoutExtraControl;
    this.layoutForward = layoutForward;
    this.layoutPlay = layoutPlay;
    this.layoutRecord = layoutRecord;
    this.layoutReplay = layoutReplay;
    this.playOverlay = playOverlay;
    this.progressLoading = progressLoading;
    this.recordIndicator = recordIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws if any required id is missing from under rootView, so a partly built binding is never
   * returned.
   */
  @NonNull
  public static ItemPlayControlBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up. A break therefore leaves the block with
    // the missing id still in it.
    missingId: {
      // Ids are checked in the order of the field names, so when several are missing, the message
      // names only the first one, here btn_download.
      id = R.id.btn_download;
      AppCompatImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      // The declared type sets the type findChildViewById returns, so a view of another class
      // under this id throws ClassCastException.
      LikeButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_forward;
      AppCompatImageView btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      AppCompatImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btn_record;
      AppCompatImageView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_replay;
      AppCompatImageView btnReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay == null) {
        break missingId;
      }

      id = R.id.fb_play;
      // The play button is a FloatingActionButton, unlike the image buttons around it.
      FloatingActionButton fbPlay = ViewBindings.findChildViewById(rootView, id);
      if (fbPlay == null) {
        break missingId;
      }

      // The layout_ ids are the containers around the buttons and are looked up separately, so
      // both the button and its container must exist.
      id = R.id.layout_download;
      FrameLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layout_extra_control;
      LinearLayout layoutExtraControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtraControl == null) {
        break missingId;
      }

      id = R.id.layout_forward;
      FrameLayout layoutForward = ViewBindings.findChildViewById(rootView, id);
      if (layoutForward == null) {
        break missingId;
      }

      id = R.id.layout_play;
      FrameLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.layout_record;
      FrameLayout layoutRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecord == null) {
        break missingId;
      }

      id = R.id.layout_replay;
      FrameLayout layoutReplay = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplay == null) {
        break missingId;
      }

      // The overlay and the record indicator are plain Views, so any view class will do.
      id = R.id.play_overlay;
      View playOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playOverlay == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      // The loading spinner must be the app's CircularProgressBar.
      CircularProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.record_indicator;
      View recordIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordIndicator == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. Casting the root throws
      // ClassCastException if it is not a LinearLayout.
      return new ItemPlayControlBinding((LinearLayout) rootView, btnDownload, btnFavorite, btnForward, btnNext, btnPrev, btnRecord, btnReplay, fbPlay, layoutDownload, layoutExtraControl, layoutForward, layoutPlay, layoutRecord, layoutReplay, playOverlay, progressLoading, recordIndicator);
    }
    // getResourceName turns the id into its full resource name, so the message names the missing
    // view. For example, a layout without record_indicator fails here with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
