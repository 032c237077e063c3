/*
 * Builds a typed view holder for the profile menu layout: a CoordinatorLayout root, five Buttons
 * and a left and a right Guideline. Callers either inflate the layout through one of the two
 * inflate overloads or hand an already inflated view to bind. Both paths end in bind, which
 * resolves the seven children in a fixed order and constructs the holder only when every one is
 * present. A missing child aborts with a NullPointerException naming its resource id, so no field
 * is null once a binding exists.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * Instances come only from bind, because the constructor is private; every public field is final
 * and set once.
 */
public final class FragmentProfileMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button fragmentProfileButtonActivity;

  @NonNull
  public final Button fragmentProfileButtonBillingAddress;

  @NonNull
  public final Button fragmentProfileButtonPaymentMethods;

  @NonNull
  public final Button fragmentProfileButtonPersonalInfo;

  @NonNull
  public final Button fragmentProfileButtonRewards;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * Receives views that bind has already resolved and checked; it does no lookup or validation of
   * its own.
   */
  private FragmentProfileMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button fragmentProfileButtonActivity,
      @NonNull Button fragmentProfileButtonBillingAddress,
      @NonNull Button fragmentProfileButtonPaymentMethods,
      @NonNull Button fragmentProfileButtonPersonalInfo,
      @NonNull Button fragmentProfileButtonRewards, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight) {
    this.rootView = rootView;
    this.fragmentProfileButtonActivity = fragmentProfileButtonActivity;
    this.fragmentProfileButtonBillingAddress = fragmentProfileButtonBillingAddress;
    this.fragmentProfileButtonPaymentMethods = fragmentProfileButtonPaymentMethods;
    this.fragmentProfileButtonPersonalInfo = fragmentProfileButtonPersonalInfo;
    this.fragmentProfileButtonRewards = fragmentProfileButtonRewards;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent together with false means the root gets no parent layout params and stays
    // detached from any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; when attachToParent is true, addView does it
    // afterwards, so that flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in the shared id variable before searching, so the first null result
    // breaks out with id still naming the missing button or guideline; the views after it are
    // never looked up.
    missingId: {
      id = R.id.fragment_profile_button_activity;
      Button fragmentProfileButtonActivity = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileButtonActivity == null) {
        break missingId;
      }

      id = R.id.fragment_profile_button_billing_address;
      Button fragmentProfileButtonBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileButtonBillingAddress == null) {
        break missingId;
      }

      id = R.id.fragment_profile_button_payment_methods;
      Button fragmentProfileButtonPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileButtonPaymentMethods == null) {
        break missingId;
      }

      id = R.id.fragment_profile_button_personal_info;
      Button fragmentProfileButtonPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileButtonPersonalInfo == null) {
        break missingId;
      }

      id = R.id.fragment_profile_button_rewards;
      Button fragmentProfileButtonRewards = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileButtonRewards == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; a root of another type raises
      // ClassCastException here instead of the missing-view error.
      return new FragmentProfileMenuBinding((CoordinatorLayout) rootView,
          fragmentProfileButtonActivity, fragmentProfileButtonBillingAddress,
          fragmentProfileButtonPaymentMethods, fragmentProfileButtonPersonalInfo,
          fragmentProfileButtonRewards, guidelineLeft, guidelineRight);
    }
    // Reached only through a break. For example, a layout without the rewards button arrives here
    // with id equal to R.id.fragment_profile_button_rewards, and the message ends in
    // "id/fragment_profile_button_rewards".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
