/*
 * Gives typed access to the five child views of the dashboardcard_norewardsyet layout, the same
 * set as DashboardcardMyrewardsBinding without availableRewardsNumber. The inflate overloads
 * inflate the layout and pass its root to bind. bind checks each child in turn and throws on the
 * first gap, so no instance has an unset field.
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
 * Fields are final and are set only through bind.
 */
public final class DashboardcardNorewardsyetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private DashboardcardNorewardsyetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cupImage, @NonNull TextView description, @NonNull Guideline guideLeft,
      @NonNull Guideline guideRight, @NonNull TextView header) {
    this.rootView = rootView;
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
  public static DashboardcardNorewardsyetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params declared on the card's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardcardNorewardsyetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the card root that bind
    // expects. When attaching is asked for, addView below does it.
    View root = inflater.inflate(R.layout.dashboardcard_norewardsyet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardcardNorewardsyetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the exception after this block can name the exact
    // missing view. Lookups stop at the first null.
    missingId: {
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

      // The cast assumes the layout root is a ConstraintLayout.
      return new DashboardcardNorewardsyetBinding((ConstraintLayout) rootView, cupImage,
          description, guideLeft, guideRight, header);
    }
    // Reached only through a break, with id set to the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
