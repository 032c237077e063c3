/*
 * Binds the mop_empty_placeholder layout, whose only bound view is its ConstraintLayout root. With
 * no child lookups, bind can never report a missing ID; it only rejects null and casts the root.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.R;

public final class MopEmptyPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout viewStoresEmpty;

  private MopEmptyPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout viewStoresEmpty) {
    this.rootView = rootView;
    this.viewStoresEmpty = viewStoresEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MopEmptyPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MopEmptyPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mop_empty_placeholder, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MopEmptyPlaceholderBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave both fields null, so null is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The placeholder is the root itself; a root of any other type throws ClassCastException.
    ConstraintLayout viewStoresEmpty = (ConstraintLayout) rootView;

    return new MopEmptyPlaceholderBinding((ConstraintLayout) rootView, viewStoresEmpty);
  }
}
