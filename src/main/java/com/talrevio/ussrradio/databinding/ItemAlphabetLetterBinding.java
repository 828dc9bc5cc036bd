/*
 * Binds item_alphabet_letter, whose only view is a root TextView, so the binding exposes it only
 * through getRoot and has no child fields.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrevio.ussrradio.R;

public final class ItemAlphabetLetterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemAlphabetLetterBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlphabetLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlphabetLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_alphabet_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlphabetLetterBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView rather than in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a TextView; a view of another type throws
    // ClassCastException.
    return new ItemAlphabetLetterBinding((TextView) rootView);
  }
}
