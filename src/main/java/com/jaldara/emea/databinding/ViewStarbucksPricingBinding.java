/*
 * Binds a price breakdown laid out in a LinearLayout: four receipt-line rows, a star view, a
 * disclaimer text and two nested LinearLayout containers. Callers inflate the layout or supply a
 * root, and bind resolves all eight children by id before constructing the binding. A single
 * absent child aborts the whole bind with an exception naming it, so a layout change that drops
 * any of these ids breaks every screen using this binding.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.StarbucksReceiptLineView;
import com.jaldara.emea.ui.widgets.StarbucksStarView;

public final class ViewStarbucksPricingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four receipt-line fields share the project's receipt-line view type. A view with a
   * matching id but another class fails with ClassCastException during bind.
   */
  @NonNull
  public final StarbucksReceiptLineView discountLine;

  @NonNull
  public final StarbucksReceiptLineView paymentMethodLine;

  @NonNull
  public final StarbucksStarView starView;

  /**
   * bind checks only that the two containers exist, not what they hold, so an empty container
   * binds without error.
   */
  @NonNull
  public final LinearLayout starsContainer;

  @NonNull
  public final TextView starsDisclaimer;

  @NonNull
  public final StarbucksReceiptLineView subtotalLine;

  @NonNull
  public final LinearLayout taxesContainer;

  @NonNull
  public final StarbucksReceiptLineView totalLine;

  /**
   * Private. bind is the only caller and passes non-null views for all eight arguments.
   */
  private ViewStarbucksPricingBinding(@NonNull LinearLayout rootView,
      @NonNull StarbucksReceiptLineView discountLine,
      @NonNull StarbucksReceiptLineView paymentMethodLine, @NonNull StarbucksStarView starView,
      @NonNull LinearLayout starsContainer, @NonNull TextView starsDisclaimer,
      @NonNull StarbucksReceiptLineView subtotalLine, @NonNull LinearLayout taxesContainer,
      @NonNull StarbucksReceiptLineView totalLine) {
    this.rootView = rootView;
    this.discountLine = discountLine;
    this.paymentMethodLine = paymentMethodLine;
    this.starView = starView;
    this.starsContainer = starsContainer;
    this.starsDisclaimer = starsDisclaimer;
    this.subtotalLine = subtotalLine;
    this.taxesContainer = taxesContainer;
    this.totalLine = totalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStarbucksPricingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStarbucksPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the LinearLayout root. A true attachToParent
    // requires a non-null parent, since addView is invoked on it.
    View root = inflater.inflate(R.layout.view_starbucks_pricing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStarbucksPricingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Eight lookups run in declaration order. If discount_line and total_line were both absent,
      // the first break happens here and the message names discount_line.
      id = R.id.discount_line;
      StarbucksReceiptLineView discountLine = ViewBindings.findChildViewById(rootView, id);
      if (discountLine == null) {
        break missingId;
      }

      id = R.id.payment_method_line;
      StarbucksReceiptLineView paymentMethodLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLine == null) {
        break missingId;
      }

      // The star view sits between the payment line and the containers in lookup order, so its
      // absence is reported before any missing container.
      id = R.id.star_view;
      StarbucksStarView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      id = R.id.stars_container;
      LinearLayout starsContainer = ViewBindings.findChildViewById(rootView, id);
      if (starsContainer == null) {
        break missingId;
      }

      id = R.id.stars_disclaimer;
      TextView starsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (starsDisclaimer == null) {
        break missingId;
      }

      id = R.id.subtotal_line;
      StarbucksReceiptLineView subtotalLine = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLine == null) {
        break missingId;
      }

      id = R.id.taxes_container;
      LinearLayout taxesContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxesContainer == null) {
        break missingId;
      }

      id = R.id.total_line;
      StarbucksReceiptLineView totalLine = ViewBindings.findChildViewById(rootView, id);
      if (totalLine == null) {
        break missingId;
      }

      // Reached only after all eight lookups have passed. The cast fails if the root is not a
      // LinearLayout.
      return new ViewStarbucksPricingBinding((LinearLayout) rootView, discountLine,
          paymentMethodLine, starView, starsContainer, starsDisclaimer, subtotalLine,
          taxesContainer, totalLine);
    }
    // getResourceName turns the id left by the failing step into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
