/*
 * Declares the data-binding base type for dialog_storage_permission, exposing an AppCompatCheckBox
 * and an info TextView that a subclass passes in through the protected constructor. The inflate
 * and bind overloads form two tiers: the public ones supply DataBindingUtil's default component,
 * and the annotated ones hand the layout ID and component to ViewDataBinding, which inflates or
 * binds and returns the matching subclass. Callers should use getRoot from the base to reach the
 * root view.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrevio.ussrradio.R;

public abstract class DialogStoragePermissionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox cbDontAsk;

  @NonNull
  public final TextView tvInfo;

  protected DialogStoragePermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox cbDontAsk, TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are final and set once here, so they always refer to the views found when the binding
    // was built.
    this.cbDontAsk = cbDontAsk;
    this.tvInfo = tvInfo;
  }

  public static DialogStoragePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component so callers never pass one themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStoragePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen together; when attachToRoot is true the new tree is added to
    // root.
    return ViewDataBinding.<DialogStoragePermissionBinding>inflateInternal(inflater, R.layout.dialog_storage_permission, root, attachToRoot, component);
  }

  public static DialogStoragePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant; routes through the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStoragePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attach false are hard-coded, giving a free-standing view tree.
    return ViewDataBinding.<DialogStoragePermissionBinding>inflateInternal(inflater, R.layout.dialog_storage_permission, null, false, component);
  }

  public static DialogStoragePermissionBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStoragePermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding's static bind is cast to this type; it succeeds only if the
    // view came from dialog_storage_permission.
    return (DialogStoragePermissionBinding)bind(component, view, R.layout.dialog_storage_permission);
  }
}
