/*
 * Wraps the equalizer_item_preset_name layout, a LinearLayout root holding one TextView exposed as
 * tvName. inflate builds the tree and passes it to bind, which finds that child and returns a
 * binding, or throws a NullPointerException naming tv_name when it is absent.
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

import com.talrevio.ussrradio.R;

public final class EqualizerItemPresetNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  private EqualizerItemPresetNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqualizerItemPresetNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, returning a detached item.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqualizerItemPresetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is done explicitly, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.equalizer_item_preset_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqualizerItemPresetNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required lookup; on failure the break leaves id at tv_name.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new EqualizerItemPresetNameBinding((LinearLayout) rootView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
