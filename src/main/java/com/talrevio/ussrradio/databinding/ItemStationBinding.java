/*
 * Wraps one inflated item_station layout as typed references to a card, a favourite button, two
 * text views, an icon and a gradient view. The inflate overloads inflate the layout and then call
 * bind, which looks up each required child by id and throws if any is absent. stationCard is not
 * looked up: it is the root itself, so stationCard and getRoot() return the same object.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrevio.ussrradio.R;

public final class ItemStationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final TextView genreName;

  @NonNull
  public final View gradientBackground;

  @NonNull
  public final MaterialCardView stationCard;

  @NonNull
  public final ImageView stationIcon;

  @NonNull
  public final TextView stationName;

  private ItemStationBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton favoriteButton, @NonNull TextView genreName,
      @NonNull View gradientBackground, @NonNull MaterialCardView stationCard,
      @NonNull ImageView stationIcon, @NonNull TextView stationName) {
    this.rootView = rootView;
    this.favoriteButton = favoriteButton;
    this.genreName = genreName;
    this.gradientBackground = gradientBackground;
    this.stationCard = stationCard;
    this.stationIcon = stationIcon;
    this.stationName = stationName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done below, and parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name
    int id;
    // A null lookup breaks to the throw after this block with id still set to the failing view,
    // checked in the order favoriteButton, genreName, gradientBackground, stationIcon,
    // stationName.
    missingId: {
      id = R.id.favoriteButton;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.genreName;
      TextView genreName = ViewBindings.findChildViewById(rootView, id);
      if (genreName == null) {
        break missingId;
      }

      id = R.id.gradientBackground;
      View gradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (gradientBackground == null) {
        break missingId;
      }

      // The card is the root, cast rather than searched, so there is no missing-id case for it; a
      // root that is not a MaterialCardView throws ClassCastException here.
      MaterialCardView stationCard = (MaterialCardView) rootView;

      id = R.id.stationIcon;
      ImageView stationIcon = ViewBindings.findChildViewById(rootView, id);
      if (stationIcon == null) {
        break missingId;
      }

      id = R.id.stationName;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      // The root is cast again for rootView, giving the same reference as stationCard.
      return new ItemStationBinding((MaterialCardView) rootView, favoriteButton, genreName,
          gradientBackground, stationCard, stationIcon, stationName);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
