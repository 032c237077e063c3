/*
 * Wraps the item_order_summary_product layout so callers reach its name, price and size text views
 * and its star view through typed final fields instead of repeated lookups. Either inflate
 * overload creates the layout and hands the new root to bind. bind can also be called directly on
 * a view already inflated from this layout. It looks up each required child and builds the binding
 * only when all four are present; otherwise it throws.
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
import com.jaldara.emea.ui.widgets.StarbucksStarView;

public final class ItemOrderSummaryProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productSize;

  @NonNull
  public final StarbucksStarView starView;

  private ItemOrderSummaryProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView productName, @NonNull TextView productPrice, @NonNull TextView productSize,
      @NonNull StarbucksStarView starView) {
    this.rootView = rootView;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productSize = productSize;
    this.starView = starView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSummaryProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSummaryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout parameters from it while the view stays
    // unattached; attaching is then done by addView, so a true attachToParent with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.item_order_summary_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSummaryProductBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves this block, id still
    // names the first missing view and the message below reports it by resource name.
    missingId: {
      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.productSize;
      TextView productSize = ViewBindings.findChildViewById(rootView, id);
      if (productSize == null) {
        break missingId;
      }

      id = R.id.star_view;
      StarbucksStarView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemOrderSummaryProductBinding((ConstraintLayout) rootView, productName,
          productPrice, productSize, starView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
