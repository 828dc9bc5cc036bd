/*
 * Holds typed references to the views of the layout_widget_loading layout, so callers reach its
 * buttons, images, text views, containers and progress bar without repeated lookups. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up all eleven child views in
 * a fixed order and builds the instance. bind can also be called directly on a root inflated
 * elsewhere. All fields are final and set once in the private constructor, so an instance always
 * reflects one view tree.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;

public final class LayoutWidgetLoadingBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is non-null once an instance exists, because bind throws before the
   * constructor runs if any lookup returns null.
   */
  @NonNull
  public final Button btnWidgetNext;

  @NonNull
  public final ImageView btnWidgetPlay;

  @NonNull
  public final Button btnWidgetPrev;

  @NonNull
  public final ImageView imgClickContent;

  @NonNull
  public final ImageView imgWidgetPlay;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutWidgetContent;

  @NonNull
  public final RelativeLayout layoutWidgetControl;

  @NonNull
  public final TextView tvWidgetPremium;

  @NonNull
  public final TextView tvWidgetSong;

  @NonNull
  public final ProgressBar widgetProgressBar;

  /**
   * Reached only from bind, which has already null-checked every argument; the constructor itself
   * checks nothing.
   */
  private LayoutWidgetLoadingBinding(@NonNull FrameLayout rootView, @NonNull Button btnWidgetNext,
      @NonNull ImageView btnWidgetPlay, @NonNull Button btnWidgetPrev,
      @NonNull ImageView imgClickContent, @NonNull ImageView imgWidgetPlay,
      @NonNull RelativeLayout layoutRoot, @NonNull RelativeLayout layoutWidgetContent,
      @NonNull RelativeLayout layoutWidgetControl, @NonNull TextView tvWidgetPremium,
      @NonNull TextView tvWidgetSong, @NonNull ProgressBar widgetProgressBar) {
    this.rootView = rootView;
    this.btnWidgetNext = btnWidgetNext;
    this.btnWidgetPlay = btnWidgetPlay;
    this.btnWidgetPrev = btnWidgetPrev;
    this.imgClickContent = imgClickContent;
    this.imgWidgetPlay = imgWidgetPlay;
    this.layoutRoot = layoutRoot;
    this.layoutWidgetContent = layoutWidgetContent;
    this.layoutWidgetControl = layoutWidgetControl;
    this.tvWidgetPremium = tvWidgetPremium;
    this.tvWidgetSong = tvWidgetSong;
    this.widgetProgressBar = widgetProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build the root's layout params, but attach is always
    // false; attaching is done by addView below, so bind receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.layout_widget_loading, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping
    // construction, while id still holds the ID that failed.
    missingId: {
      // Lookups run in this order and stop at the first miss; e.g. if btn_widget_play and
      // tv_widget_song are both absent, the break happens at btn_widget_play, and that ID is the
      // one named.
      id = R.id.btn_widget_next;
      Button btnWidgetNext = ViewBindings.findChildViewById(rootView, id);
      if (btnWidgetNext == null) {
        break missingId;
      }

      id = R.id.btn_widget_play;
      ImageView btnWidgetPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnWidgetPlay == null) {
        break missingId;
      }

      id = R.id.btn_widget_prev;
      Button btnWidgetPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnWidgetPrev == null) {
        break missingId;
      }

      id = R.id.img_click_content;
      ImageView imgClickContent = ViewBindings.findChildViewById(rootView, id);
      if (imgClickContent == null) {
        break missingId;
      }

      id = R.id.img_widget_play;
      ImageView imgWidgetPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgWidgetPlay == null) {
        break missingId;
      }

      id = R.id.layout_root;
      RelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layout_widget_content;
      RelativeLayout layoutWidgetContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutWidgetContent == null) {
        break missingId;
      }

      id = R.id.layout_widget_control;
      RelativeLayout layoutWidgetControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutWidgetControl == null) {
        break missingId;
      }

      id = R.id.tv_widget_premium;
      TextView tvWidgetPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetPremium == null) {
        break missingId;
      }

      id = R.id.tv_widget_song;
      TextView tvWidgetSong = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetSong == null) {
        break missingId;
      }

      id = R.id.widget_progressBar;
      ProgressBar widgetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (widgetProgressBar == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout; any other type fails this cast with
      // ClassCastException after every child lookup has passed.
      return new LayoutWidgetLoadingBinding((FrameLayout) rootView, btnWidgetNext, btnWidgetPlay,
          btnWidgetPrev, imgClickContent, imgWidgetPlay, layoutRoot, layoutWidgetContent,
          layoutWidgetControl, tvWidgetPremium, tvWidgetSong, widgetProgressBar);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
