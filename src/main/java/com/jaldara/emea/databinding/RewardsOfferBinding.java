/*
 * Wraps an inflated rewards offer layout whose ConstraintLayout root holds two guidelines, a
 * caption, an image and a title, and exposes each of them as a typed field. Both inflate overloads
 * end in bind, which looks the children up by id in a fixed order and either builds the binding or
 * throws for the first id it cannot find. The only constructor is private, so every instance comes
 * from bind with all five views present.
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

public final class RewardsOfferBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns the view that was given
   * to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView rewardsOfferCaption;

  @NonNull
  public final ImageView rewardsOfferImage;

  @NonNull
  public final TextView rewardsOfferTitle;

  /**
   * Performs no checks itself; the NonNull annotations hold because bind throws before it could
   * pass a null.
   */
  private RewardsOfferBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TextView rewardsOfferCaption,
      @NonNull ImageView rewardsOfferImage, @NonNull TextView rewardsOfferTitle) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.rewardsOfferCaption = rewardsOfferCaption;
    this.rewardsOfferImage = rewardsOfferImage;
    this.rewardsOfferTitle = rewardsOfferTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false lets parent supply only layout params, and the view is added by hand
    // next, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rewards_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw with id still set; lookups after it are not tried.
    missingId: {
      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.rewards_offer_caption;
      TextView rewardsOfferCaption = ViewBindings.findChildViewById(rootView, id);
      if (rewardsOfferCaption == null) {
        break missingId;
      }

      id = R.id.rewards_offer_image;
      ImageView rewardsOfferImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardsOfferImage == null) {
        break missingId;
      }

      id = R.id.rewards_offer_title;
      TextView rewardsOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsOfferTitle == null) {
        break missingId;
      }

      return new RewardsOfferBinding((ConstraintLayout) rootView, guidelineLeft, guidelineRight,
          rewardsOfferCaption, rewardsOfferImage, rewardsOfferTitle);
    }
    // For example, if guideline_right is absent, id still holds R.id.guideline_right and the
    // message ends in id/guideline_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
