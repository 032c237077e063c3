/*
 * Gives typed access to the three views of the spinner_selected_top_item_layout layout: an image,
 * a CustomTextInputLayout and its TextInputEditText. The inflate overloads inflate the layout and
 * hand the root to bind. bind looks up each view by id and returns a binding only when all three
 * are found; otherwise it throws, naming the first missing id.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.CustomTextInputLayout;

public final class SpinnerSelectedTopItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView spinnerImage;

  /**
   * Typed as the app's own CustomTextInputLayout, so the view under this id must be that class or
   * a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final CustomTextInputLayout spinnerInputLayout;

  @NonNull
  public final TextInputEditText spinnerItemLabel;

  private SpinnerSelectedTopItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView spinnerImage, @NonNull CustomTextInputLayout spinnerInputLayout,
      @NonNull TextInputEditText spinnerItemLabel) {
    this.rootView = rootView;
    this.spinnerImage = spinnerImage;
    this.spinnerInputLayout = spinnerInputLayout;
    this.spinnerItemLabel = spinnerItemLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerSelectedTopItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSelectedTopItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; a non-null parent only supplies
    // LayoutParams, and attaching happens below. Attaching with a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.spinner_selected_top_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSelectedTopItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in this order and stop at the first null, whose id is left in id for the message
    // below; findChildViewById searches only below rootView.
    missingId: {
      id = R.id.spinner_image;
      ImageView spinnerImage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerImage == null) {
        break missingId;
      }

      id = R.id.spinner_input_layout;
      CustomTextInputLayout spinnerInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInputLayout == null) {
        break missingId;
      }

      id = R.id.spinner_item_label;
      TextInputEditText spinnerItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerItemLabel == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another class throws ClassCastException only after
      // all three children are found.
      return new SpinnerSelectedTopItemLayoutBinding((ConstraintLayout) rootView, spinnerImage,
          spinnerInputLayout, spinnerItemLabel);
    }
    // The message carries the package:id/entry name, for example ending in id/spinner_item_label
    // when only the edit text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
