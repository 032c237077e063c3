/*
 * Wraps the dialog_partner_number layout: a description, an app bar included as a nested binding,
 * two text inputs with their layouts and error labels, a submit button, three guidelines and a
 * shadow view. Both inflate overloads inflate the layout and pass the root to bind. bind looks up
 * each child by id in a fixed order and stops at the first missing one, throwing
 * NullPointerException with that view's resource name. The root is a SecureConstraintLayout and is
 * exposed twice: as getRoot and as the mainLayout field, both being the same object.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.CustomTextInputLayout;
import com.jaldara.emea.ui.widgets.secure.SecureConstraintLayout;

public final class DialogPartnerNumberBinding implements ViewBinding {
  /**
   * Holds the same instance as mainLayout; both come from the one cast of the view passed to bind.
   */
  @NonNull
  private final SecureConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * The three guidelines are bound like any other child, so the layout must contain all of them or
   * bind fails.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * This is a nested binding for the included app bar layout, not a view; its children are reached
   * through it.
   */
  @NonNull
  public final AppbarLayoutBinding includedAppbar;

  @NonNull
  public final TextView inputErrorOrganisationId;

  @NonNull
  public final TextView inputErrorPartnerNumber;

  @NonNull
  public final TextInputEditText inputOrganisationId;

  @NonNull
  public final CustomTextInputLayout inputOrganisationIdLayout;

  @NonNull
  public final TextInputEditText inputPartnerNumber;

  @NonNull
  public final CustomTextInputLayout inputPartnerNumberLayout;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * mainLayout is taken from the root itself rather than found by id, so it can never cause a
   * missing-view error.
   */
  @NonNull
  public final SecureConstraintLayout mainLayout;

  @NonNull
  public final Button submitButton;

  /**
   * Typed as a plain View because the code needs no subclass members from it.
   */
  @NonNull
  public final View toolbarShadowAppbar;

  private DialogPartnerNumberBinding(@NonNull SecureConstraintLayout rootView,
      @NonNull TextView description, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull AppbarLayoutBinding includedAppbar, @NonNull TextView inputErrorOrganisationId,
      @NonNull TextView inputErrorPartnerNumber, @NonNull TextInputEditText inputOrganisationId,
      @NonNull CustomTextInputLayout inputOrganisationIdLayout,
      @NonNull TextInputEditText inputPartnerNumber,
      @NonNull CustomTextInputLayout inputPartnerNumberLayout,
      @NonNull CoordinatorLayout mainContent, @NonNull SecureConstraintLayout mainLayout,
      @NonNull Button submitButton, @NonNull View toolbarShadowAppbar) {
    this.rootView = rootView;
    this.description = description;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.includedAppbar = includedAppbar;
    this.inputErrorOrganisationId = inputErrorOrganisationId;
    this.inputErrorPartnerNumber = inputErrorPartnerNumber;
    this.inputOrganisationId = inputOrganisationId;
    this.inputOrganisationIdLayout = inputOrganisationIdLayout;
    this.inputPartnerNumber = inputPartnerNumber;
    this.inputPartnerNumberLayout = inputPartnerNumberLayout;
    this.mainContent = mainContent;
    this.mainLayout = mainLayout;
    this.submitButton = submitButton;
    this.toolbarShadowAppbar = toolbarShadowAppbar;
  }

  @Override
  @NonNull
  public SecureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartnerNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartnerNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so inflate returns the layout's root and bind receives
    // exactly that view. Any attaching happens below.
    View root = inflater.inflate(R.layout.dialog_partner_number, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, so callers asking to attach must
      // pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartnerNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error message below.
    int id;
    // Each step sets id before its lookup. When a check breaks out, id still names the view that
    // was not found, and the code after the block reports it.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      // The included app bar's root is found by its include id and then wrapped, so a missing
      // include fails here before its inner views are touched.
      id = R.id.includedAppbar;
      View includedAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includedAppbar == null) {
        break missingId;
      }
      // Binding the app bar's own children is delegated to AppbarLayoutBinding.bind.
      AppbarLayoutBinding binding_includedAppbar = AppbarLayoutBinding.bind(includedAppbar);

      id = R.id.input_error_organisation_id;
      TextView inputErrorOrganisationId = ViewBindings.findChildViewById(rootView, id);
      if (inputErrorOrganisationId == null) {
        break missingId;
      }

      id = R.id.input_error_partner_number;
      TextView inputErrorPartnerNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputErrorPartnerNumber == null) {
        break missingId;
      }

      // Each input field and its layout wrapper are separate ids, and both must be present; a
      // layout without its inner field still fails.
      id = R.id.input_organisation_id;
      TextInputEditText inputOrganisationId = ViewBindings.findChildViewById(rootView, id);
      if (inputOrganisationId == null) {
        break missingId;
      }

      id = R.id.input_organisation_id_layout;
      CustomTextInputLayout inputOrganisationIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputOrganisationIdLayout == null) {
        break missingId;
      }

      id = R.id.input_partner_number;
      TextInputEditText inputPartnerNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputPartnerNumber == null) {
        break missingId;
      }

      id = R.id.input_partner_number_layout;
      CustomTextInputLayout inputPartnerNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputPartnerNumberLayout == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view error, if the root is some other
      // type.
      SecureConstraintLayout mainLayout = (SecureConstraintLayout) rootView;

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow_appbar;
      View toolbarShadowAppbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadowAppbar == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many neighbours share
      // a type (three Guidelines, two TextViews, two TextInputEditTexts), so a swap compiles and
      // silently binds the wrong view.
      return new DialogPartnerNumberBinding((SecureConstraintLayout) rootView, description,
          guidelineLeft, guidelineRight, guidelineTop, binding_includedAppbar,
          inputErrorOrganisationId, inputErrorPartnerNumber, inputOrganisationId,
          inputOrganisationIdLayout, inputPartnerNumber, inputPartnerNumberLayout, mainContent,
          mainLayout, submitButton, toolbarShadowAppbar);
    }
    // For example, if every view through input_partner_number_layout exists but main_content does
    // not, id is R.id.main_content, and the message ends with its package:id/main_content resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
