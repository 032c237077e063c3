/*
 * Gives typed access to the ten named children of the bottom_sheet_payment_options layout, whose
 * root must be a ConstraintLayout. Both inflate overloads create the view tree and pass its root
 * to bind, and bind can also be called on a root inflated elsewhere. bind looks up each child by
 * id in a fixed sequence and constructs the binding only once all of them are found, so every
 * public field is non-null for the life of the instance. A missing child stops the sequence and is
 * reported by resource name; since the fields are final, the set of views never changes after
 * binding.
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.order.R;
import com.jaldara.emea.ui.widgets.StarbucksPricingView;
import com.jaldara.emea.ui.widgets.spinner.custom.impl.DefaultSbxSpinner;
import com.jaldara.emea.ui.widgets.spinner.custom.impl.IconSbxSpinner;

public final class BottomSheetPaymentOptionsBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot; it is the view passed to bind, not a
   * looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addPaymentMethodButton;

  @NonNull
  public final Button addSvcButton;

  @NonNull
  public final DefaultSbxSpinner amountSpinner;

  @NonNull
  public final Space headerSpacing;

  @NonNull
  public final TextView insufficientBalance;

  @NonNull
  public final IconSbxSpinner paymentMethodSpinner;

  @NonNull
  public final IconSbxSpinner paymentOptionsSpinner;

  @NonNull
  public final StarbucksPricingView pricingView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView topUpDoesntCover;

  private BottomSheetPaymentOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addPaymentMethodButton, @NonNull Button addSvcButton,
      @NonNull DefaultSbxSpinner amountSpinner, @NonNull Space headerSpacing,
      @NonNull TextView insufficientBalance, @NonNull IconSbxSpinner paymentMethodSpinner,
      @NonNull IconSbxSpinner paymentOptionsSpinner, @NonNull StarbucksPricingView pricingView,
      @NonNull Button submitButton, @NonNull TextView topUpDoesntCover) {
    this.rootView = rootView;
    this.addPaymentMethodButton = addPaymentMethodButton;
    this.addSvcButton = addSvcButton;
    this.amountSpinner = amountSpinner;
    this.headerSpacing = headerSpacing;
    this.insufficientBalance = insufficientBalance;
    this.paymentMethodSpinner = paymentMethodSpinner;
    this.paymentOptionsSpinner = paymentOptionsSpinner;
    this.pricingView = pricingView;
    this.submitButton = submitButton;
    this.topUpDoesntCover = topUpDoesntCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a container the result is detached; the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's root; a given parent only
    // lends layout params for that root.
    View root = inflater.inflate(R.layout.bottom_sheet_payment_options, parent, false);
    // A true flag requires a non-null parent because the root is added with parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPaymentOptionsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and each stores its id before searching, so if add_svc_button
      // and submit_button were both absent, only add_svc_button is reported: the block is left at
      // the second check and the constructor call is never reached.
      id = R.id.add_payment_method_button;
      Button addPaymentMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodButton == null) {
        break missingId;
      }

      id = R.id.add_svc_button;
      Button addSvcButton = ViewBindings.findChildViewById(rootView, id);
      if (addSvcButton == null) {
        break missingId;
      }

      id = R.id.amount_spinner;
      DefaultSbxSpinner amountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (amountSpinner == null) {
        break missingId;
      }

      id = R.id.header_spacing;
      Space headerSpacing = ViewBindings.findChildViewById(rootView, id);
      if (headerSpacing == null) {
        break missingId;
      }

      id = R.id.insufficient_balance;
      TextView insufficientBalance = ViewBindings.findChildViewById(rootView, id);
      if (insufficientBalance == null) {
        break missingId;
      }

      id = R.id.payment_method_spinner;
      IconSbxSpinner paymentMethodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSpinner == null) {
        break missingId;
      }

      id = R.id.payment_options_spinner;
      IconSbxSpinner paymentOptionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsSpinner == null) {
        break missingId;
      }

      id = R.id.pricing_view;
      StarbucksPricingView pricingView = ViewBindings.findChildViewById(rootView, id);
      if (pricingView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.top_up_doesnt_cover;
      TextView topUpDoesntCover = ViewBindings.findChildViewById(rootView, id);
      if (topUpDoesntCover == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException
      // here even after every child was found.
      return new BottomSheetPaymentOptionsBinding((ConstraintLayout) rootView,
          addPaymentMethodButton, addSvcButton, amountSpinner, headerSpacing, insufficientBalance,
          paymentMethodSpinner, paymentOptionsSpinner, pricingView, submitButton, topUpDoesntCover);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
