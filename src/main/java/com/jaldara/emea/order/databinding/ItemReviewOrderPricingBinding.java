/*
 * Gives typed access to the item_review_order_pricing layout: a LinearLayout root holding a
 * delivery-type ToggleSwitch and a pricing view. inflate builds the tree without attaching, adds
 * it to the parent only on request, then passes it to bind. bind looks up each child by ID, and a
 * missing one ends in a NullPointerException naming that ID. pricingLayout is not looked up; it is
 * the root itself, so it and getRoot() are one object.
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;
import com.jaldara.emea.order.R;
import com.jaldara.emea.ui.widgets.StarbucksPricingView;

public final class ItemReviewOrderPricingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleSwitch deliveryTypeSwitch;

  @NonNull
  public final LinearLayout pricingLayout;

  @NonNull
  public final StarbucksPricingView pricingView;

  private ItemReviewOrderPricingBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleSwitch deliveryTypeSwitch, @NonNull LinearLayout pricingLayout,
      @NonNull StarbucksPricingView pricingView) {
    this.rootView = rootView;
    this.deliveryTypeSwitch = deliveryTypeSwitch;
    this.pricingLayout = pricingLayout;
    this.pricingView = pricingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewOrderPricingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewOrderPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here; attaching is done by addView below, which
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_review_order_pricing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewOrderPricingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so the
    // code after the block reports the first view that is missing, in field order.
    missingId: {
      id = R.id.deliveryTypeSwitch;
      ToggleSwitch deliveryTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypeSwitch == null) {
        break missingId;
      }

      // The root is reused instead of searched for; a root that is not a LinearLayout fails here
      // with a ClassCastException.
      LinearLayout pricingLayout = (LinearLayout) rootView;

      id = R.id.pricing_view;
      StarbucksPricingView pricingView = ViewBindings.findChildViewById(rootView, id);
      if (pricingView == null) {
        break missingId;
      }

      return new ItemReviewOrderPricingBinding((LinearLayout) rootView, deliveryTypeSwitch,
          pricingLayout, pricingView);
    }
    // getResourceName turns the numeric ID into a package:id/name string, so if only the pricing
    // view is absent the message ends in id/pricing_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
