/*
 * Wraps the button_rewards_secondary layout. It holds the same button, spacer, number and star IDs
 * as ButtonRewardsPrimaryBinding, and it also exposes the ConstraintLayout root a second time as
 * rewardsButtonSecondaryWrapper. Callers get a binding by inflating the layout or by passing an
 * existing root to bind. bind resolves the five children in order, and it throws naming the first
 * missing ID.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ButtonRewardsSecondaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRewards;

  @NonNull
  public final View buttonSpaceEnd;

  @NonNull
  public final View buttonSpaceTop;

  @NonNull
  public final TextView rewardsButtonRewardsNumber;

  /**
   * This is the same object as rootView, because bind fills it by casting the root itself.
   */
  @NonNull
  public final ConstraintLayout rewardsButtonSecondaryWrapper;

  @NonNull
  public final ImageView rewardsButtonStar;

  private ButtonRewardsSecondaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRewards, @NonNull View buttonSpaceEnd, @NonNull View buttonSpaceTop,
      @NonNull TextView rewardsButtonRewardsNumber,
      @NonNull ConstraintLayout rewardsButtonSecondaryWrapper, @NonNull ImageView rewardsButtonStar) {
    this.rootView = rootView;
    this.buttonRewards = buttonRewards;
    this.buttonSpaceEnd = buttonSpaceEnd;
    this.buttonSpaceTop = buttonSpaceTop;
    this.rewardsButtonRewardsNumber = rewardsButtonRewardsNumber;
    this.rewardsButtonSecondaryWrapper = rewardsButtonSecondaryWrapper;
    this.rewardsButtonStar = rewardsButtonStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRewardsSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRewardsSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. The addView that follows requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.button_rewards_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRewardsSecondaryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID being searched. This
    // lets the code after the block report exactly which child was missing.
    missingId: {
      id = R.id.button_rewards;
      Button buttonRewards = ViewBindings.findChildViewById(rootView, id);
      if (buttonRewards == null) {
        break missingId;
      }

      id = R.id.button_space_end;
      View buttonSpaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpaceEnd == null) {
        break missingId;
      }

      id = R.id.button_space_top;
      View buttonSpaceTop = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpaceTop == null) {
        break missingId;
      }

      id = R.id.rewards_button_rewards_number;
      TextView rewardsButtonRewardsNumber = ViewBindings.findChildViewById(rootView, id);
      if (rewardsButtonRewardsNumber == null) {
        break missingId;
      }

      // This cast sits between the number lookup and the star lookup. If a lookup before it fails,
      // the missing-ID error is thrown; otherwise a root that is not a ConstraintLayout throws
      // ClassCastException here, before the star is searched.
      ConstraintLayout rewardsButtonSecondaryWrapper = (ConstraintLayout) rootView;

      id = R.id.rewards_button_star;
      ImageView rewardsButtonStar = ViewBindings.findChildViewById(rootView, id);
      if (rewardsButtonStar == null) {
        break missingId;
      }

      // The root is passed both as rootView and as rewardsButtonSecondaryWrapper, so the two
      // fields always refer to one view.
      return new ButtonRewardsSecondaryBinding((ConstraintLayout) rootView, buttonRewards,
          buttonSpaceEnd, buttonSpaceTop, rewardsButtonRewardsNumber, rewardsButtonSecondaryWrapper,
          rewardsButtonStar);
    }
    // This line is reached only through a break. The message names the last ID that was tried, for
    // example R.id.rewards_button_star when only the star is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
