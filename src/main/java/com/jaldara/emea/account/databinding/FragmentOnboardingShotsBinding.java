/*
 * Inflates or wraps the fragment_onboarding_shots layout and keeps typed references to its next
 * button, the selected_size and selected_size_description texts and the shots LinearLayout. Both
 * inflate overloads create the view tree and pass its root to bind. bind looks up the four ids in
 * order and calls the private constructor only when all are found, so every field is non-null.
 */
package com.jaldara.emea.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.account.R;

/**
 * Binding for fragment_onboarding_shots, whose root is a ConstraintLayout.
 */
public final class FragmentOnboardingShotsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView selectedSize;

  @NonNull
  public final TextView selectedSizeDescription;

  @NonNull
  public final LinearLayout shots;

  private FragmentOnboardingShotsBinding(@NonNull ConstraintLayout rootView, @NonNull Button next,
      @NonNull TextView selectedSize, @NonNull TextView selectedSizeDescription,
      @NonNull LinearLayout shots) {
    this.rootView = rootView;
    this.next = next;
    this.selectedSize = selectedSize;
    this.selectedSizeDescription = selectedSizeDescription;
    this.shots = shots;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingShotsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingShotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_shots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingShotsBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // Lookups stop at the first null. With next and selected_size present but
    // selected_size_description absent, id is left on selected_size_description and shots is never
    // searched.
    missingId: {
      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.selected_size;
      TextView selectedSize = ViewBindings.findChildViewById(rootView, id);
      if (selectedSize == null) {
        break missingId;
      }

      id = R.id.selected_size_description;
      TextView selectedSizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (selectedSizeDescription == null) {
        break missingId;
      }

      id = R.id.shots;
      LinearLayout shots = ViewBindings.findChildViewById(rootView, id);
      if (shots == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed; a root of another type raises
      // ClassCastException here.
      return new FragmentOnboardingShotsBinding((ConstraintLayout) rootView, next, selectedSize,
          selectedSizeDescription, shots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
