/*
 * Gives typed access to the six child views of the dashboardcard_myrewards layout. Both inflate
 * overloads end in bind, which can also take a root that is already inflated. bind looks up every
 * child in a fixed order and throws on the first one missing, so an instance only exists with all
 * fields set.
 */
package com.jaldara.emea.home.databinding;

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

import com.jaldara.emea.home.R;

/**
 * Immutable, and the private constructor is called only from bind.
 */
public final class DashboardcardMyrewardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availableRewardsNumber;

  @NonNull
  public final ImageView cupImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final TextView header;

  private DashboardcardMyrewardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView availableRewardsNumber, @NonNull ImageView cupImage,
      @NonNull TextView description, @NonNull Guideline guideLeft, @NonNull Guideline guideRight,
      @NonNull TextView header) {
    this.rootView = rootView;
    this.availableRewardsNumber = availableRewardsNumber;
    this.cupImage = cupImage;
    this.description = description;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardcardMyrewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardcardMyrewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the card's own root rather than parent. parent
    // still supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.dashboardcard_myrewards, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardcardMyrewardsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the lookup, so breaking out leaves id holding the first view
    // that was not found.
    missingId: {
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

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new DashboardcardMyrewardsBinding((ConstraintLayout) rootView, availableRewardsNumber,
          cupImage, description, guideLeft, guideRight, header);
    }
    // Converts the numeric id to its resource name so the message names the missing view, for
    // instance the header's name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
