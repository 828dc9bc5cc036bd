/*
 * Wraps the dialog_exit layout, a LinearLayout root holding two MaterialButtons, an ImageView and
 * a TextView, and exposes those four children as final fields. Callers either inflate, which
 * builds the view tree and hands it to bind, or call bind on a tree they already have; both routes
 * end in the private constructor, so an instance exists only when every child was found. Lookup
 * fails fast with a NullPointerException naming the first absent ID.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talrevio.ussrradio.R;

public final class DialogExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnExit;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvExitMessage;

  private DialogExitBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnExit, @NonNull ImageView imgIcon,
      @NonNull TextView tvExitMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnExit = btnExit;
    this.imgIcon = imgIcon;
    this.tvExitMessage = tvExitMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params suited to
    // the parent's type while leaving attachment to the check below; a true flag with a null
    // parent fails on addView.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the one that was not
    // found; if btnExit is absent, for example, the message names btnExit rather than btnCancel.
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnExit;
      MaterialButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvExitMessage;
      TextView tvExitMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvExitMessage == null) {
        break missingId;
      }

      // The cast assumes the supplied view is this layout's LinearLayout root, and any other type
      // throws ClassCastException; findChildViewById searched only the root's descendants, never
      // the root itself.
      return new DialogExitBinding((LinearLayout) rootView, btnCancel, btnExit, imgIcon,
          tvExitMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
