/*
 * Wraps the equalizer_vertical_item layout: a LinearLayout root holding a VerticalSeekBar and two
 * TextViews exposed as tvMaxDb and tvMinDb. inflate builds the tree from the layout resource and
 * delegates to bind, which finds the three children in order and constructs the binding only when
 * all are present. The first missing child ends the search with a NullPointerException that
 * carries its resource name.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.talrevio.ussrradio.R;

public final class EqualizerVerticalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalSeekBar mySeekBar;

  @NonNull
  public final TextView tvMaxDb;

  @NonNull
  public final TextView tvMinDb;

  private EqualizerVerticalItemBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalSeekBar mySeekBar, @NonNull TextView tvMaxDb, @NonNull TextView tvMinDb) {
    this.rootView = rootView;
    this.mySeekBar = mySeekBar;
    this.tvMaxDb = tvMaxDb;
    this.tvMinDb = tvMinDb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqualizerVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqualizerVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is left to the check below; a true flag with a
    // null parent fails on addView.
    View root = inflater.inflate(R.layout.equalizer_vertical_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqualizerVerticalItemBinding bind(@NonNull View rootView) {
    // id tracks the current lookup; if tv_max_db is absent, the search stops there and the message
    // names it even if tv_min_db is also missing.
    int id;
    missingId: {
      id = R.id.mySeekBar;
      VerticalSeekBar mySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mySeekBar == null) {
        break missingId;
      }

      id = R.id.tv_max_db;
      TextView tvMaxDb = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxDb == null) {
        break missingId;
      }

      id = R.id.tv_min_db;
      TextView tvMinDb = ViewBindings.findChildViewById(rootView, id);
      if (tvMinDb == null) {
        break missingId;
      }

      // Only reached with all three children non-null; throws ClassCastException if the root is
      // not a LinearLayout.
      return new EqualizerVerticalItemBinding((LinearLayout) rootView, mySeekBar, tvMaxDb,
          tvMinDb);
    }
    // getResourceName turns the stored id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
