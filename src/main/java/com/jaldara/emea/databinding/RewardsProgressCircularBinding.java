/*
 * Wraps an inflated circular rewards progress layout: a ConstraintLayout root containing a nested
 * ConstraintLayout group, an ArcProgress from the circleprogress library, a cup image, a
 * LinearLayoutCompat and two text views. The inflate overloads produce the tree, and bind resolves
 * the six children by id in field order before building the binding. A single absent child stops
 * binding with an exception naming its id, so no instance exists with a missing view.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.jaldara.emea.R;

public final class RewardsProgressCircularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llStarsProgressText;

  /**
   * A separate ConstraintLayout found by a lookup below the root; it is not the root itself, which
   * is reached through getRoot.
   */
  @NonNull
  public final ConstraintLayout progressBarGroup;

  @NonNull
  public final ImageView rewardsCupImg;

  /**
   * Typed as ArcProgress, so the layout must place that library view under this id, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ArcProgress rewardsProgressBar;

  @NonNull
  public final TextView starsProgressText;

  @NonNull
  public final TextView untilText;

  private RewardsProgressCircularBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llStarsProgressText,
      @NonNull ConstraintLayout progressBarGroup, @NonNull ImageView rewardsCupImg,
      @NonNull ArcProgress rewardsProgressBar, @NonNull TextView starsProgressText,
      @NonNull TextView untilText) {
    this.rootView = rootView;
    this.llStarsProgressText = llStarsProgressText;
    this.progressBarGroup = progressBarGroup;
    this.rewardsCupImg = rewardsCupImg;
    this.rewardsProgressBar = rewardsProgressBar;
    this.starsProgressText = starsProgressText;
    this.untilText = untilText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsProgressCircularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsProgressCircularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach as false the call returns the inflated root instead of parent, and parent lends
    // only layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rewards_progress_circular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsProgressCircularBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and lands on the throw with id holding the
    // failed lookup; later lookups are skipped.
    missingId: {
      id = R.id.ll_stars_progress_text;
      LinearLayoutCompat llStarsProgressText = ViewBindings.findChildViewById(rootView, id);
      if (llStarsProgressText == null) {
        break missingId;
      }

      id = R.id.progressBarGroup;
      ConstraintLayout progressBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressBarGroup == null) {
        break missingId;
      }

      id = R.id.rewards_cup_img;
      ImageView rewardsCupImg = ViewBindings.findChildViewById(rootView, id);
      if (rewardsCupImg == null) {
        break missingId;
      }

      id = R.id.rewards_progress_bar;
      ArcProgress rewardsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rewardsProgressBar == null) {
        break missingId;
      }

      id = R.id.stars_progress_text;
      TextView starsProgressText = ViewBindings.findChildViewById(rootView, id);
      if (starsProgressText == null) {
        break missingId;
      }

      id = R.id.until_text;
      TextView untilText = ViewBindings.findChildViewById(rootView, id);
      if (untilText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout,
      // even when all six children were found.
      return new RewardsProgressCircularBinding((ConstraintLayout) rootView, llStarsProgressText,
          progressBarGroup, rewardsCupImg, rewardsProgressBar, starsProgressText, untilText);
    }
    // For example, if rewards_cup_img is absent, lookups stop right after progressBarGroup
    // succeeds and the message ends in id/rewards_cup_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
