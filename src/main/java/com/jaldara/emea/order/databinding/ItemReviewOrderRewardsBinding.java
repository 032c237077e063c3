/*
 * Wraps the rewards item layout, a ConstraintLayout root with five child views that include a
 * ChipGroup of reward chips, in a typed holder. inflate creates the tree and passes it to bind,
 * which resolves every child by id in a fixed order. The holder is built only when all lookups
 * succeed. Otherwise control breaks out at the first null, and the id of that view is reported in
 * a NullPointerException.
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.jaldara.emea.order.R;

public final class ItemReviewOrderRewardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers reach only generic View properties through this field without
   * a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton rewardInfoButton;

  @NonNull
  public final TextView rewardNotificationTextView;

  @NonNull
  public final TextView rewardTitle;

  @NonNull
  public final ChipGroup rewardsChipGroup;

  private ItemReviewOrderRewardsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageButton rewardInfoButton, @NonNull TextView rewardNotificationTextView,
      @NonNull TextView rewardTitle, @NonNull ChipGroup rewardsChipGroup) {
    this.rootView = rootView;
    this.divider = divider;
    this.rewardInfoButton = rewardInfoButton;
    this.rewardNotificationTextView = rewardNotificationTextView;
    this.rewardTitle = rewardTitle;
    this.rewardsChipGroup = rewardsChipGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewOrderRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewOrderRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back directly, with parent supplying only
    // layout params. When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_review_order_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewOrderRewardsBinding bind(@NonNull View rootView) {
    // Breaks out to report the ID of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported. For example, if both divider and
      // rewardsChipGroup are missing, only divider is named, because the block breaks at the first
      // null before later lookups run.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rewardInfoButton;
      ImageButton rewardInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardInfoButton == null) {
        break missingId;
      }

      id = R.id.rewardNotificationTextView;
      TextView rewardNotificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardNotificationTextView == null) {
        break missingId;
      }

      id = R.id.rewardTitle;
      TextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      id = R.id.rewardsChipGroup;
      ChipGroup rewardsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardsChipGroup == null) {
        break missingId;
      }

      // Runs only after all five lookups returned non-null. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ItemReviewOrderRewardsBinding((ConstraintLayout) rootView, divider,
          rewardInfoButton, rewardNotificationTextView, rewardTitle, rewardsChipGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
