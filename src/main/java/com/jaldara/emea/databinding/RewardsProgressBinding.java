/*
 * Wraps an inflated rewards progress layout and exposes its views as typed fields: two guidelines,
 * a details button, a progress bar, three numerical text views, two star images, the until number
 * and text, and the root itself. The inflate overloads create the view tree and pass it to bind,
 * which resolves eleven children by id in a fixed order and throws for the first one that is
 * absent. The root is exposed twice, through getRoot and as widgetRewards, and both hold the same
 * object.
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

public final class RewardsProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Button rewardsButtonDetails;

  @NonNull
  public final ProgressBar rewardsProgressBar;

  @NonNull
  public final TextView rewardsProgressNumericalCurrent;

  @NonNull
  public final TextView rewardsProgressNumericalSlash;

  @NonNull
  public final TextView rewardsProgressNumericalTarget;

  @NonNull
  public final ImageView rewardsTargetStar;

  @NonNull
  public final TextView rewardsUntilNumber;

  @NonNull
  public final ImageView rewardsUntilStar;

  @NonNull
  public final TextView rewardsUntilText;

  /**
   * Same instance as rootView; bind assigns it from the root by a cast rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout widgetRewards;

  /**
   * Takes rootView and widgetRewards separately, even though bind passes the same view for both.
   */
  private RewardsProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Button rewardsButtonDetails, @NonNull ProgressBar rewardsProgressBar,
      @NonNull TextView rewardsProgressNumericalCurrent,
      @NonNull TextView rewardsProgressNumericalSlash,
      @NonNull TextView rewardsProgressNumericalTarget, @NonNull ImageView rewardsTargetStar,
      @NonNull TextView rewardsUntilNumber, @NonNull ImageView rewardsUntilStar,
      @NonNull TextView rewardsUntilText, @NonNull ConstraintLayout widgetRewards) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.rewardsButtonDetails = rewardsButtonDetails;
    this.rewardsProgressBar = rewardsProgressBar;
    this.rewardsProgressNumericalCurrent = rewardsProgressNumericalCurrent;
    this.rewardsProgressNumericalSlash = rewardsProgressNumericalSlash;
    this.rewardsProgressNumericalTarget = rewardsProgressNumericalTarget;
    this.rewardsTargetStar = rewardsTargetStar;
    this.rewardsUntilNumber = rewardsUntilNumber;
    this.rewardsUntilStar = rewardsUntilStar;
    this.rewardsUntilText = rewardsUntilText;
    this.widgetRewards = widgetRewards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and its XML layout_ attributes have no container
    // to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the call returns the inflated root rather than the parent;
    // the manual addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rewards_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the add, so if bind throws, the inflated view stays in parent.
    return bind(root);
  }

  @NonNull
  public static RewardsProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each null check breaks out of this labelled block, so control skips the return and falls to
    // the throw with id naming the lookup that failed; lookups after it are never attempted.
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

      id = R.id.rewards_button_details;
      Button rewardsButtonDetails = ViewBindings.findChildViewById(rootView, id);
      if (rewardsButtonDetails == null) {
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

      id = R.id.rewards_progress_numerical_slash;
      TextView rewardsProgressNumericalSlash = ViewBindings.findChildViewById(rootView, id);
      if (rewardsProgressNumericalSlash == null) {
        break missingId;
      }

      id = R.id.rewards_progress_numerical_target;
      TextView rewardsProgressNumericalTarget = ViewBindings.findChildViewById(rootView, id);
      if (rewardsProgressNumericalTarget == null) {
        break missingId;
      }

      id = R.id.rewards_target_star;
      ImageView rewardsTargetStar = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTargetStar == null) {
        break missingId;
      }

      id = R.id.rewards_until_number;
      TextView rewardsUntilNumber = ViewBindings.findChildViewById(rootView, id);
      if (rewardsUntilNumber == null) {
        break missingId;
      }

      id = R.id.rewards_until_star;
      ImageView rewardsUntilStar = ViewBindings.findChildViewById(rootView, id);
      if (rewardsUntilStar == null) {
        break missingId;
      }

      id = R.id.rewards_until_text;
      TextView rewardsUntilText = ViewBindings.findChildViewById(rootView, id);
      if (rewardsUntilText == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below rootView and skips rootView itself, so
      // the root is taken by a cast; this cast and the one in the constructor call throw
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout widgetRewards = (ConstraintLayout) rootView;

      return new RewardsProgressBinding((ConstraintLayout) rootView, guidelineLeft, guidelineRight,
          rewardsButtonDetails, rewardsProgressBar, rewardsProgressNumericalCurrent,
          rewardsProgressNumericalSlash, rewardsProgressNumericalTarget, rewardsTargetStar,
          rewardsUntilNumber, rewardsUntilStar, rewardsUntilText, widgetRewards);
    }
    // For example, if every view up to rewards_target_star is present but that one is missing, id
    // holds R.id.rewards_target_star and the message ends in id/rewards_target_star;
    // getResourceName throws Resources.NotFoundException instead if id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
