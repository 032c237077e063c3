/*
 * Wraps the button_rewards_primary layout: a ConstraintLayout holding a Button, two spacer views,
 * a rewards-number TextView and a star ImageView. Callers get a binding by inflating the layout or
 * by passing an existing root to bind. bind resolves all five children by ID in a fixed order, and
 * it throws naming the first one it cannot find. A returned binding therefore always holds every
 * view.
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

public final class ButtonRewardsPrimaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRewards;

  /**
   * Both spacer fields are typed as plain View, so the layout can use any view type at these IDs
   * without breaking the lookup.
   */
  @NonNull
  public final View buttonSpaceEnd;

  @NonNull
  public final View buttonSpaceTop;

  @NonNull
  public final TextView rewardsButtonRewardsNumber;

  @NonNull
  public final ImageView rewardsButtonStar;

  private ButtonRewardsPrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRewards, @NonNull View buttonSpaceEnd, @NonNull View buttonSpaceTop,
      @NonNull TextView rewardsButtonRewardsNumber, @NonNull ImageView rewardsButtonStar) {
    this.rootView = rootView;
    this.buttonRewards = buttonRewards;
    this.buttonSpaceEnd = buttonSpaceEnd;
    this.buttonSpaceTop = buttonSpaceTop;
    this.rewardsButtonRewardsNumber = rewardsButtonRewardsNumber;
    this.rewardsButtonStar = rewardsButtonStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRewardsPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRewardsPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the root keeps the parent's layout params. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.button_rewards_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRewardsPrimaryBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is button, end spacer, top spacer, number, then star. For example, if the
    // number view is missing, id is R.id.rewards_button_rewards_number at the break, and the star
    // is never searched.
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

      id = R.id.rewards_button_star;
      ImageView rewardsButtonStar = ViewBindings.findChildViewById(rootView, id);
      if (rewardsButtonStar == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root of the wrong type then throws
      // ClassCastException.
      return new ButtonRewardsPrimaryBinding((ConstraintLayout) rootView, buttonRewards,
          buttonSpaceEnd, buttonSpaceTop, rewardsButtonRewardsNumber, rewardsButtonStar);
    }
    // getResourceName turns the failing ID into a name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
