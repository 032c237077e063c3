/*
 * Wraps the reward chip item layout, whose root view is itself a RewardsChip, in a holder with no
 * child references. inflate produces that view, and bind only checks it for null and casts it.
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.order.R;
import com.jaldara.emea.order.revieworder.RewardsChip;

public final class ItemReviewOrderRewardChipBinding implements ViewBinding {
  @NonNull
  private final RewardsChip rootView;

  private ItemReviewOrderRewardChipBinding(@NonNull RewardsChip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RewardsChip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewOrderRewardChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewOrderRewardChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_review_order_reward_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewOrderRewardChipBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check makes a null root fail at once
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children to look up, so no missing-id message can arise; a root that is not a
    // RewardsChip throws ClassCastException instead.
    return new ItemReviewOrderRewardChipBinding((RewardsChip) rootView);
  }
}
