/*
 * Binds the item_purchase layout, a LinearLayout root with two TextViews looked up by the IDs
 * purchaseId and purchaseState. inflate creates the tree without attaching, adds it to the parent
 * only when asked, and passes it to bind. bind returns a binding only when both views are present.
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

public final class ItemPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView purchaseId;

  @NonNull
  public final TextView purchaseState;

  private ItemPurchaseBinding(@NonNull LinearLayout rootView, @NonNull TextView purchaseId,
      @NonNull TextView purchaseState) {
    this.rootView = rootView;
    this.purchaseId = purchaseId;
    this.purchaseState = purchaseState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so inflate returns the layout
    // root that bind expects instead of the parent.
    View root = inflater.inflate(R.layout.item_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // The block ends with a return, so the code after it runs only after a break; id then names
    // the lookup that returned null.
    missingId: {
      id = R.id.purchaseId;
      TextView purchaseId = ViewBindings.findChildViewById(rootView, id);
      if (purchaseId == null) {
        break missingId;
      }

      id = R.id.purchaseState;
      TextView purchaseState = ViewBindings.findChildViewById(rootView, id);
      if (purchaseState == null) {
        break missingId;
      }

      return new ItemPurchaseBinding((LinearLayout) rootView, purchaseId, purchaseState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
