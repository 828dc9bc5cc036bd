/*
 * Declares the data-binding class for item_download_process, which exposes a cancel text button, a
 * CircularProgressView, a background LinearLayout and percentage and title texts. Unlike the view
 * bindings beside it, the class is abstract and extends ViewDataBinding, so its instances come
 * from ViewDataBinding's inflateInternal and bind rather than from a constructor called here. Each
 * non-deprecated overload delegates to a deprecated one that takes an explicit binding component,
 * passing DataBindingUtil.getDefaultComponent().
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.ypylibs.view.CircularProgressView;

public abstract class ItemDownloadProcessBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final CircularProgressView circleView;

  @NonNull
  public final LinearLayout layoutDownloadBg;

  @NonNull
  public final AppCompatTextView tvPercentage;

  @NonNull
  public final AppCompatTextView tvTitleDownload;

  /**
   * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding; the caller
   * supplies the five child views ready-made instead of this class looking them up.
   */
  protected ItemDownloadProcessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnCancel, CircularProgressView circleView, LinearLayout layoutDownloadBg,
      AppCompatTextView tvPercentage, AppCompatTextView tvTitleDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.circleView = circleView;
    this.layoutDownloadBg = layoutDownloadBg;
    this.tvPercentage = tvPercentage;
    this.tvTitleDownload = tvTitleDownload;
  }

  @NonNull
  public static ItemDownloadProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id item_download_process tells inflateInternal which layout to inflate, and the
    // type argument fixes the returned binding type.
    return ViewDataBinding.<ItemDownloadProcessBinding>inflateInternal(inflater, R.layout.item_download_process, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDownloadProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false inflates the view detached, matching the one-argument inflate.
    return ViewDataBinding.<ItemDownloadProcessBinding>inflateInternal(inflater, R.layout.item_download_process, null, false, component);
  }

  public static ItemDownloadProcessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDownloadProcessBinding bind(@NonNull View view, @Nullable Object component) {
    // This is ViewDataBinding's static bind, given the layout id, and its result is cast to this
    // class.
    return (ItemDownloadProcessBinding)bind(component, view, R.layout.item_download_process);
  }
}
