/*
 * Declares the typed fields of the item_seekbar_podcast layout, a seek bar and two time labels, on
 * top of the data binding base class, and routes every inflate and bind entry point into that
 * library. Overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * delegate to the overloads marked @Deprecated that take one. Those call ViewDataBinding's
 * inflateInternal or bind with this layout id, and the library hands back an instance of a
 * concrete subclass.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrevio.ussrradio.R;
import com.warkiz.widget.IndicatorSeekBar;

public abstract class ItemSeekbarPodcastBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar seekBarPodcast;

  @NonNull
  public final AppCompatTextView tvCurrentTime;

  @NonNull
  public final AppCompatTextView tvDuration;

  protected ItemSeekbarPodcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar seekBarPodcast, AppCompatTextView tvCurrentTime,
      AppCompatTextView tvDuration) {
    // _localFieldCount is how many observable fields the subclass watches;
    // ItemSeekbarPodcastBindingImpl and ItemSeekbarPodcastBindingLandImpl both pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBarPodcast = seekBarPodcast;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
  }

  @NonNull
  public static ItemSeekbarPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload below, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSeekbarPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_seekbar_podcast under root, attaching only if
    // attachToRoot is true, and returns the binding typed as this class.
    return ViewDataBinding.<ItemSeekbarPodcastBinding>inflateInternal(inflater, R.layout.item_seekbar_podcast, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSeekbarPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSeekbarPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so nothing is attached and no layout params come from a container.
    return ViewDataBinding.<ItemSeekbarPodcastBinding>inflateInternal(inflater, R.layout.item_seekbar_podcast, null, false, component);
  }

  public static ItemSeekbarPodcastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSeekbarPodcastBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the library's static bind with this layout id and casts the result to this
    // abstract type.
    return (ItemSeekbarPodcastBinding)bind(component, view, R.layout.item_seekbar_podcast);
  }
}
