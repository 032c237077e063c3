/*
 * Wraps a layout whose root is itself the custom pricing view, so bind has no children to look up.
 * It only checks for null and casts the root. getRoot and pricingView return the same object.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.StarbucksPricingView;

public final class ItemOrderSummaryPriceSummaryBinding implements ViewBinding {
  @NonNull
  private final StarbucksPricingView rootView;

  @NonNull
  public final StarbucksPricingView pricingView;

  private ItemOrderSummaryPriceSummaryBinding(@NonNull StarbucksPricingView rootView,
      @NonNull StarbucksPricingView pricingView) {
    this.rootView = rootView;
    this.pricingView = pricingView;
  }

  @Override
  @NonNull
  public StarbucksPricingView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSummaryPriceSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSummaryPriceSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because the inflater is never asked
    // to attach.
    View root = inflater.inflate(R.layout.item_order_summary_price_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSummaryPriceSummaryBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast without error and produce a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type; the same object then fills
    // both constructor arguments.
    StarbucksPricingView pricingView = (StarbucksPricingView) rootView;

    return new ItemOrderSummaryPriceSummaryBinding((StarbucksPricingView) rootView, pricingView);
  }
}
