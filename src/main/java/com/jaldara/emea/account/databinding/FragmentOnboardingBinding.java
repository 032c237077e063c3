/*
 * Inflates or wraps the fragment_onboarding layout and keeps typed references to its carousel and
 * skip_all children. Both inflate overloads end in bind, which finds each required child before
 * the private constructor stores it. As a result, every public field is non-null once an instance
 * exists.
 */
package com.jaldara.emea.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.account.R;

/**
 * Binding for fragment_onboarding, whose root is a ConstraintLayout.
 */
public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView carousel;

  @NonNull
  public final TextView skipAll;

  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView carousel, @NonNull TextView skipAll) {
    this.rootView = rootView;
    this.carousel = carousel;
    this.skipAll = skipAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has no parent to build the root's layout params from,
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // id holds the last id looked up, so a break leaves it on the missing view. For example, with
    // carousel found but skip_all absent, the message ends in a name of the form
    // package:id/skip_all.
    missingId: {
      id = R.id.carousel;
      RecyclerView carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.skip_all;
      TextView skipAll = ViewBindings.findChildViewById(rootView, id);
      if (skipAll == null) {
        break missingId;
      }

      return new FragmentOnboardingBinding((ConstraintLayout) rootView, carousel, skipAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
