/*
 * Holds typed handles to two AppCompatImageView buttons and two MaterialRippleLayout views of the
 * item_play_sleep layout, and provides the static factories that build a binding through the
 * data-binding runtime. Overloads without a component argument fetch DataBindingUtil's default
 * component and delegate to the deprecated overloads. Those overloads give
 * R.layout.item_play_sleep to ViewDataBinding. Only the protected constructor sets the fields.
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

import com.balysv.materialripple.MaterialRippleLayout;
import com.talrevio.ussrradio.R;

public abstract class ItemPlaySleepBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnEqualizer;

  @NonNull
  public final AppCompatImageView btnSleep;

  @NonNull
  public final MaterialRippleLayout layoutRippleEqualizer;

  @NonNull
  public final MaterialRippleLayout layoutRippleSleep;

  /**
   * The two AppCompatImageView arguments and the two MaterialRippleLayout arguments share types
   * pairwise, so the compiler cannot catch a swapped order; they must follow the field order
   * exactly.
   */
  protected ItemPlaySleepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnEqualizer, AppCompatImageView btnSleep,
      MaterialRippleLayout layoutRippleEqualizer, MaterialRippleLayout layoutRippleSleep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEqualizer = btnEqualizer;
    this.btnSleep = btnSleep;
    this.layoutRippleEqualizer = layoutRippleEqualizer;
    this.layoutRippleSleep = layoutRippleSleep;
  }

  @NonNull
  public static ItemPlaySleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaySleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlaySleepBinding>inflateInternal(inflater, R.layout.item_play_sleep, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaySleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaySleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with a null parent and attachToRoot false, so the root gets no parent layout params
    // and must be added to a hierarchy by the caller.
    return ViewDataBinding.<ItemPlaySleepBinding>inflateInternal(inflater, R.layout.item_play_sleep, null, false, component);
  }

  public static ItemPlaySleepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlaySleepBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding; the cast relies on R.layout.item_play_sleep
    // producing a binding of this type.
    return (ItemPlaySleepBinding)bind(component, view, R.layout.item_play_sleep);
  }
}
