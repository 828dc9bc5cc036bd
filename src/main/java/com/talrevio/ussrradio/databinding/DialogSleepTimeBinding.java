/*
 * Declares the data-binding base type for dialog_sleep_time, holding the SeekArc and info TextView
 * as final fields that a subclass supplies through the protected constructor. Every inflate and
 * bind overload funnels into ViewDataBinding with this layout ID, substituting DataBindingUtil's
 * default component when none is passed, so the concrete subclass returned is resolved by the data
 * binding library.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrevio.ussrradio.R;
import com.triggertrap.seekarc.SeekArc;

public abstract class DialogSleepTimeBinding extends ViewDataBinding {
  @NonNull
  public final SeekArc seekSleep;

  @NonNull
  public final TextView tvInfo;

  protected DialogSleepTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekArc seekSleep, TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekSleep = seekSleep;
    this.tvInfo = tvInfo;
  }

  public static DialogSleepTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSleepTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout against root with the given attach flag and binds the
    // result in one step.
    return ViewDataBinding.<DialogSleepTimeBinding>inflateInternal(inflater, R.layout.dialog_sleep_time, root, attachToRoot, component);
  }

  public static DialogSleepTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSleepTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: null parent and attach false are fixed here.
    return ViewDataBinding.<DialogSleepTimeBinding>inflateInternal(inflater, R.layout.dialog_sleep_time, null, false, component);
  }

  public static DialogSleepTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSleepTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout ID resolving to a DialogSleepTimeBinding subclass; this calls
    // ViewDataBinding's static bind helper, not the overload above.
    return (DialogSleepTimeBinding)bind(component, view, R.layout.dialog_sleep_time);
  }
}
