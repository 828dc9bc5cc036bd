/*
 * Holds typed references to the views of the fragment_add_radio layout for the data-binding
 * library, and offers static factories that either inflate that layout or wrap a view that is
 * already inflated. The class is abstract, so only a subclass can call the protected constructor,
 * which stores each view once in a final field. Each inflate overload without a component argument
 * fills in DataBindingUtil's default component and delegates to the deprecated overload that takes
 * one, which calls ViewDataBinding.inflateInternal with the layout id; bind follows the same
 * pattern through the inherited bind.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrevio.ussrradio.R;

public abstract class FragmentAddRadioBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnAdd;

  @NonNull
  public final RadioButton cbLiveRadio;

  @NonNull
  public final RadioButton cbMp3;

  @NonNull
  public final AppCompatEditText edRadioLink;

  @NonNull
  public final AppCompatEditText edRadioName;

  @NonNull
  public final AppCompatImageView imgAdd;

  @NonNull
  public final AppCompatTextView tvAdd;

  /**
   * Passes the binding component, root view and local field count up to ViewDataBinding before
   * storing the views, so the base class is set up before any field is read.
   */
  protected FragmentAddRadioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnAdd, RadioButton cbLiveRadio, RadioButton cbMp3,
      AppCompatEditText edRadioLink, AppCompatEditText edRadioName, AppCompatImageView imgAdd,
      AppCompatTextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.cbLiveRadio = cbLiveRadio;
    this.cbMp3 = cbMp3;
    this.edRadioLink = edRadioLink;
    this.edRadioName = edRadioName;
    this.imgAdd = imgAdd;
    this.tvAdd = tvAdd;
  }

  @NonNull
  public static FragmentAddRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adding the default component lets callers without a custom binding component reach the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_add_radio into root, attaching only when attachToRoot is true,
    // and returns the binding typed by the explicit type argument.
    return ViewDataBinding.<FragmentAddRadioBinding>inflateInternal(inflater, R.layout.fragment_add_radio, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new view is left detached and the caller must add the
    // binding's root to a hierarchy itself.
    return ViewDataBinding.<FragmentAddRadioBinding>inflateInternal(inflater, R.layout.fragment_add_radio, null, false, component);
  }

  public static FragmentAddRadioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddRadioBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view built from R.layout.fragment_add_radio instead of inflating a new one.
    return (FragmentAddRadioBinding)bind(component, view, R.layout.fragment_add_radio);
  }
}
