/*
 * Declares the data-binding base type for dialog_term_of_condition, whose only exposed child is
 * the tvTermInfo TextView, handed in by a subclass through the protected constructor. Public
 * inflate and bind calls supply DataBindingUtil's default component and forward to the annotated
 * overloads, which pass the layout ID to ViewDataBinding to inflate or bind and return the
 * matching subclass.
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

public abstract class DialogTermOfConditionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTermInfo;

  protected DialogTermOfConditionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTermInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once in construction; the field never changes after.
    this.tvTermInfo = tvTermInfo;
  }

  public static DialogTermOfConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTermOfConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds and binds the tree together; attachToRoot true adds it to root.
    return ViewDataBinding.<DialogTermOfConditionBinding>inflateInternal(inflater, R.layout.dialog_term_of_condition, root, attachToRoot, component);
  }

  public static DialogTermOfConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTermOfConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the root gets no parent layout params.
    return ViewDataBinding.<DialogTermOfConditionBinding>inflateInternal(inflater, R.layout.dialog_term_of_condition, null, false, component);
  }

  public static DialogTermOfConditionBinding bind(@NonNull View view) {
    // For a view inflated elsewhere; binds it with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTermOfConditionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from dialog_term_of_condition.
    return (DialogTermOfConditionBinding)bind(component, view, R.layout.dialog_term_of_condition);
  }
}
