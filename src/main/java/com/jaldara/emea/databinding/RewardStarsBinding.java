/*
 * Binds the reward_stars layout: its ConstraintLayout root plus a Guideline, an ImageView and
 * three TextViews found by ID. Both inflate overloads end in bind, which collects the five
 * children in a fixed order and wraps them, with the root, in a new instance. It throws a
 * NullPointerException naming the first ID it could not find.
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

public final class RewardStarsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is required just like the visible children: a layout without guideline2 fails in
   * bind, whether or not this field is ever read.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView howRewardsWork;

  @NonNull
  public final TextView rewardsAmount;

  @NonNull
  public final ImageView rewardsStar;

  @NonNull
  public final TextView rewardsTitle;

  private RewardStarsBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline2,
      @NonNull TextView howRewardsWork, @NonNull TextView rewardsAmount,
      @NonNull ImageView rewardsStar, @NonNull TextView rewardsTitle) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.howRewardsWork = howRewardsWork;
    this.rewardsAmount = rewardsAmount;
    this.rewardsStar = rewardsStar;
    this.rewardsTitle = rewardsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardStarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the root is added to parent before bind
   * runs, so a missing ID throws with the view already attached.
   */
  @NonNull
  public static RewardStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reward_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardStarsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the ID that failed. The lookups run
    // guideline2, how_rewards_work, rewards_amount, rewards_star, rewards_title, and only the
    // first null one is reported.
    int id;
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.how_rewards_work;
      TextView howRewardsWork = ViewBindings.findChildViewById(rootView, id);
      if (howRewardsWork == null) {
        break missingId;
      }

      id = R.id.rewards_amount;
      TextView rewardsAmount = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAmount == null) {
        break missingId;
      }

      id = R.id.rewards_star;
      ImageView rewardsStar = ViewBindings.findChildViewById(rootView, id);
      if (rewardsStar == null) {
        break missingId;
      }

      id = R.id.rewards_title;
      TextView rewardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTitle == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new RewardStarsBinding((ConstraintLayout) rootView, guideline2, howRewardsWork,
          rewardsAmount, rewardsStar, rewardsTitle);
    }
    // getResourceName yields package:id/entry, so a missing rewards_star view gives a message
    // ending in id/rewards_star.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
