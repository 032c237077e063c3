/*
 * Wraps the button_filter layout, a ConstraintLayout with one Button child, so the button can be
 * used as a typed field. inflate builds the view tree and passes it to bind, which looks up the
 * button by ID. bind throws naming that ID if the button is absent, so a binding is only ever
 * built with the button in place.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ButtonFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFilter;

  private ButtonFilterBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonFilter) {
    this.rootView = rootView;
    this.buttonFilter = buttonFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. When attachToParent is true, the
    // next step adds the root to the parent, which must not be null.
    View root = inflater.inflate(R.layout.button_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so if this breaks, the error always names R.id.button_filter.
      id = R.id.button_filter;
      Button buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      // The button is found first, and then the root is cast. A root that is not a
      // ConstraintLayout throws ClassCastException only after the button lookup has succeeded.
      return new ButtonFilterBinding((ConstraintLayout) rootView, buttonFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
