/*
 * Binds the views of the li_billing_address layout to typed public fields under a ConstraintLayout
 * root: three guidelines, two images and five text labels. Either inflate overload inflates the
 * layout detached, optionally adds it to a parent, then hands the root to bind. bind finds every
 * child by ID and fails with a NullPointerException naming the first one absent. All fields are
 * final and set once in the private constructor, so a binding keeps pointing at the views it was
 * built from.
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

public final class LiBillingAddressBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address1Label;

  @NonNull
  public final TextView address2Label;

  @NonNull
  public final ImageView billingAddressImage;

  @NonNull
  public final ImageView detailArrowImage;

  @NonNull
  public final TextView fullNameLabel;

  @NonNull
  public final Guideline guideTextLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView phoneNumberLabel;

  @NonNull
  public final TextView postalcodeCityLabel;

  @NonNull
  public final Guideline textGuidelineRight;

  private LiBillingAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView address1Label, @NonNull TextView address2Label,
      @NonNull ImageView billingAddressImage, @NonNull ImageView detailArrowImage,
      @NonNull TextView fullNameLabel, @NonNull Guideline guideTextLeft,
      @NonNull Guideline guidelineRight, @NonNull TextView phoneNumberLabel,
      @NonNull TextView postalcodeCityLabel, @NonNull Guideline textGuidelineRight) {
    this.rootView = rootView;
    this.address1Label = address1Label;
    this.address2Label = address2Label;
    this.billingAddressImage = billingAddressImage;
    this.detailArrowImage = detailArrowImage;
    this.fullNameLabel = fullNameLabel;
    this.guideTextLeft = guideTextLeft;
    this.guidelineRight = guidelineRight;
    this.phoneNumberLabel = phoneNumberLabel;
    this.postalcodeCityLabel = postalcodeCityLabel;
    this.textGuidelineRight = textGuidelineRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiBillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes have no parent to build LayoutParams from,
    // so a caller who adds this view later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiBillingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even with a parent, so the parent only supplies
    // LayoutParams. Attaching is left to addView below, so the inflated view is returned rather
    // than the parent.
    View root = inflater.inflate(R.layout.li_billing_address, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiBillingAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups run in a fixed order, so when several IDs are absent only the first is reported. For
    // example, with both full_name_label and phone_number_label gone, the message names
    // full_name_label.
    missingId: {
      id = R.id.address1_label;
      TextView address1Label = ViewBindings.findChildViewById(rootView, id);
      if (address1Label == null) {
        break missingId;
      }

      id = R.id.address2_label;
      TextView address2Label = ViewBindings.findChildViewById(rootView, id);
      if (address2Label == null) {
        break missingId;
      }

      id = R.id.billing_address_image;
      ImageView billingAddressImage = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressImage == null) {
        break missingId;
      }

      id = R.id.detail_arrow_image;
      ImageView detailArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (detailArrowImage == null) {
        break missingId;
      }

      id = R.id.full_name_label;
      TextView fullNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (fullNameLabel == null) {
        break missingId;
      }

      id = R.id.guide_text_left;
      Guideline guideTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideTextLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.phone_number_label;
      TextView phoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.postalcode_city_label;
      TextView postalcodeCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (postalcodeCityLabel == null) {
        break missingId;
      }

      id = R.id.text_guideline_right;
      Guideline textGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (textGuidelineRight == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new LiBillingAddressBinding((ConstraintLayout) rootView, address1Label, address2Label,
          billingAddressImage, detailArrowImage, fullNameLabel, guideTextLeft, guidelineRight,
          phoneNumberLabel, postalcodeCityLabel, textGuidelineRight);
    }
    // id still holds the ID whose lookup returned null, so getResourceName yields a
    // package:id/entry name such as one ending in id/address1_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
