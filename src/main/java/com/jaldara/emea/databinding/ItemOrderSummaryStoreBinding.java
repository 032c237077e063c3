/*
 * Binds the item_order_summary_store layout, exposing its order date, store address and store name
 * text views and a CircleImageView for the store image as final fields. Inflating runs through the
 * three-argument inflate, which hands the root to bind. bind checks the four children in a fixed
 * order and stops at the first one that is absent, so a binding never holds a null child.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemOrderSummaryStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final CircleImageView storeImage;

  @NonNull
  public final TextView storeName;

  private ItemOrderSummaryStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView orderDate, @NonNull TextView storeAddress,
      @NonNull CircleImageView storeImage, @NonNull TextView storeName) {
    this.rootView = rootView;
    this.orderDate = orderDate;
    this.storeAddress = storeAddress;
    this.storeImage = storeImage;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSummaryStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSummaryStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, so parent still supplies
    // layout parameters when the view stays detached; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_summary_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSummaryStoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run orderDate, storeAddress, storeImage, storeName; if storeAddress is missing, the
    // break leaves id at R.id.storeAddress and the later views are never searched.
    missingId: {
      id = R.id.orderDate;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.storeAddress;
      TextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.storeImage;
      CircleImageView storeImage = ViewBindings.findChildViewById(rootView, id);
      if (storeImage == null) {
        break missingId;
      }

      id = R.id.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      return new ItemOrderSummaryStoreBinding((ConstraintLayout) rootView, orderDate, storeAddress,
          storeImage, storeName);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
