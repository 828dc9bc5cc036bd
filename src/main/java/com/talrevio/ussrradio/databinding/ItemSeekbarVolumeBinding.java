/*
 * Declares the typed fields of the item_seekbar_volume layout, two icons and a seek bar, over the
 * data binding base class, and sends each inflate and bind entry point into that library.
 * Overloads without a component supply DataBindingUtil.getDefaultComponent() and delegate to the
 * overloads marked @Deprecated, which call inflateInternal or bind with
 * R.layout.item_seekbar_volume. The library creates the concrete subclass and returns it typed as
 * this class.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrevio.ussrradio.R;
import com.warkiz.widget.IndicatorSeekBar;

public abstract class ItemSeekbarVolumeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgVolumeMax;

  @NonNull
  public final AppCompatImageView imgVolumeOff;

  @NonNull
  public final IndicatorSeekBar seekBarVolume;

  protected ItemSeekbarVolumeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgVolumeMax, AppCompatImageView imgVolumeOff,
      IndicatorSeekBar seekBarVolume) {
    // The base class keeps the component, root and count of observed fields; this class only adds
    // the three views.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgVolumeMax = imgVolumeMax;
    this.imgVolumeOff = imgVolumeOff;
    this.seekBarVolume = seekBarVolume;
  }

  @NonNull
  public static ItemSeekbarVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSeekbarVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_seekbar_volume under root and attaches only when attachToRoot is
    // true.
    return ViewDataBinding.<ItemSeekbarVolumeBinding>inflateInternal(inflater, R.layout.item_seekbar_volume, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSeekbarVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSeekbarVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach: the root is returned unattached, with no layout params from a
    // container.
    return ViewDataBinding.<ItemSeekbarVolumeBinding>inflateInternal(inflater, R.layout.item_seekbar_volume, null, false, component);
  }

  public static ItemSeekbarVolumeBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSeekbarVolumeBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id to the library's bind and casts the result to this abstract type.
    return (ItemSeekbarVolumeBinding)bind(component, view, R.layout.item_seekbar_volume);
  }
}
