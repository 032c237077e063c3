/*
 * Wraps an inflated rewards_signout_widget layout: a ConstraintLayout root with two guidelines, a
 * readmore button and two title text views, each exposed as a typed field. The inflate overloads
 * hand the new tree to bind, which finds the five children by id in order and either constructs
 * the binding or throws for the first absent id.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class RewardsSignoutWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Button readmoreButton;

  @NonNull
  public final TextView startEarningTitleTv;

  @NonNull
  public final TextView unsignedTitleTv;

  /**
   * Stores exactly what bind found and checks nothing, so only bind's null checks back the NonNull
   * fields.
   */
  private RewardsSignoutWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Button readmoreButton, @NonNull TextView startEarningTitleTv,
      @NonNull TextView unsignedTitleTv) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.readmoreButton = readmoreButton;
    this.startEarningTitleTv = startEarningTitleTv;
    this.unsignedTitleTv = unsignedTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsSignoutWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsSignoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach as false keeps the returned view the inflated root; the addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rewards_signout_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsSignoutWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out skips the return and reaches the throw with id set to the failed lookup, so
    // only the first missing view is reported.
    missingId: {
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

      id = R.id.readmore_button;
      Button readmoreButton = ViewBindings.findChildViewById(rootView, id);
      if (readmoreButton == null) {
        break missingId;
      }

      id = R.id.start_earning_title_tv;
      TextView startEarningTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (startEarningTitleTv == null) {
        break missingId;
      }

      id = R.id.unsigned_title_tv;
      TextView unsignedTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (unsignedTitleTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new RewardsSignoutWidgetBinding((ConstraintLayout) rootView, guidelineLeft,
          guidelineRight, readmoreButton, startEarningTitleTv, unsignedTitleTv);
    }
    // For example, if readmore_button is absent after both guidelines were found, id holds
    // R.id.readmore_button and the message ends in id/readmore_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
