/*
 * Binds the add billing address item: its root ConstraintLayout, exposed as the address container,
 * plus a guideline and a label found by id. inflate inflates the item layout, optionally attaches
 * it to parent, then binds it. bind casts the root first, then checks the two ids in order and
 * throws on the first missing one.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemAddBillingAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root into it rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout addAddressContainer;

  @NonNull
  public final Guideline guideTextLeft;

  @NonNull
  public final TextView label;

  private ItemAddBillingAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addAddressContainer, @NonNull Guideline guideTextLeft,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.addAddressContainer = addAddressContainer;
    this.guideTextLeft = guideTextLeft;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddBillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddBillingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item's own root; a true attachToParent with a null parent
    // reaches addView on null.
    View root = inflater.inflate(R.layout.item_add_billing_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddBillingAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout addAddressContainer = (ConstraintLayout) rootView;

      id = R.id.guide_text_left;
      Guideline guideTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideTextLeft == null) {
        break missingId;
      }

      // R.id values are shared by name across layouts, but the lookup covers only this root's
      // subtree, so another layout's label cannot match.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ItemAddBillingAddressBinding((ConstraintLayout) rootView, addAddressContainer,
          guideTextLeft, label);
    }
    // Every break comes after an assignment to id, which Java's definite-assignment rule needs
    // before id is read here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
