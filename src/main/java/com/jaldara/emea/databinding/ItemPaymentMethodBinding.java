/*
 * Gives typed access to the item_payment_method layout: a payment image, a label and a Guideline.
 * inflate creates the layout and delegates to bind, which locates all three children before
 * constructing the binding. Callers therefore get either every field filled or an exception naming
 * the first missing id.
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

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideTextLeft;

  @NonNull
  public final ImageView paymentImage;

  @NonNull
  public final TextView paymentLabel;

  private ItemPaymentMethodBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, using parent only for layout parameters; a true
    // attachToParent then adds it explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Guideline is looked up like any other child, so removing it from the layout makes bind
      // throw even though a Guideline draws nothing.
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemPaymentMethodBinding((ConstraintLayout) rootView, guideTextLeft, paymentImage,
          paymentLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
