/*
 * Binds the rewards_info_view layout, whose root is a LinearLayoutCompat, to two custom widgets
 * found under it by ID: a RewardsProgressCircular and a RewardStars. inflate produces the root and
 * passes it to bind. bind throws a NullPointerException naming the first missing ID; otherwise it
 * returns a new instance holding all three views.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.rewardsInfo.RewardStars;
import com.jaldara.emea.ui.widgets.rewardsInfo.RewardsProgressCircular;

public final class RewardsInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RewardsProgressCircular progressBar;

  @NonNull
  public final RewardStars rewardStars;

  private RewardsInfoViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RewardsProgressCircular progressBar, @NonNull RewardStars rewardStars) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rewardStars = rewardStars;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent before bind runs; a null parent in
    // that case makes addView throw.
    View root = inflater.inflate(R.layout.rewards_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsInfoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each result is assigned to a custom widget type, so if the ID is found on a view of
      // another type, the result is a ClassCastException rather than the missing-view message; the
      // root must likewise be a LinearLayoutCompat for the cast below.
      id = R.id.progressBar;
      RewardsProgressCircular progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rewardStars;
      RewardStars rewardStars = ViewBindings.findChildViewById(rootView, id);
      if (rewardStars == null) {
        break missingId;
      }

      return new RewardsInfoViewBinding((LinearLayoutCompat) rootView, progressBar, rewardStars);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
