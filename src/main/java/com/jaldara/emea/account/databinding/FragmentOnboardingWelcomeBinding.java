/*
 * Inflates or wraps the fragment_onboarding_welcome layout and keeps typed references to its next
 * button and title text. Either inflate overload creates the views and calls bind. bind finds both
 * children before the private constructor stores them, so neither field is null.
 */
package com.jaldara.emea.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.account.R;

/**
 * Binding for fragment_onboarding_welcome, whose root is a ConstraintLayout.
 */
public final class FragmentOnboardingWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind can build an instance, and only after both of its lookups succeed.
   */
  private FragmentOnboardingWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button next,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.next = next;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingWelcomeBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // The labeled block lets one throw site serve both lookups. A break skips the return with id
    // on the missing view, so if next is absent the exception names next and title is not
    // searched.
    missingId: {
      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentOnboardingWelcomeBinding((ConstraintLayout) rootView, next, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
