/*
 * Binds the views of the fragment_benefits_level layout into one object with a typed, non-null
 * field per view, so callers reach each child without their own findViewById calls. A caller
 * either inflates the layout through one of the two inflate overloads, which both end in bind, or
 * passes an already inflated root straight to bind. bind looks the children up in a fixed order,
 * stops at the first one that is absent and throws with that view's resource name. Only when every
 * lookup succeeds does it build the instance through the private constructor. The root must be a
 * NestedScrollView, since bind casts it to that type.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * Instances come only from bind, so every public field refers to a view found under the root
 * passed there; the fields are final and never reassigned.
 */
public final class FragmentBenefitsLevelBinding implements ViewBinding {
  /**
   * The root view given to bind, kept privately and exposed through getRoot with its
   * NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView benefitsBody;

  @NonNull
  public final TextView benefitsCurrentStars;

  @NonNull
  public final TextView benefitsExpiresDate;

  @NonNull
  public final ImageView benefitsGoalStar;

  @NonNull
  public final TextView benefitsGoalStars;

  @NonNull
  public final ImageView benefitsMaintainStar;

  @NonNull
  public final TextView benefitsMaintainStars;

  @NonNull
  public final TextView benefitsMaintainStarsCount;

  @NonNull
  public final TextView benefitsNumericalSlash;

  @NonNull
  public final ConstraintLayout benefitsRoot;

  @NonNull
  public final TextView benefitsTitle;

  /**
   * A nested binding for the included divider layout rather than a View; the divider's own views
   * are reached through this object.
   */
  @NonNull
  public final DividerLightBinding divider;

  @NonNull
  public final TextView freeDrinkDisclaimer;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final View spacer;

  /**
   * Only stores its arguments and makes no checks, so callers must pass views already found and
   * non-null, which bind guarantees.
   */
  private FragmentBenefitsLevelBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView benefitsBody, @NonNull TextView benefitsCurrentStars,
      @NonNull TextView benefitsExpiresDate, @NonNull ImageView benefitsGoalStar,
      @NonNull TextView benefitsGoalStars, @NonNull ImageView benefitsMaintainStar,
      @NonNull TextView benefitsMaintainStars, @NonNull TextView benefitsMaintainStarsCount,
      @NonNull TextView benefitsNumericalSlash, @NonNull ConstraintLayout benefitsRoot,
      @NonNull TextView benefitsTitle, @NonNull DividerLightBinding divider,
      @NonNull TextView freeDrinkDisclaimer, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull View spacer) {
    this.rootView = rootView;
    this.benefitsBody = benefitsBody;
    this.benefitsCurrentStars = benefitsCurrentStars;
    this.benefitsExpiresDate = benefitsExpiresDate;
    this.benefitsGoalStar = benefitsGoalStar;
    this.benefitsGoalStars = benefitsGoalStars;
    this.benefitsMaintainStar = benefitsMaintainStar;
    this.benefitsMaintainStars = benefitsMaintainStars;
    this.benefitsMaintainStarsCount = benefitsMaintainStarsCount;
    this.benefitsNumericalSlash = benefitsNumericalSlash;
    this.benefitsRoot = benefitsRoot;
    this.benefitsTitle = benefitsTitle;
    this.divider = divider;
    this.freeDrinkDisclaimer = freeDrinkDisclaimer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBenefitsLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the root in XML are not applied until
    // some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBenefitsLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root, which bind
    // needs, and parent only supplies the root's layout params. When attachToParent is true the
    // view is added afterwards, so parent must then be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_benefits_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBenefitsLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup that finds nothing breaks out of this labelled block, skipping the return and
    // falling through to the throw below with id still holding the id that failed; lookups after
    // the first failure are never made.
    missingId: {
      id = R.id.benefits_body;
      TextView benefitsBody = ViewBindings.findChildViewById(rootView, id);
      if (benefitsBody == null) {
        break missingId;
      }

      id = R.id.benefits_current_stars;
      TextView benefitsCurrentStars = ViewBindings.findChildViewById(rootView, id);
      if (benefitsCurrentStars == null) {
        break missingId;
      }

      id = R.id.benefits_expires_date;
      TextView benefitsExpiresDate = ViewBindings.findChildViewById(rootView, id);
      if (benefitsExpiresDate == null) {
        break missingId;
      }

      id = R.id.benefits_goal_star;
      ImageView benefitsGoalStar = ViewBindings.findChildViewById(rootView, id);
      if (benefitsGoalStar == null) {
        break missingId;
      }

      id = R.id.benefits_goal_stars;
      TextView benefitsGoalStars = ViewBindings.findChildViewById(rootView, id);
      if (benefitsGoalStars == null) {
        break missingId;
      }

      id = R.id.benefits_maintain_star;
      ImageView benefitsMaintainStar = ViewBindings.findChildViewById(rootView, id);
      if (benefitsMaintainStar == null) {
        break missingId;
      }

      id = R.id.benefits_maintain_stars;
      TextView benefitsMaintainStars = ViewBindings.findChildViewById(rootView, id);
      if (benefitsMaintainStars == null) {
        break missingId;
      }

      id = R.id.benefits_maintain_stars_count;
      TextView benefitsMaintainStarsCount = ViewBindings.findChildViewById(rootView, id);
      if (benefitsMaintainStarsCount == null) {
        break missingId;
      }

      id = R.id.benefits_numerical_slash;
      TextView benefitsNumericalSlash = ViewBindings.findChildViewById(rootView, id);
      if (benefitsNumericalSlash == null) {
        break missingId;
      }

      id = R.id.benefits_root;
      ConstraintLayout benefitsRoot = ViewBindings.findChildViewById(rootView, id);
      if (benefitsRoot == null) {
        break missingId;
      }

      id = R.id.benefits_title;
      TextView benefitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitsTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is found as a plain View and then handed to DividerLightBinding.bind, which
      // turns it into the nested binding stored in the divider field.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      DividerLightBinding binddivider = DividerLightBinding.bind(divider);

      id = R.id.free_drink_disclaimer;
      TextView freeDrinkDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (freeDrinkDisclaimer == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a NestedScrollView,
      // and this can only happen after all children were found.
      return new FragmentBenefitsLevelBinding((NestedScrollView) rootView, benefitsBody,
          benefitsCurrentStars, benefitsExpiresDate, benefitsGoalStar, benefitsGoalStars,
          benefitsMaintainStar, benefitsMaintainStars, benefitsMaintainStarsCount,
          benefitsNumericalSlash, benefitsRoot, benefitsTitle, binddivider, freeDrinkDisclaimer,
          guidelineBottom, guidelineLeft, guidelineRight, guidelineTop, spacer);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry. For
    // example, when benefits_title is the first view not found, the message ends with
    // id/benefits_title rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
