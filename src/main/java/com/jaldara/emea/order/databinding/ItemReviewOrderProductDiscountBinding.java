/*
 * Binds the item_review_order_product_discount layout, a ConstraintLayout with a discount label
 * and a discount price text. inflate creates the tree, optionally attaches it, and calls bind.
 * bind looks up the label, then the price, and throws a NullPointerException naming the first ID
 * it cannot find. The root is cast for getRoot().
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.order.R;

public final class ItemReviewOrderProductDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView productDiscountLabel;

  @NonNull
  public final TextView productDiscountPrice;

  private ItemReviewOrderProductDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView productDiscountLabel, @NonNull TextView productDiscountPrice) {
    this.rootView = rootView;
    this.productDiscountLabel = productDiscountLabel;
    this.productDiscountPrice = productDiscountPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewOrderProductDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewOrderProductDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView below does it, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_review_order_product_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewOrderProductDiscountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks out with id still on the ID just searched. The label is checked
    // before the price, so a layout lacking both reports productDiscountLabel.
    missingId: {
      id = R.id.productDiscountLabel;
      // findChildViewById returns null when nothing under the root has this ID. A view that is not
      // a TextView throws ClassCastException here instead.
      TextView productDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (productDiscountLabel == null) {
        break missingId;
      }

      id = R.id.productDiscountPrice;
      TextView productDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (productDiscountPrice == null) {
        break missingId;
      }

      // This line runs only after both views are found. The root cast throws if the layout's root
      // is not a ConstraintLayout.
      return new ItemReviewOrderProductDiscountBinding((ConstraintLayout) rootView,
          productDiscountLabel, productDiscountPrice);
    }
    // getResourceName gives the package:id/name string, so a missing price view produces a message
    // ending in id/productDiscountPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
