/*
 * Binds the rewards3_progress layout, whose root ConstraintLayout is also exposed as
 * widgetRewards, together with two Guidelines, a Button, two ImageViews, a ProgressBar and four
 * TextViews found under it by ID. inflate creates the root from the layout and hands it to bind;
 * bind can also be called directly on an existing tree. bind checks the ten children in the order
 * the fields are declared and stops at the first missing one with a NullPointerException naming
 * its resource. Otherwise it builds an instance whose final fields never change.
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

public final class Rewards3ProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Button rewardsButtonDetails;

  @NonNull
  public final ImageView rewardsCurrentStar;

  @NonNull
  public final TextView rewardsHint;

  @NonNull
  public final ProgressBar rewardsProgressBar;

  @NonNull
  public final TextView rewardsProgressNumericalCurrent;

  @NonNull
  public final TextView rewardsUntilNumber;

  @NonNull
  public final ImageView rewardsUntilStar;

  @NonNull
  public final TextView rewardsUntilText;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an ID lookup, so it is not
   * a child of the layout.
   */
  @NonNull
  public final ConstraintLayout widgetRewards;

  private Rewards3ProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Button rewardsButtonDetails, @NonNull ImageView rewardsCurrentStar,
      @NonNull TextView rewardsHint, @NonNull ProgressBar rewardsProgressBar,
      @NonNull TextView rewardsProgressNumericalCurrent, @NonNull TextView rewardsUntilNumber,
      @NonNull ImageView rewardsUntilStar, @NonNull TextView rewardsUntilText,
      @NonNull ConstraintLayout widgetRewards) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.rewardsButtonDetails = rewardsButtonDetails;
    this.rewardsCurrentStar = rewardsCurrentStar;
    this.rewardsHint = rewardsHint;
    this.rewardsProgressBar = rewardsProgressBar;
    this.rewardsProgressNumericalCurrent = rewardsProgressNumericalCurrent;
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
  public static Rewards3ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Rewards3ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams built for the parent's
    // type without attaching it; the addView below does the attaching only when requested, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.rewards3_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Rewards3ProgressBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so the error path below can name whichever lookup returned
    // null; the labeled block turns every miss into one jump to that path.
    int id;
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

      id = R.id.rewards_current_star;
      ImageView rewardsCurrentStar = ViewBindings.findChildViewById(rootView, id);
      if (rewardsCurrentStar == null) {
        break missingId;
      }

      // This ID is written in camel case while most others here use underscores, so the layout
      // must declare exactly rewardsHint for this lookup to succeed.
      id = R.id.rewardsHint;
      TextView rewardsHint = ViewBindings.findChildViewById(rootView, id);
      if (rewardsHint == null) {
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

      // Taken only after all ten children are found; because it is the root itself, a root that is
      // not a ConstraintLayout throws ClassCastException here rather than the missing-view
      // NullPointerException.
      ConstraintLayout widgetRewards = (ConstraintLayout) rootView;

      return new Rewards3ProgressBinding((ConstraintLayout) rootView, guidelineLeft, guidelineRight,
          rewardsButtonDetails, rewardsCurrentStar, rewardsHint, rewardsProgressBar,
          rewardsProgressNumericalCurrent, rewardsUntilNumber, rewardsUntilStar, rewardsUntilText,
          widgetRewards);
    }
    // Reached only through a break; a missing progress bar, for example, reports a resource name
    // ending in id/rewards_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
