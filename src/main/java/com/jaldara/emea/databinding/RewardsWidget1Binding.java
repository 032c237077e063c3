/*
 * Gives typed access to the views of the rewards_widget1 layout: guidelines, a details button, a
 * progress bar, text views and star images inside a ConstraintLayout root. The inflate overloads
 * create the tree and pass it to bind. bind resolves each view by id in a fixed order and returns
 * a binding only when all thirteen lookups succeed; otherwise it throws with the name of the first
 * id it could not find. The widgetRewards field and the root are the same view, so code may use
 * either.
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

public final class RewardsWidget1Binding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; widgetRewards refers to this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineProgressBar;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView rewardsAvailableSign;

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
  public final TextView untilNextLevel;

  @NonNull
  public final TextView untilNextLevelNumber;

  @NonNull
  public final ImageView untilNextLevelStar;

  /**
   * Not looked up by id: bind fills it from the same cast root, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout widgetRewards;

  /**
   * Private, so callers get instances only through bind, with every reference already non-null.
   */
  private RewardsWidget1Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineProgressBar,
      @NonNull Guideline guidelineRight, @NonNull TextView rewardsAvailableSign,
      @NonNull Button rewardsButtonDetails, @NonNull TextView rewardsHint,
      @NonNull TextView rewardsLayoutItemTitle, @NonNull ProgressBar rewardsProgressBar,
      @NonNull TextView rewardsProgressNumericalCurrent, @NonNull ImageView rewardsTargetStar,
      @NonNull TextView untilNextLevel, @NonNull TextView untilNextLevelNumber,
      @NonNull ImageView untilNextLevelStar, @NonNull ConstraintLayout widgetRewards) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineProgressBar = guidelineProgressBar;
    this.guidelineRight = guidelineRight;
    this.rewardsAvailableSign = rewardsAvailableSign;
    this.rewardsButtonDetails = rewardsButtonDetails;
    this.rewardsHint = rewardsHint;
    this.rewardsLayoutItemTitle = rewardsLayoutItemTitle;
    this.rewardsProgressBar = rewardsProgressBar;
    this.rewardsProgressNumericalCurrent = rewardsProgressNumericalCurrent;
    this.rewardsTargetStar = rewardsTargetStar;
    this.untilNextLevel = untilNextLevel;
    this.untilNextLevelNumber = untilNextLevelNumber;
    this.untilNextLevelStar = untilNextLevelStar;
    this.widgetRewards = widgetRewards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsWidget1Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation. The root gets no parent LayoutParams, so its layout_ attributes take
    // effect only once it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsWidget1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater. Attaching is done separately by addView,
    // so bind always receives the layout root itself. Passing true with a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.rewards_widget1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsWidget1Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup records its id before searching, and a null result breaks out of this block past
    // the return. Only one missing view is ever reported, the earliest in this order; for example,
    // when the progress bar and the star are both absent, the message names rewards_progress_bar.
    missingId: {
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

      id = R.id.rewards_available_sign;
      TextView rewardsAvailableSign = ViewBindings.findChildViewById(rootView, id);
      if (rewardsAvailableSign == null) {
        break missingId;
      }

      id = R.id.rewards_button_details;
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
      // findChildViewById is generic, so the view's class is checked by the cast to this local's
      // type. A view of another class under this id throws ClassCastException here, not the
      // missing-view exception.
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

      // The root is not searched for, because findChildViewById looks only below rootView; a root
      // that is not a ConstraintLayout fails this cast after the thirteen lookups.
      ConstraintLayout widgetRewards = (ConstraintLayout) rootView;

      return new RewardsWidget1Binding((ConstraintLayout) rootView, guidelineLeft,
          guidelineProgressBar, guidelineRight, rewardsAvailableSign, rewardsButtonDetails,
          rewardsHint, rewardsLayoutItemTitle, rewardsProgressBar, rewardsProgressNumericalCurrent,
          rewardsTargetStar, untilNextLevel, untilNextLevelNumber, untilNextLevelStar,
          widgetRewards);
    }
    // The numeric id is turned into its package:id/entry name for the message, such as one ending
    // in id/untilNextLevelStar when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
