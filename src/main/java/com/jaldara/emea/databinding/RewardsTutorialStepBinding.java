/*
 * Gives typed access to the views of the rewards_tutorial_step layout: a ConstraintLayout root
 * with four guidelines, three text views and an image view. Both inflate overloads build the view
 * tree and pass it to bind. bind can also be called on a tree inflated elsewhere. It looks up each
 * child by id in a fixed order and builds the binding only when all eight are found; otherwise it
 * throws, naming the first id it could not find.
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

public final class RewardsTutorialStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineLeftImage;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineRightImage;

  @NonNull
  public final TextView rewardsTutorialStepBody;

  @NonNull
  public final TextView rewardsTutorialStepIdentifier;

  @NonNull
  public final ImageView rewardsTutorialStepImage;

  @NonNull
  public final TextView rewardsTutorialStepTitle;

  /**
   * Private, so an instance only ever comes from bind, after each required view has been found.
   */
  private RewardsTutorialStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineLeftImage,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineRightImage,
      @NonNull TextView rewardsTutorialStepBody, @NonNull TextView rewardsTutorialStepIdentifier,
      @NonNull ImageView rewardsTutorialStepImage, @NonNull TextView rewardsTutorialStepTitle) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeftImage = guidelineLeftImage;
    this.guidelineRight = guidelineRight;
    this.guidelineRightImage = guidelineRightImage;
    this.rewardsTutorialStepBody = rewardsTutorialStepBody;
    this.rewardsTutorialStepIdentifier = rewardsTutorialStepIdentifier;
    this.rewardsTutorialStepImage = rewardsTutorialStepImage;
    this.rewardsTutorialStepTitle = rewardsTutorialStepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsTutorialStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent LayoutParams to build from the root's layout_ attributes,
    // and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsTutorialStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies LayoutParams; attaching
    // happens below through addView. A true attachToParent with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.rewards_tutorial_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsTutorialStepBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step sets id before its lookup and breaks out of this block on null. That skips the
    // return and reaches the throw below, so checking stops at the first missing view in this
    // order. findChildViewById searches only rootView's descendants, not rootView itself.
    missingId: {
      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_left_image;
      Guideline guidelineLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftImage == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_right_image;
      Guideline guidelineRightImage = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightImage == null) {
        break missingId;
      }

      id = R.id.rewards_tutorial_step_body;
      TextView rewardsTutorialStepBody = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTutorialStepBody == null) {
        break missingId;
      }

      id = R.id.rewards_tutorial_step_identifier;
      TextView rewardsTutorialStepIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTutorialStepIdentifier == null) {
        break missingId;
      }

      id = R.id.rewards_tutorial_step_image;
      ImageView rewardsTutorialStepImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTutorialStepImage == null) {
        break missingId;
      }

      id = R.id.rewards_tutorial_step_title;
      TextView rewardsTutorialStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTutorialStepTitle == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new RewardsTutorialStepBinding((ConstraintLayout) rootView, guidelineLeft,
          guidelineLeftImage, guidelineRight, guidelineRightImage, rewardsTutorialStepBody,
          rewardsTutorialStepIdentifier, rewardsTutorialStepImage, rewardsTutorialStepTitle);
    }
    // getResourceName turns the numeric id into a package:id/entry name; if the first lookup
    // failed, the message ends in id/guideline_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
