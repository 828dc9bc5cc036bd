/*
 * Binds the item_progress_bar layout: a RelativeLayout root, a second RelativeLayout found by
 * layout_root_dialog, a CircularProgressBar from the app's ypylibs.view package and a message
 * TextView. Creation follows a single path, from inflate to bind. bind requires all three children
 * and throws with the resource name of the first one missing.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.ypylibs.view.CircularProgressBar;

public final class ItemProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutRootDialog;

  @NonNull
  public final CircularProgressBar progressBar1;

  @NonNull
  public final TextView tvMessage;

  /**
   * rootView and layoutRootDialog are both RelativeLayout, so passing them in swapped order would
   * compile; bind passes the cast root first and the looked-up child second.
   */
  private ItemProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutRootDialog, @NonNull CircularProgressBar progressBar1,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.layoutRootDialog = layoutRootDialog;
    this.progressBar1 = progressBar1;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order layout_root_dialog, progressBar1, tv_message. The first null breaks
    // out of this block with id naming that view, so later IDs are never searched.
    missingId: {
      id = R.id.layout_root_dialog;
      RelativeLayout layoutRootDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutRootDialog == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      CircularProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ItemProgressBarBinding((RelativeLayout) rootView, layoutRootDialog, progressBar1,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
