/*
 * Binds the fragment_billing_address layout, a NestedScrollView whose one required child is the
 * billing address container. inflate creates the tree and passes its root to bind. bind finds that
 * container, wraps it in an AddressDialogBodyBinding and returns both together, or throws naming
 * the id if the container is absent.
 */
package com.jaldara.emea.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.databinding.AddressDialogBodyBinding;
import com.jaldara.emea.payments.R;

public final class FragmentBillingAddressBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Stores the nested binding, so address fields are reached through it rather than through this
   * class.
   */
  @NonNull
  public final AddressDialogBodyBinding singleBillingAddressContainer;

  private FragmentBillingAddressBinding(@NonNull NestedScrollView rootView,
      @NonNull AddressDialogBodyBinding singleBillingAddressContainer) {
    this.rootView = rootView;
    this.singleBillingAddressContainer = singleBillingAddressContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_billing_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.single_billing_address_container;
      View singleBillingAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleBillingAddressContainer == null) {
        break missingId;
      }
      AddressDialogBodyBinding binding_singleBillingAddressContainer = AddressDialogBodyBinding.bind(singleBillingAddressContainer);

      return new FragmentBillingAddressBinding((NestedScrollView) rootView,
          binding_singleBillingAddressContainer);
    }
    // Only one id is checked, so id here is always single_billing_address_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
