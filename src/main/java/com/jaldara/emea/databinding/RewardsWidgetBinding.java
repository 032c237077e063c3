/*
 * Gives typed access to the views of the rewards_widget layout, the largest of these bindings: a
 * progress area, cup and star images, level and count text views, a separator, and a nested
 * binding for the bUse child. The inflate overloads inflate the layout and pass the tree to bind.
 * bind checks twenty-one ids in a fixed order, wraps the bUse view in its own
 * ButtonRewardsSecondaryBinding before the other lookups, and builds the instance only when
 * everything resolves. The first missing id stops the search and is reported in a
 * NullPointerException. widgetRewards and getRoot return the same root view.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class RewardsWidgetBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; widgetRewards holds this same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding rather than a view. Callers reach the included button layout's own views through it,
   * and its root is the child found under the bUse id.
   */
  @NonNull
  public final ButtonRewardsSecondaryBinding bUse;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineProgressBar;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivLevelStar;

  @NonNull
  public final ImageView ivRewardSecondCup;

  @NonNull
  public final ImageView ivRewardsCup;

  @NonNull
  public final Button rewardsButtonDetails;

  @NonNull
  public final TextView rewardsHint;

  @NonNull
  public final TextView rewardsLayoutItemTitle;

  @NonNull
  public final ProgressBar rewardsProgressBar;

  @NonNull
  public final TextView rewardsProgressNumericalCurrent;

  @NonNull
  public final ImageView rewardsTargetStar;

  @NonNull
  public final TextView tvEquals;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvPassedLevel;

  @NonNull
  public final TextView tvRewardsCupsCount;

  @NonNull
  public final TextView untilNextLevel;

  @NonNull
  public final TextView untilNextLevelNumber;

  @NonNull
  public final ImageView untilNextLevelStar;

  /**
   * Typed only as View, so bind checks only that a view with this id exists, whatever its class.
   */
  @NonNull
  public final View vSeparator;

  /**
   * Filled from the cast root in bind, not from a lookup, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout widgetRewards;

  /**
   * Private, so the only way to get an instance is through bind once all lookups have succeeded.
   */
  private RewardsWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonRewardsSecondaryBinding bUse, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineProgressBar, @NonNull Guideline guidelineRight,
      @NonNull ImageView ivLevelStar, @NonNull ImageView ivRewardSecondCup,
      @NonNull ImageView ivRewardsCup, @NonNull Button rewardsButtonDetails,
      @NonNull TextView rewardsHint, @NonNull TextView rewardsLayoutItemTitle,
      @NonNull ProgressBar rewardsProgressBar, @NonNull TextView rewardsProgressNumericalCurrent,
      @NonNull ImageView rewardsTargetStar, @NonNull TextView tvEquals, @NonNull TextView tvLevel,
      @NonNull TextView tvPassedLevel, @NonNull TextView tvRewardsCupsCount,
      @NonNull TextView untilNextLevel, @NonNull TextView untilNextLevelNumber,
      @NonNull ImageView untilNextLevelStar, @NonNull View vSeparator,
      @NonNull ConstraintLayout widgetRewards) {
    this.rootView = rootView;
    this.bUse = bUse;
    this.guidelineLeft = guidelineLeft;
    this.guidelineProgressBar = guidelineProgressBar;
    this.guidelineRight = guidelineRight;
    this.ivLevelStar = ivLevelStar;
    this.ivRewardSecondCup = ivRewardSecondCup;
    this.ivRewardsCup = ivRewardsCup;
    this.rewardsButtonDetails = rewardsButtonDetails;
    this.rewardsHint = rewardsHint;
    this.rewardsLayoutItemTitle = rewardsLayoutItemTitle;
    this.rewardsProgressBar = rewardsProgressBar;
    this.rewardsProgressNumericalCurrent = rewardsProgressNumericalCurrent;
    this.rewardsTargetStar = rewardsTargetStar;
    this.tvEquals = tvEquals;
    this.tvLevel = tvLevel;
    this.tvPassedLevel = tvPassedLevel;
    this.tvRewardsCupsCount = tvRewardsCupsCount;
    this.untilNextLevel = untilNextLevel;
    this.untilNextLevelNumber = untilNextLevelNumber;
    this.untilNextLevelStar = untilNextLevelStar;
    this.vSeparator = vSeparator;
    this.widgetRewards = widgetRewards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the returned root detached and
    // without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches, so the inflated root, not the parent, is what bind
    // receives. A non-null parent still supplies LayoutParams for the root. Attaching with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.rewards_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsWidgetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step stores its id, then breaks past the return on null, which sends control to the
    // throw after the block. Lookups stop at the first miss, so the order below decides which id
    // is named when several are missing.
    missingId: {
      id = R.id.bUse;
      // Found as a plain View because only its presence is checked here; its contents are resolved
      // by the nested binding on the next step.
      View bUse = ViewBindings.findChildViewById(rootView, id);
      if (bUse == null) {
        break missingId;
      }
      // This runs before the remaining lookups. Anything the nested bind throws escapes right
      // away, and the ids after this point are not checked.
      ButtonRewardsSecondaryBinding binding_bUse = ButtonRewardsSecondaryBinding.bind(bUse);

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_progress_bar;
      Guideline guidelineProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProgressBar == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.ivLevelStar;
      ImageView ivLevelStar = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelStar == null) {
        break missingId;
      }

      id = R.id.ivRewardSecondCup;
      ImageView ivRewardSecondCup = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardSecondCup == null) {
        break missingId;
      }

      id = R.id.ivRewardsCup;
      ImageView ivRewardsCup = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardsCup == null) {
        break missingId;
      }

      id = R.id.rewards_button_details;
      // The cast to Button happens on assignment; a view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      Button rewardsButtonDetails = ViewBindings.findChildViewById(rootView, id);
      if (rewardsButtonDetails == null) {
        break missingId;
      }

      id = R.id.rewardsHint;
      TextView rewardsHint = ViewBindings.findChildViewById(rootView, id);
      if (rewardsHint == null) {
        break missingId;
      }

      id = R.id.rewards_layout_item_title;
      TextView rewardsLayoutItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLayoutItemTitle == null) {
        break missingId;
      }

      id = R.id.rewards_progress_bar;
      ProgressBar rewardsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rewardsProgressBar == null) {
        break missingId;
      }

      id = R.id.rewards_progress_numerical_current;
      TextView rewardsProgressNumericalCurrent = ViewBindings.findChildViewById(rootView, id);
      if (rewardsProgressNumericalCurrent == null) {
        break missingId;
      }

      id = R.id.rewards_target_star;
      ImageView rewardsTargetStar = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTargetStar == null) {
        break missingId;
      }

      id = R.id.tv_equals;
      TextView tvEquals = ViewBindings.findChildViewById(rootView, id);
      if (tvEquals == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvPassedLevel;
      TextView tvPassedLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvPassedLevel == null) {
        break missingId;
      }

      id = R.id.tvRewardsCupsCount;
      TextView tvRewardsCupsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsCupsCount == null) {
        break missingId;
      }

      id = R.id.untilNextLevel;
      TextView untilNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (untilNextLevel == null) {
        break missingId;
      }

      id = R.id.untilNextLevelNumber;
      TextView untilNextLevelNumber = ViewBindings.findChildViewById(rootView, id);
      if (untilNextLevelNumber == null) {
        break missingId;
      }

      id = R.id.untilNextLevelStar;
      ImageView untilNextLevelStar = ViewBindings.findChildViewById(rootView, id);
      if (untilNextLevelStar == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      // Last of the twenty-one lookups; passing it means every required view is present.
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // Lookups skip rootView itself, so this field comes from casting the root. A root of another
      // class throws ClassCastException here, after all lookups have passed.
      ConstraintLayout widgetRewards = (ConstraintLayout) rootView;

      return new RewardsWidgetBinding((ConstraintLayout) rootView, binding_bUse, guidelineLeft,
          guidelineProgressBar, guidelineRight, ivLevelStar, ivRewardSecondCup, ivRewardsCup,
          rewardsButtonDetails, rewardsHint, rewardsLayoutItemTitle, rewardsProgressBar,
          rewardsProgressNumericalCurrent, rewardsTargetStar, tvEquals, tvLevel, tvPassedLevel,
          tvRewardsCupsCount, untilNextLevel, untilNextLevelNumber, untilNextLevelStar, vSeparator,
          widgetRewards);
    }
    // getResourceName gives a package:id/entry string; when the separator is the only missing
    // view, the message ends in id/vSeparator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
