/*
 * Collects the rewards-progress layout's views under one object: a ConstraintLayout root, two
 * custom star views and three labels. inflate parses the layout, optionally adds it to a parent
 * and passes the root to bind. bind resolves the five children in declaration order and throws on
 * the first one that cannot be found, naming it by resource name.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.StarbucksStarView;

public final class ViewRewardsProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two star fields share the project's custom star view type. bind only locates them and
   * leaves their contents untouched.
   */
  @NonNull
  public final StarbucksStarView rewardStarsEarned;

  @NonNull
  public final TextView rewardStarsEarnedLabel;

  @NonNull
  public final StarbucksStarView rewardStarsNeeded;

  @NonNull
  public final TextView rewardStarsNeededLabel;

  @NonNull
  public final TextView rewardsProgressLabel;

  /**
   * Only bind calls this, after all five lookups succeeded, so every field is set exactly once and
   * never null.
   */
  private ViewRewardsProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull StarbucksStarView rewardStarsEarned, @NonNull TextView rewardStarsEarnedLabel,
      @NonNull StarbucksStarView rewardStarsNeeded, @NonNull TextView rewardStarsNeededLabel,
      @NonNull TextView rewardsProgressLabel) {
    this.rootView = rootView;
    this.rewardStarsEarned = rewardStarsEarned;
    this.rewardStarsEarnedLabel = rewardStarsEarnedLabel;
    this.rewardStarsNeeded = rewardStarsNeeded;
    this.rewardStarsNeededLabel = rewardStarsNeededLabel;
    this.rewardsProgressLabel = rewardsProgressLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRewardsProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRewardsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the ConstraintLayout root as the returned view for bind. Attaching is
    // done manually, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_rewards_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRewardsProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the error text: with both star views absent, the break happens here and
      // the message names reward_stars_earned, never reward_stars_needed.
      id = R.id.reward_stars_earned;
      StarbucksStarView rewardStarsEarned = ViewBindings.findChildViewById(rootView, id);
      if (rewardStarsEarned == null) {
        break missingId;
      }

      id = R.id.reward_stars_earned_label;
      TextView rewardStarsEarnedLabel = ViewBindings.findChildViewById(rootView, id);
      if (rewardStarsEarnedLabel == null) {
        break missingId;
      }

      id = R.id.reward_stars_needed;
      StarbucksStarView rewardStarsNeeded = ViewBindings.findChildViewById(rootView, id);
      if (rewardStarsNeeded == null) {
        break missingId;
      }

      id = R.id.reward_stars_needed_label;
      TextView rewardStarsNeededLabel = ViewBindings.findChildViewById(rootView, id);
      if (rewardStarsNeededLabel == null) {
        break missingId;
      }

      id = R.id.rewards_progress_label;
      TextView rewardsProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (rewardsProgressLabel == null) {
        break missingId;
      }

      // The cast of rootView succeeds only if the layout's top-level view is a ConstraintLayout.
      return new ViewRewardsProgressBinding((ConstraintLayout) rootView, rewardStarsEarned,
          rewardStarsEarnedLabel, rewardStarsNeeded, rewardStarsNeededLabel, rewardsProgressLabel);
    }
    // id still holds the failing lookup's value, which getResourceName converts to a readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
