/*
 * Holds final references to the sixteen required child views of the fragment_my_level_status
 * layout, whose root must be a NestedScrollView. Both inflate overloads inflate the layout
 * unattached, optionally add it to a parent, and then pass the root to bind. bind looks up every
 * child by id and either builds the binding or throws, naming the first id it could not find. All
 * fields are fixed at construction.
 */
package com.jaldara.emea.rewards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.rewards.R;
import com.jaldara.emea.rewards.main.benefits.BenefitsView;

public final class FragmentMyLevelStatusBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as its concrete
   * NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Custom benefits widget; bind fails unless the layout has a BenefitsView with this id.
   */
  @NonNull
  public final BenefitsView benfistas;

  @NonNull
  public final TextView currentLevelDate;

  @NonNull
  public final ProgressBar currentLevelProgress;

  @NonNull
  public final TextView currentLevelStarsAmount;

  @NonNull
  public final ImageView currentLevelStarsAmountImage;

  @NonNull
  public final TextView currentLevelStarsLeft;

  @NonNull
  public final TextView currentLevelTitle;

  @NonNull
  public final TextView descriptionContent;

  @NonNull
  public final TextView descriptionTitle;

  /**
   * The four Guideline fields are layout helpers, but they are still required, so removing one
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineCenterCard;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineOverrightCard;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ConstraintLayout levelCard;

  @NonNull
  public final ImageView levelCardBackground;

  @NonNull
  public final ProgressBar levelCardProgressBar;

  /**
   * Private so that instances come only from bind, after every reference has been checked
   * non-null.
   */
  private FragmentMyLevelStatusBinding(@NonNull NestedScrollView rootView,
      @NonNull BenefitsView benfistas, @NonNull TextView currentLevelDate,
      @NonNull ProgressBar currentLevelProgress, @NonNull TextView currentLevelStarsAmount,
      @NonNull ImageView currentLevelStarsAmountImage, @NonNull TextView currentLevelStarsLeft,
      @NonNull TextView currentLevelTitle, @NonNull TextView descriptionContent,
      @NonNull TextView descriptionTitle, @NonNull Guideline guidelineCenterCard,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineOverrightCard,
      @NonNull Guideline guidelineRight, @NonNull ConstraintLayout levelCard,
      @NonNull ImageView levelCardBackground, @NonNull ProgressBar levelCardProgressBar) {
    this.rootView = rootView;
    this.benfistas = benfistas;
    this.currentLevelDate = currentLevelDate;
    this.currentLevelProgress = currentLevelProgress;
    this.currentLevelStarsAmount = currentLevelStarsAmount;
    this.currentLevelStarsAmountImage = currentLevelStarsAmountImage;
    this.currentLevelStarsLeft = currentLevelStarsLeft;
    this.currentLevelTitle = currentLevelTitle;
    this.descriptionContent = descriptionContent;
    this.descriptionTitle = descriptionTitle;
    this.guidelineCenterCard = guidelineCenterCard;
    this.guidelineLeft = guidelineLeft;
    this.guidelineOverrightCard = guidelineOverrightCard;
    this.guidelineRight = guidelineRight;
    this.levelCard = levelCard;
    this.levelCardBackground = levelCardBackground;
    this.levelCardProgressBar = levelCardProgressBar;
  }

  /**
   * Narrows ViewBinding's View return type, so callers get the NestedScrollView without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not resolved against any parent and
   * the view comes back detached.
   */
  @NonNull
  public static FragmentMyLevelStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLevelStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because attaching there would make LayoutInflater
    // return the parent instead of the new root. A non-null parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_my_level_status, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLevelStatusBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so when a lookup fails and breaks out, id still
    // names the view that was missing.
    int id;
    // The labelled block is a single failure exit: any break skips the constructor and falls
    // through to the exception below.
    missingId: {
      id = R.id.benfistas;
      // A null result means no descendant has this id. A view with this id but another type throws
      // ClassCastException at the assignment instead of reaching the missing-id path.
      BenefitsView benfistas = ViewBindings.findChildViewById(rootView, id);
      if (benfistas == null) {
        break missingId;
      }

      // Lookups run in field order and the first failure stops the scan. For example, if both
      // current_level_date and level_card were missing, only current_level_date would be reported.
      id = R.id.current_level_date;
      TextView currentLevelDate = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelDate == null) {
        break missingId;
      }

      id = R.id.current_level_progress;
      ProgressBar currentLevelProgress = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelProgress == null) {
        break missingId;
      }

      id = R.id.current_level_stars_amount;
      TextView currentLevelStarsAmount = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelStarsAmount == null) {
        break missingId;
      }

      id = R.id.current_level_stars_amount_image;
      ImageView currentLevelStarsAmountImage = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelStarsAmountImage == null) {
        break missingId;
      }

      id = R.id.current_level_stars_left;
      TextView currentLevelStarsLeft = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelStarsLeft == null) {
        break missingId;
      }

      id = R.id.current_level_title;
      TextView currentLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelTitle == null) {
        break missingId;
      }

      id = R.id.description_content;
      TextView descriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContent == null) {
        break missingId;
      }

      id = R.id.description_title;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.guideline_center_card;
      Guideline guidelineCenterCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterCard == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_overright_card;
      Guideline guidelineOverrightCard = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOverrightCard == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.level_card;
      ConstraintLayout levelCard = ViewBindings.findChildViewById(rootView, id);
      if (levelCard == null) {
        break missingId;
      }

      id = R.id.level_card_background;
      ImageView levelCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (levelCardBackground == null) {
        break missingId;
      }

      id = R.id.level_card_progress_bar;
      ProgressBar levelCardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (levelCardProgressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentMyLevelStatusBinding((NestedScrollView) rootView, benfistas,
          currentLevelDate, currentLevelProgress, currentLevelStarsAmount,
          currentLevelStarsAmountImage, currentLevelStarsLeft, currentLevelTitle,
          descriptionContent, descriptionTitle, guidelineCenterCard, guidelineLeft,
          guidelineOverrightCard, guidelineRight, levelCard, levelCardBackground,
          levelCardProgressBar);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // package:id/level_card, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException because each field is annotated NonNull and none may be left
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
