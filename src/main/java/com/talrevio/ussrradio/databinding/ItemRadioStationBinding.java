/*
 * Wraps one inflated item_radio_station layout as typed references to its card root, two buttons,
 * two text views and an icon, so callers reach those views without repeated id lookups. Callers
 * either inflate the layout through an inflate overload, and both overloads end in bind, or hand
 * an already inflated view straight to bind. bind resolves each required child by id and builds
 * the instance only when all five are found; otherwise it throws, so a constructed binding never
 * holds a null view.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.talrevio.ussrradio.R;

public final class ItemRadioStationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton favoriteButton;

  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final TextView stationGenreTextView;

  @NonNull
  public final ImageView stationIconView;

  @NonNull
  public final TextView stationTitleTextView;

  private ItemRadioStationBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton favoriteButton, @NonNull MaterialButton playButton,
      @NonNull TextView stationGenreTextView, @NonNull ImageView stationIconView,
      @NonNull TextView stationTitleTextView) {
    this.rootView = rootView;
    this.favoriteButton = favoriteButton;
    this.playButton = playButton;
    this.stationGenreTextView = stationGenreTextView;
    this.stationIconView = stationIconView;
    this.stationTitleTextView = stationTitleTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioStationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // while attachment is left to the step below; parent must be non-null whenever attachToParent
    // is true, or addView throws.
    View root = inflater.inflate(R.layout.item_radio_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioStationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name
    int id;
    // Each lookup overwrites id before searching, and a null result breaks out of this labelled
    // block to the throw after it, so the error names the first missing view in the order
    // favoriteButton, playButton, stationGenreTextView, stationIconView, stationTitleTextView.
    missingId: {
      id = R.id.favoriteButton;
      MaterialButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      MaterialButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.stationGenreTextView;
      TextView stationGenreTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationGenreTextView == null) {
        break missingId;
      }

      id = R.id.stationIconView;
      ImageView stationIconView = ViewBindings.findChildViewById(rootView, id);
      if (stationIconView == null) {
        break missingId;
      }

      id = R.id.stationTitleTextView;
      TextView stationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView, even when all
      // five children were found.
      return new ItemRadioStationBinding((MaterialCardView) rootView, favoriteButton, playButton,
          stationGenreTextView, stationIconView, stationTitleTextView);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
