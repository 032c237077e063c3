/*
 * Wraps a spinner-style view whose ConstraintLayout root contains a FrameLayout container, an
 * arrow image and a progress bar. inflate produces the root and bind attaches typed fields to its
 * three children, checking them in order and constructing the binding only when all are present.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ViewSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * flContainer, ivArrow and pbLoading are final and assigned once in the constructor, so they
   * refer to the same views for the instance's whole life.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ProgressBar pbLoading;

  private ViewSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull AppCompatImageView ivArrow,
      @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivArrow = ivArrow;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout root comes back instead of parent. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id first, so a break leaves the missing child's id for the message
      // below.
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ViewSpinnerBinding((ConstraintLayout) rootView, flContainer, ivArrow, pbLoading);
    }
    // With the container and arrow present but no progress bar, the message names pbLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
