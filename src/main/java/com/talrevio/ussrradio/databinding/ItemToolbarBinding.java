/*
 * Wraps one inflated item_toolbar layout as typed references to its Toolbar root and a title text
 * view. The inflate overloads inflate the layout and call bind, which takes the root as the
 * toolbar and looks up only the title by id, throwing if it is absent.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;

public final class ItemToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * The root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final AppCompatTextView toolBarTitle;

  private ItemToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar myToolbar,
      @NonNull AppCompatTextView toolBarTitle) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.toolBarTitle = toolBarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolbarBinding bind(@NonNull View rootView) {
    // The toolbar is the root cast, not searched, so a root of another type throws
    // ClassCastException instead of the missing-view error.
    Toolbar myToolbar = (Toolbar) rootView;

    // Only one child is required, so a single check replaces the labelled block used where several
    // views are looked up.
    int id = R.id.toolBarTitle;
    AppCompatTextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
    if (toolBarTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and myToolbar receive the same Toolbar reference.
    return new ItemToolbarBinding((Toolbar) rootView, myToolbar, toolBarTitle);
  }
}
