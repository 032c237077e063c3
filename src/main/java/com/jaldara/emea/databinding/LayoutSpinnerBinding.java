/*
 * Binds the layout_spinner layout, whose root is itself an AppCompatSpinner, so there are no child
 * lookups. bind casts the root and stores it as both the root and defaultSpinner.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.R;

public final class LayoutSpinnerBinding implements ViewBinding {
  @NonNull
  private final AppCompatSpinner rootView;

  @NonNull
  public final AppCompatSpinner defaultSpinner;

  private LayoutSpinnerBinding(@NonNull AppCompatSpinner rootView,
      @NonNull AppCompatSpinner defaultSpinner) {
    this.rootView = rootView;
    this.defaultSpinner = defaultSpinner;
  }

  @Override
  @NonNull
  public AppCompatSpinner getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only early guard; it throws
    // NullPointerException with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root. A root of another view type fails here with
    // ClassCastException before any instance is made.
    AppCompatSpinner defaultSpinner = (AppCompatSpinner) rootView;

    return new LayoutSpinnerBinding((AppCompatSpinner) rootView, defaultSpinner);
  }
}
