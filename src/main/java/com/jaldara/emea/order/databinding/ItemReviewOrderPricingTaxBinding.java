/*
 * Binds the item_review_order_pricing_tax layout, a ConstraintLayout with a tax label and a tax
 * amount text. inflate creates the tree, optionally adds it to the parent, and hands it to bind,
 * which finds both TextViews by ID and casts the root.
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

public final class ItemReviewOrderPricingTaxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView taxAmount;

  @NonNull
  public final TextView taxLabel;

  private ItemReviewOrderPricingTaxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView taxAmount, @NonNull TextView taxLabel) {
    this.rootView = rootView;
    this.taxAmount = taxAmount;
    this.taxLabel = taxLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewOrderPricingTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewOrderPricingTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the layout params, and it must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.item_review_order_pricing_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewOrderPricingTaxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks here with id left on the missing view's ID. tax_amount is checked
    // first, so when both views are absent only tax_amount is reported.
    missingId: {
      id = R.id.tax_amount;
      // The result is null when no view under the root has this ID; a view of another type fails
      // the assignment with a ClassCastException.
      TextView taxAmount = ViewBindings.findChildViewById(rootView, id);
      if (taxAmount == null) {
        break missingId;
      }

      id = R.id.tax_label;
      TextView taxLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemReviewOrderPricingTaxBinding((ConstraintLayout) rootView, taxAmount, taxLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
