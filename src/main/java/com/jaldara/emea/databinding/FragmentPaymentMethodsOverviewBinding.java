/*
 * Wraps the payment-methods overview layout in a typed holder that exposes its ConstraintLayout
 * root, a left Guideline and a RecyclerView. Both inflate overloads create the view tree and pass
 * its root to bind. bind looks up each child by id and either builds the holder or throws, so a
 * returned binding always has non-null fields.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class FragmentPaymentMethodsOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final RecyclerView paymentMethodsList;

  private FragmentPaymentMethodsOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull RecyclerView paymentMethodsList) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.paymentMethodsList = paymentMethodsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so the parent only supplies layout params; the root is
    // attached by hand below, which needs a non-null parent whenever attachToParent is true,
    // otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payment_methods_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodsOverviewBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is reassigned before every lookup, so a break out of this labeled block
    // leaves id holding the first view that was not found, and later views are not searched.
    missingId: {
      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.payment_methods_list;
      RecyclerView paymentMethodsList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsList == null) {
        break missingId;
      }

      return new FragmentPaymentMethodsOverviewBinding((ConstraintLayout) rootView, guidelineLeft,
          paymentMethodsList);
    }
    // getResourceName returns the package:type/entry form, so a layout without the list produces a
    // message ending in ":id/payment_methods_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
