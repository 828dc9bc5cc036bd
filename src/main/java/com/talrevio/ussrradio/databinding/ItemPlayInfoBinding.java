/*
 * Gives typed access to the four views of the item_play_info layout and provides the static
 * factories that create or attach a binding for it through the data-binding runtime. Each inflate
 * or bind overload without a component argument fetches DataBindingUtil's default component and
 * forwards to its deprecated twin. That twin passes R.layout.item_play_info to ViewDataBinding's
 * inflateInternal or bind. The protected constructor stores the views once, so the public fields
 * stay fixed for the binding's life.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrevio.ussrradio.R;

/**
 * Data-binding base for the item_play_info layout; its views are supplied by the concrete
 * binding subclass, never looked up here.
 */
public abstract class ItemPlayInfoBinding extends ViewDataBinding {
  /** The song and artist lines; hidden while an S3 station's track info is locked. */
  @NonNull
  public final LinearLayout layoutInfo;

  /** Shown instead of layoutInfo while locked; a tap asks to unlock. */
  @NonNull
  public final TextView layoutInfoLocked;

  @NonNull
  public final AppCompatTextView tvDragSinger;

  @NonNull
  public final AppCompatTextView tvDragSong;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged. The four views
   * must arrive in parameter order, because two of them share the type AppCompatTextView and a
   * swap would still compile.
   */
  protected ItemPlayInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutInfo, TextView layoutInfoLocked,
      AppCompatTextView tvDragSinger, AppCompatTextView tvDragSong) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutInfo = layoutInfo;
    this.layoutInfoLocked = layoutInfoLocked;
    this.tvDragSinger = tvDragSinger;
    this.tvDragSong = tvDragSong;
  }

  @NonNull
  public static ItemPlayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ItemPlayInfoBinding>inflateInternal(inflater, R.layout.item_play_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPlayInfoBinding>inflateInternal(inflater, R.layout.item_play_info, null, false, component);
  }

  public static ItemPlayInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlayInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPlayInfoBinding)bind(component, view, R.layout.item_play_info);
  }
}
