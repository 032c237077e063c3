/*
 * Wraps the review order tax row layout, a ConstraintLayout root with an amount TextView and a
 * label TextView, in a typed holder. The layout ids tax_amount and tax_label become the fields
 * taxAmount and taxLabel. inflate builds the tree and calls bind, which resolves both views by id
 * or throws a NullPointerException naming the first one not found.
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

public final class ReviewOrderPricingTaxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView taxAmount;

  @NonNull
  public final TextView taxLabel;

  private ReviewOrderPricingTaxBinding(@NonNull ConstraintLayout rootView,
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
  public static ReviewOrderPricingTaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewOrderPricingTaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params since attachToRoot is false. Attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.review_order_pricing_tax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewOrderPricingTaxBinding bind(@NonNull View rootView) {
    // Breaks out to report the ID of the first missing view.
    int id;
    missingId: {
      // taxAmount is looked up before taxLabel, so with both missing the message names the
      // tax_amount id.
      id = R.id.tax_amount;
      TextView taxAmount = ViewBindings.findChildViewById(rootView, id);
      if (taxAmount == null) {
        break missingId;
      }

      id = R.id.tax_label;
      TextView taxLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ReviewOrderPricingTaxBinding((ConstraintLayout) rootView, taxAmount, taxLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
