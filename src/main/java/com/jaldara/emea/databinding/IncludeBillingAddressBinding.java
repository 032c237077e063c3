/*
 * Binds the billing address include layout: two text views found by id, plus its root
 * ConstraintLayout, which is also exposed as the address container. inflate inflates the layout
 * without attaching it, optionally adds it to parent, then calls bind. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class IncludeBillingAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView billingAddress;

  @NonNull
  public final TextView billingAddressLabel;

  /**
   * Same object as rootView, because bind casts the root into this field instead of searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout singleBillingAddressContainer;

  private IncludeBillingAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView billingAddress, @NonNull TextView billingAddressLabel,
      @NonNull ConstraintLayout singleBillingAddressContainer) {
    this.rootView = rootView;
    this.billingAddress = billingAddress;
    this.billingAddressLabel = billingAddressLabel;
    this.singleBillingAddressContainer = singleBillingAddressContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBillingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, not the parent; parent must be non-null
    // when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.include_billing_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBillingAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.billing_address;
      TextView billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }

      id = R.id.billing_address_label;
      TextView billingAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLabel == null) {
        break missingId;
      }

      // Runs only after both text views are found, so a root of the wrong type fails here with
      // ClassCastException and not with the missing-view message.
      ConstraintLayout singleBillingAddressContainer = (ConstraintLayout) rootView;

      return new IncludeBillingAddressBinding((ConstraintLayout) rootView, billingAddress,
          billingAddressLabel, singleBillingAddressContainer);
    }
    // For example, if billing_address_label is missing, id is R.id.billing_address_label and its
    // full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
