/*
 * Binds the item_premium layout to twelve typed child views plus its RelativeLayout root using
 * view binding. inflate creates the tree detached, optionally adds it to the parent, and hands it
 * to bind. bind resolves the IDs one by one in a fixed order and builds the binding only when all
 * twelve are found. Otherwise it throws a NullPointerException that names the first absent ID.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;

public final class ItemPremiumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnBuy;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView icBuy;

  @NonNull
  public final ImageView imgMember;

  @NonNull
  public final LinearLayout layoutBuy;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvInfo1;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvInfo3;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvPrice;

  /**
   * The constructor is private, so bind is the only way to create a binding. Nine parameters share
   * one of two types, TextView or RelativeLayout, so argument order is the only guard against
   * swapped fields.
   */
  private ItemPremiumBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnBuy,
      @NonNull CardView cardView, @NonNull AppCompatTextView icBuy, @NonNull ImageView imgMember,
      @NonNull LinearLayout layoutBuy, @NonNull RelativeLayout layoutRoot, @NonNull TextView tvBuy,
      @NonNull TextView tvInfo1, @NonNull TextView tvInfo2, @NonNull TextView tvInfo3,
      @NonNull TextView tvMember, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.cardView = cardView;
    this.icBuy = icBuy;
    this.imgMember = imgMember;
    this.layoutBuy = layoutBuy;
    this.layoutRoot = layoutRoot;
    this.tvBuy = tvBuy;
    this.tvInfo1 = tvInfo1;
    this.tvInfo2 = tvInfo2;
    this.tvInfo3 = tvInfo3;
    this.tvMember = tvMember;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the returned view is the layout's
    // own root; attaching, when asked, happens through addView on the next lines.
    View root = inflater.inflate(R.layout.item_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labeled block at the first lookup that returns null, and id still holds
    // that lookup's ID for the error message built after the block. For example, if tv_info2 is
    // absent, btn_buy through tv_info1 are found and the break leaves id equal to R.id.tv_info2.
    // The exception then names that resource even if tv_info3 is also missing.
    missingId: {
      id = R.id.btn_buy;
      RelativeLayout btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ic_buy;
      AppCompatTextView icBuy = ViewBindings.findChildViewById(rootView, id);
      if (icBuy == null) {
        break missingId;
      }

      id = R.id.img_member;
      ImageView imgMember = ViewBindings.findChildViewById(rootView, id);
      if (imgMember == null) {
        break missingId;
      }

      id = R.id.layout_buy;
      LinearLayout layoutBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuy == null) {
        break missingId;
      }

      // layout_root is looked up below the root, so it is a separate RelativeLayout from rootView
      // rather than the root itself.
      id = R.id.layout_root;
      RelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_info1;
      TextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = R.id.tv_info2;
      TextView tvInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo2 == null) {
        break missingId;
      }

      id = R.id.tv_info3;
      TextView tvInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo3 == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemPremiumBinding((RelativeLayout) rootView, btnBuy, cardView, icBuy, imgMember,
          layoutBuy, layoutRoot, tvBuy, tvInfo1, tvInfo2, tvInfo3, tvMember, tvPrice);
    }
    // getResourceName gives the ID in its full package:type/entry form, so the message identifies
    // the missing view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
