/*
 * Wraps the fragment_counties layout, whose root is a RelativeLayout, in a view-binding object
 * that exposes its progress bar and countries list. inflate creates the view tree and then calls
 * bind, which looks up each required child by id and builds the object only when all of them are
 * found. Otherwise it throws, naming the id that was missing.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;

public final class FragmentCountiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerViewCountries;

  private FragmentCountiesBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressbar, @NonNull RecyclerView recyclerViewCountries) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.recyclerViewCountries = recyclerViewCountries;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountiesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params of the inflated root are not resolved against any
    // container, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the layout root is returned
    // rather than the parent; the addView below does the attaching. attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_counties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountiesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path with id still
    // holding the id that was not found. For example, if progressbar is present but
    // recycler_view_countries is not, id is R.id.recycler_view_countries when the block exits.
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recycler_view_countries;
      RecyclerView recyclerViewCountries = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCountries == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentCountiesBinding((RelativeLayout) rootView, progressbar,
          recyclerViewCountries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
