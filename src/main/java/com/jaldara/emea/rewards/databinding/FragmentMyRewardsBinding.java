/*
 * Binds the fragment_my_rewards layout, whose root must be a NestedScrollView, to fifteen final
 * view fields. Creation always goes through bind, either directly on an existing view or via the
 * inflate overloads. bind either returns a fully populated binding or throws NullPointerException
 * naming the first id that could not be found.
 */
package com.jaldara.emea.rewards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.rewards.R;
import com.jaldara.emea.ui.widgets.rewardsInfo.RewardsInfoView;

public final class FragmentMyRewardsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView availableRewardsNumber;

  @NonNull
  public final ImageView cupImage;

  @NonNull
  public final TextView description;

  /**
   * The three step layouts are bound as containers only; their inner children are not referenced
   * by this binding.
   */
  @NonNull
  public final LinearLayout descriptionStep1;

  @NonNull
  public final LinearLayout descriptionStep2;

  @NonNull
  public final LinearLayout descriptionStep3;

  @NonNull
  public final TextView descriptionTitle;

  /**
   * guideLeft/guideRight and guidelineLeft/guidelineRight are separate ids in the layout, and each
   * must be present.
   */
  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView header;

  @NonNull
  public final ConstraintLayout reward;

  /**
   * RewardsInfoView is a custom widget; its own internals are not reached through this binding.
   */
  @NonNull
  public final RewardsInfoView rewardsInfo;

  @NonNull
  public final ConstraintLayout widgetRewards;

  /**
   * Reachable only from bind, which ensures every argument is non-null before calling it.
   */
  private FragmentMyRewardsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView availableRewardsNumber, @NonNull ImageView cupImage,
      @NonNull TextView description, @NonNull LinearLayout descriptionStep1,
      @NonNull LinearLayout descriptionStep2, @NonNull LinearLayout descriptionStep3,
      @NonNull TextView descriptionTitle, @NonNull Guideline guideLeft,
      @NonNull Guideline guideRight, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TextView header,
      @NonNull ConstraintLayout reward, @NonNull RewardsInfoView rewardsInfo,
      @NonNull ConstraintLayout widgetRewards) {
    this.rootView = rootView;
    this.availableRewardsNumber = availableRewardsNumber;
    this.cupImage = cupImage;
    this.description = description;
    this.descriptionStep1 = descriptionStep1;
    this.descriptionStep2 = descriptionStep2;
    this.descriptionStep3 = descriptionStep3;
    this.descriptionTitle = descriptionTitle;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.header = header;
    this.reward = reward;
    this.rewardsInfo = rewardsInfo;
    this.widgetRewards = widgetRewards;
  }

  /**
   * Returns the root as a NestedScrollView, the same object bind received.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must add the result to a hierarchy for it to be
   * displayed.
   */
  @NonNull
  public static FragmentMyRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's LayoutParams type be used for the
    // root without attaching it, so the return value stays the inflated root for bind.
    View root = inflater.inflate(R.layout.fragment_my_rewards, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyRewardsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break, it identifies the missing view for
    // the error message.
    int id;
    missingId: {
      // Lookups follow the declared field order, and the first null ends the search. For example,
      // with cupImage and header both absent, the error reports only cupImage's id.
      id = R.id.available_rewards_number;
      TextView availableRewardsNumber = ViewBindings.findChildViewById(rootView, id);
      if (availableRewardsNumber == null) {
        break missingId;
      }

      id = R.id.cupImage;
      ImageView cupImage = ViewBindings.findChildViewById(rootView, id);
      if (cupImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_step1;
      LinearLayout descriptionStep1 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionStep1 == null) {
        break missingId;
      }

      id = R.id.description_step2;
      LinearLayout descriptionStep2 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionStep2 == null) {
        break missingId;
      }

      id = R.id.description_step3;
      LinearLayout descriptionStep3 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionStep3 == null) {
        break missingId;
      }

      id = R.id.description_title;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.guide_left;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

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

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.reward;
      ConstraintLayout reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.rewards_info;
      // A view with this id that is not a RewardsInfoView throws ClassCastException on assignment
      // instead of reaching the missing-id path.
      RewardsInfoView rewardsInfo = ViewBindings.findChildViewById(rootView, id);
      if (rewardsInfo == null) {
        break missingId;
      }

      id = R.id.widget_rewards;
      ConstraintLayout widgetRewards = ViewBindings.findChildViewById(rootView, id);
      if (widgetRewards == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a NestedScrollView.
      return new FragmentMyRewardsBinding((NestedScrollView) rootView, availableRewardsNumber,
          cupImage, description, descriptionStep1, descriptionStep2, descriptionStep3,
          descriptionTitle, guideLeft, guideRight, guidelineLeft, guidelineRight, header, reward,
          rewardsInfo, widgetRewards);
    }
    // Reached only by a break. The name is resolved through rootView's resources, for example
    // package:id/widget_rewards when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
