/*
 * Wraps an inflated rewards_status layout and exposes two guidelines, a status text and an expiry
 * text, plus the ConstraintLayout root under both getRoot and widgetRewards. The inflate overloads
 * pass the tree to bind, which finds the four children by id in order and throws for the first one
 * that is absent.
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

public final class RewardsStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView rewardsStatusText;

  @NonNull
  public final TextView starsExpiryText;

  /**
   * Same object as rootView; bind fills it by a cast because the child lookup does not match the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout widgetRewards;

  private RewardsStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TextView rewardsStatusText, @NonNull TextView starsExpiryText,
      @NonNull ConstraintLayout widgetRewards) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.rewardsStatusText = rewardsStatusText;
    this.starsExpiryText = starsExpiryText;
    this.widgetRewards = widgetRewards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach as false returns the inflated root; when attachToParent is true, the following
    // addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.rewards_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out skips the return and hits the throw with id naming the failed lookup; later
    // lookups are not tried.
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

      id = R.id.rewards_status_text;
      TextView rewardsStatusText = ViewBindings.findChildViewById(rootView, id);
      if (rewardsStatusText == null) {
        break missingId;
      }

      id = R.id.stars_expiry_text;
      TextView starsExpiryText = ViewBindings.findChildViewById(rootView, id);
      if (starsExpiryText == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById skips rootView itself, so the root is cast here; a root
      // other than a ConstraintLayout throws ClassCastException.
      ConstraintLayout widgetRewards = (ConstraintLayout) rootView;

      return new RewardsStatusBinding((ConstraintLayout) rootView, guidelineLeft, guidelineRight,
          rewardsStatusText, starsExpiryText, widgetRewards);
    }
    // For example, if stars_expiry_text is missing after the other three are found, the message
    // ends in id/stars_expiry_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
