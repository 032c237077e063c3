/*
 * Exposes the RecyclerView with id billing_addresses_list inside the
 * billing_address_overview_fragment layout, whose root is a ConstraintLayout. inflate builds the
 * tree from the layout resource and passes it to bind. bind finds the list by id and either wraps
 * it or throws with the list's resource name.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class BillingAddressOverviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView billingAddressesList;

  private BillingAddressOverviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView billingAddressesList) {
    this.rootView = rootView;
    this.billingAddressesList = billingAddressesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingAddressOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingAddressOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.billing_address_overview_fragment, parent, false);
    // attachToParent true needs a non-null parent; with false the root stays detached and the
    // caller adds it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingAddressOverviewFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The only required lookup; when it fails, id holds this id for the message below.
      id = R.id.billing_addresses_list;
      RecyclerView billingAddressesList = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressesList == null) {
        break missingId;
      }

      // The root is cast only after the list is found, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view error.
      return new BillingAddressOverviewFragmentBinding((ConstraintLayout) rootView,
          billingAddressesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
