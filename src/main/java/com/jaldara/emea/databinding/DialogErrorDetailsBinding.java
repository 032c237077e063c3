/*
 * Wraps the dialog_error_details layout so callers get its root ConstraintLayout and its
 * errorContent and progressBar children as typed fields. Both inflate overloads inflate the layout
 * and pass the root to bind, which looks up each required child and builds the instance. bind can
 * also be called on its own for a view inflated elsewhere.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class DialogErrorDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout errorContent;

  @NonNull
  public final ProgressBar progressBar;

  private DialogErrorDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout errorContent, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.errorContent = errorContent;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. A parent, when given, still supplies the root's layout
    // parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_error_details, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error message below.
    int id;
    // Children are checked in a fixed order, so the message names the first one missing. For
    // example, if errorContent exists but progress_bar does not, id is R.id.progress_bar.
    missingId: {
      id = R.id.errorContent;
      FrameLayout errorContent = ViewBindings.findChildViewById(rootView, id);
      if (errorContent == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogErrorDetailsBinding((ConstraintLayout) rootView, errorContent, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
