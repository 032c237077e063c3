/*
 * Inflates or wraps the fragment_onboarding_location layout and keeps typed references to six
 * children: the deny, next, request_permission and settings buttons, and the
 * request_permission_layout and permission_denied_layout LinearLayouts. Each inflate overload
 * hands its root to bind, which looks the six ids up in a fixed order and only then calls the
 * private constructor. A missing child therefore stops construction, and every public field is
 * non-null on any instance.
 */
package com.jaldara.emea.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.account.R;

/**
 * Binding for fragment_onboarding_location, whose root is a ConstraintLayout.
 */
public final class FragmentOnboardingLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deny;

  @NonNull
  public final Button next;

  @NonNull
  public final LinearLayout permissionDeniedLayout;

  @NonNull
  public final Button requestPermission;

  @NonNull
  public final LinearLayout requestPermissionLayout;

  @NonNull
  public final Button settings;

  /**
   * Private; bind supplies the arguments in the same order as the fields, after checking each one
   * for null.
   */
  private FragmentOnboardingLocationBinding(@NonNull ConstraintLayout rootView, @NonNull Button deny,
      @NonNull Button next, @NonNull LinearLayout permissionDeniedLayout,
      @NonNull Button requestPermission, @NonNull LinearLayout requestPermissionLayout,
      @NonNull Button settings) {
    this.rootView = rootView;
    this.deny = deny;
    this.next = next;
    this.permissionDeniedLayout = permissionDeniedLayout;
    this.requestPermission = requestPermission;
    this.requestPermissionLayout = requestPermissionLayout;
    this.settings = settings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingLocationBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // Six lookups run in order, and the first null breaks out with id on that view. If deny and
    // next exist but permission_denied_layout does not, the message names permission_denied_layout
    // and the later three ids are not searched.
    missingId: {
      id = R.id.deny;
      Button deny = ViewBindings.findChildViewById(rootView, id);
      if (deny == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.permission_denied_layout;
      LinearLayout permissionDeniedLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionDeniedLayout == null) {
        break missingId;
      }

      id = R.id.request_permission;
      Button requestPermission = ViewBindings.findChildViewById(rootView, id);
      if (requestPermission == null) {
        break missingId;
      }

      id = R.id.request_permission_layout;
      LinearLayout requestPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestPermissionLayout == null) {
        break missingId;
      }

      id = R.id.settings;
      Button settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // The root cast is the last step, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once all six children are present.
      return new FragmentOnboardingLocationBinding((ConstraintLayout) rootView, deny, next,
          permissionDeniedLayout, requestPermission, requestPermissionLayout, settings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
