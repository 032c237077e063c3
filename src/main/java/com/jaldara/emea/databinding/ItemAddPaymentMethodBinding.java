/*
 * Binds the add payment method item, whose guideline, image and label are found by id under a
 * ConstraintLayout root. The inflate overloads inflate the item layout and call bind, which
 * callers can also use on an existing view of this layout. bind checks the three ids in order and
 * throws a NullPointerException naming the first one absent. Otherwise it returns a binding whose
 * getRoot is the cast root.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemAddPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same id name as the add billing address item's guideline; each binding searches only
   * its own root, so the two do not collide.
   */
  @NonNull
  public final Guideline guideTextLeft;

  @NonNull
  public final ImageView paymentImage;

  @NonNull
  public final TextView paymentLabel;

  private ItemAddPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideTextLeft, @NonNull ImageView paymentImage,
      @NonNull TextView paymentLabel) {
    this.rootView = rootView;
    this.guideTextLeft = guideTextLeft;
    this.paymentImage = paymentImage;
    this.paymentLabel = paymentLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item's own root because attaching is left to the next step; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: here guide_text_left
      // wins over the other two.
      id = R.id.guide_text_left;
      Guideline guideTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideTextLeft == null) {
        break missingId;
      }

      id = R.id.payment_image;
      ImageView paymentImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentImage == null) {
        break missingId;
      }

      id = R.id.payment_label;
      TextView paymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentLabel == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a root of another type fails with
      // ClassCastException here.
      return new ItemAddPaymentMethodBinding((ConstraintLayout) rootView, guideTextLeft,
          paymentImage, paymentLabel);
    }
    // For example, a missing payment_label leaves id as R.id.payment_label after the first two
    // lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
