/*
 * Binds the item_review_order_product_customisation layout, a ConstraintLayout holding one
 * option's name and price. inflate creates the tree, optionally attaches it, and calls bind, which
 * finds productOptionName and then productOptionPrice by ID. If either is missing it throws a
 * NullPointerException naming the first missing ID, and it casts the root for getRoot().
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

public final class ItemReviewOrderProductCustomisationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView productOptionName;

  @NonNull
  public final TextView productOptionPrice;

  private ItemReviewOrderProductCustomisationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView productOptionName, @NonNull TextView productOptionPrice) {
    this.rootView = rootView;
    this.productOptionName = productOptionName;
    this.productOptionPrice = productOptionPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewOrderProductCustomisationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewOrderProductCustomisationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only provides layout params; parent must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.item_review_order_product_customisation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewOrderProductCustomisationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a failed lookup, break leaves id on that view's ID. With both views missing, id is
    // R.id.productOptionName, because the lookup for productOptionPrice never runs.
    missingId: {
      id = R.id.productOptionName;
      // This returns null when no descendant has the ID; a view of another class throws
      // ClassCastException at this assignment.
      TextView productOptionName = ViewBindings.findChildViewById(rootView, id);
      if (productOptionName == null) {
        break missingId;
      }

      id = R.id.productOptionPrice;
      TextView productOptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (productOptionPrice == null) {
        break missingId;
      }

      // This line runs only when both lookups found their views. It throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemReviewOrderProductCustomisationBinding((ConstraintLayout) rootView,
          productOptionName, productOptionPrice);
    }
    // This resolves the integer ID to its package:id/name form for the message, so a missing price
    // view yields text ending in id/productOptionPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
