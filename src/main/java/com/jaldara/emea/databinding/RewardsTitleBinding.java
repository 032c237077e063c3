/*
 * Wraps an inflated rewards_title layout whose ConstraintLayout root holds two guidelines and one
 * title text view, each exposed as a field. The inflate overloads feed bind, which checks the
 * three children in order and throws naming the first missing id.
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

public final class RewardsTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView rewardsLayoutItemTitle;

  private RewardsTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TextView rewardsLayoutItemTitle) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.rewardsLayoutItemTitle = rewardsLayoutItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its layout_ attributes from XML are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach as false returns the root itself; attachToParent true with a null parent fails at the
    // addView below.
    View root = inflater.inflate(R.layout.rewards_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break skips the return and reaches the throw with id holding the failed lookup.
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

      id = R.id.rewards_layout_item_title;
      TextView rewardsLayoutItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLayoutItemTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a ConstraintLayout.
      return new RewardsTitleBinding((ConstraintLayout) rootView, guidelineLeft, guidelineRight,
          rewardsLayoutItemTitle);
    }
    // For example, with both guidelines present but rewards_layout_item_title absent, the message
    // ends in id/rewards_layout_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
