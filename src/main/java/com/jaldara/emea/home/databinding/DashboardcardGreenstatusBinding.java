/*
 * Binds the green status dashboard card. Its ten required views are two guidelines, a level star
 * image, a progress counter layout, a rewards progress bar and five level texts. Either inflate
 * overload creates the card and forwards its root to bind. bind resolves the ten IDs one by one
 * under that root and returns a binding only when all are present; otherwise it throws with the
 * first missing ID's resource name. Callers can therefore use every public field without null
 * checks.
 */
package com.jaldara.emea.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.home.R;

public final class DashboardcardGreenstatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final ImageView ivLevelStar;

  @NonNull
  public final LinearLayout progressCounter;

  @NonNull
  public final ProgressBar rewardsProgressBar;

  @NonNull
  public final TextView tvGeneralLevel;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelSeparator;

  @NonNull
  public final TextView tvPassedLevel;

  @NonNull
  public final TextView untilNextLevel;

  /**
   * The constructor is private, so bind is the only way to get an instance, and it calls this only
   * with all ten views found.
   */
  private DashboardcardGreenstatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLeft, @NonNull Guideline guideRight, @NonNull ImageView ivLevelStar,
      @NonNull LinearLayout progressCounter, @NonNull ProgressBar rewardsProgressBar,
      @NonNull TextView tvGeneralLevel, @NonNull TextView tvLevel, @NonNull TextView tvLevelSeparator,
      @NonNull TextView tvPassedLevel, @NonNull TextView untilNextLevel) {
    this.rootView = rootView;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.ivLevelStar = ivLevelStar;
    this.progressCounter = progressCounter;
    this.rewardsProgressBar = rewardsProgressBar;
    this.tvGeneralLevel = tvGeneralLevel;
    this.tvLevel = tvLevel;
    this.tvLevelSeparator = tvLevelSeparator;
    this.tvPassedLevel = tvPassedLevel;
    this.untilNextLevel = untilNextLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, typed as ConstraintLayout because bind cast it.
    return rootView;
  }

  @NonNull
  public static DashboardcardGreenstatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardcardGreenstatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card's root for bind. The optional addView
    // attaches it afterwards and throws if parent is null.
    View root = inflater.inflate(R.layout.dashboardcard_greenstatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardcardGreenstatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so a break leaves id pointing at the missing
      // view. Example: if progressCounter and untilNextLevel are both absent, the block breaks at
      // progressCounter, the fourth lookup, and untilNextLevel is never checked.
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

      id = R.id.ivLevelStar;
      ImageView ivLevelStar = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelStar == null) {
        break missingId;
      }

      id = R.id.progressCounter;
      LinearLayout progressCounter = ViewBindings.findChildViewById(rootView, id);
      if (progressCounter == null) {
        break missingId;
      }

      id = R.id.rewards_progress_bar;
      ProgressBar rewardsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rewardsProgressBar == null) {
        break missingId;
      }

      id = R.id.tvGeneralLevel;
      TextView tvGeneralLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralLevel == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvLevelSeparator;
      TextView tvLevelSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelSeparator == null) {
        break missingId;
      }

      id = R.id.tvPassedLevel;
      TextView tvPassedLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvPassedLevel == null) {
        break missingId;
      }

      id = R.id.untilNextLevel;
      TextView untilNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (untilNextLevel == null) {
        break missingId;
      }

      // The unchecked cast needs a ConstraintLayout root; any other root type throws a
      // ClassCastException here.
      return new DashboardcardGreenstatusBinding((ConstraintLayout) rootView, guideLeft, guideRight,
          ivLevelStar, progressCounter, rewardsProgressBar, tvGeneralLevel, tvLevel, tvLevelSeparator,
          tvPassedLevel, untilNextLevel);
    }
    // Continuing the example, the message would name progressCounter by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
