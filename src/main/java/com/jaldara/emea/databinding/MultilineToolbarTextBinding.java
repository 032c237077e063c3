/*
 * Binds the multiline_toolbar_text layout, which consists of a single TextView root; toolbarTitle
 * and getRoot both return that same view.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.R;

public final class MultilineToolbarTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView toolbarTitle;

  private MultilineToolbarTextBinding(@NonNull TextView rootView, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MultilineToolbarTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the TextView gets no parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultilineToolbarTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multiline_toolbar_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultilineToolbarTextBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, so null is rejected by
    // name here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a TextView, otherwise this cast throws ClassCastException.
    TextView toolbarTitle = (TextView) rootView;

    return new MultilineToolbarTextBinding((TextView) rootView, toolbarTitle);
  }
}
