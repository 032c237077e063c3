/*
 * Holds typed references to the views of the reduced personal-info dialog layout, so callers read
 * fields instead of calling findViewById. Each inflate overload builds the view tree from
 * R.layout.dialog_reduced_personal_info_uk and hands its root to bind. bind looks up each required
 * child by id and throws at the first one that is absent; otherwise it builds the binding through
 * the private constructor. The root must be a SecureConstraintLayout, and it is exposed both by
 * getRoot and by the mainLayout field. The included app bar is wrapped in its own
 * AppbarLayoutBinding rather than stored as a view.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.CustomTextInputLayout;
import com.jaldara.emea.ui.widgets.secure.SecureConstraintLayout;
import com.jaldara.emea.ui.widgets.spinner.custom.impl.DefaultSbxSpinner;

/**
 * Instances come only from bind, which returns only after every lookup succeeded, so each public
 * field is set once to a found view and none is null.
 */
public final class DialogReducedPersonalInfoUkBinding implements ViewBinding {
  /**
   * The inflated root; bind casts it to this type, so a layout whose top element is another class
   * fails with ClassCastException.
   */
  @NonNull
  private final SecureConstraintLayout rootView;

  @NonNull
  public final TextView accountCreateHeaderBirthday;

  @NonNull
  public final TextView accountCreateSubHeaderBirthday;

  @NonNull
  public final ConstraintLayout birthdayLayout;

  @NonNull
  public final DefaultSbxSpinner daySpinner;

  @NonNull
  public final TextView editPartnerNumber;

  /**
   * Guidelines are required like any other view, so removing one from the layout makes bind throw
   * even if no caller ever touches the field.
   */
  @NonNull
  public final Guideline guidelineDatePickerRight;

  @NonNull
  public final Guideline guidelineDatePickerSplit;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView headerPartnerNumber;

  /**
   * Holds a nested binding built from the included app bar view, not the view itself.
   */
  @NonNull
  public final AppbarLayoutBinding includedAppbar;

  /**
   * Each text field is bound twice, as the TextInputEditText and as its CustomTextInputLayout
   * wrapper, and each of the two is found by its own id.
   */
  @NonNull
  public final TextInputEditText inputEmailAddress;

  @NonNull
  public final CustomTextInputLayout inputEmailLayout;

  @NonNull
  public final TextInputEditText inputFirstName;

  @NonNull
  public final CustomTextInputLayout inputFirstNameLayout;

  @NonNull
  public final TextInputEditText inputLastName;

  @NonNull
  public final CustomTextInputLayout inputLastNameLayout;

  @NonNull
  public final TextInputEditText inputPartnerNumber;

  @NonNull
  public final CustomTextInputLayout inputPartnerNumberLayout;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Same object as rootView: bind assigns it from the cast root rather than from a child lookup,
   * because findChildViewById searches only the root's descendants.
   */
  @NonNull
  public final SecureConstraintLayout mainLayout;

  @NonNull
  public final DefaultSbxSpinner monthSpinner;

  @NonNull
  public final ConstraintLayout partnerNumberLayout;

  @NonNull
  public final TextView setPartnerNumberCta;

  @NonNull
  public final TextView starbucksPartner;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final View toolbarShadowAppbar;

  /**
   * Private, so only bind can create an instance, after it has checked every lookup; the arguments
   * are stored exactly as given.
   */
  private DialogReducedPersonalInfoUkBinding(@NonNull SecureConstraintLayout rootView,
      @NonNull TextView accountCreateHeaderBirthday,
      @NonNull TextView accountCreateSubHeaderBirthday,
      @NonNull ConstraintLayout birthdayLayout, @NonNull DefaultSbxSpinner daySpinner,
      @NonNull TextView editPartnerNumber, @NonNull Guideline guidelineDatePickerRight,
      @NonNull Guideline guidelineDatePickerSplit, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull TextView headerPartnerNumber, @NonNull AppbarLayoutBinding includedAppbar,
      @NonNull TextInputEditText inputEmailAddress,
      @NonNull CustomTextInputLayout inputEmailLayout,
      @NonNull TextInputEditText inputFirstName,
      @NonNull CustomTextInputLayout inputFirstNameLayout,
      @NonNull TextInputEditText inputLastName, @NonNull CustomTextInputLayout inputLastNameLayout,
      @NonNull TextInputEditText inputPartnerNumber,
      @NonNull CustomTextInputLayout inputPartnerNumberLayout,
      @NonNull CoordinatorLayout mainContent, @NonNull SecureConstraintLayout mainLayout,
      @NonNull DefaultSbxSpinner monthSpinner, @NonNull ConstraintLayout partnerNumberLayout,
      @NonNull TextView setPartnerNumberCta, @NonNull TextView starbucksPartner,
      @NonNull Button submitButton, @NonNull View toolbarShadowAppbar) {
    this.rootView = rootView;
    this.accountCreateHeaderBirthday = accountCreateHeaderBirthday;
    this.accountCreateSubHeaderBirthday = accountCreateSubHeaderBirthday;
    this.birthdayLayout = birthdayLayout;
    this.daySpinner = daySpinner;
    this.editPartnerNumber = editPartnerNumber;
    this.guidelineDatePickerRight = guidelineDatePickerRight;
    this.guidelineDatePickerSplit = guidelineDatePickerSplit;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.headerPartnerNumber = headerPartnerNumber;
    this.includedAppbar = includedAppbar;
    this.inputEmailAddress = inputEmailAddress;
    this.inputEmailLayout = inputEmailLayout;
    this.inputFirstName = inputFirstName;
    this.inputFirstNameLayout = inputFirstNameLayout;
    this.inputLastName = inputLastName;
    this.inputLastNameLayout = inputLastNameLayout;
    this.inputPartnerNumber = inputPartnerNumber;
    this.inputPartnerNumberLayout = inputPartnerNumberLayout;
    this.mainContent = mainContent;
    this.mainLayout = mainLayout;
    this.monthSpinner = monthSpinner;
    this.partnerNumberLayout = partnerNumberLayout;
    this.setPartnerNumberCta = setPartnerNumberCta;
    this.starbucksPartner = starbucksPartner;
    this.submitButton = submitButton;
    this.toolbarShadowAppbar = toolbarShadowAppbar;
  }

  /**
   * Narrows ViewBinding's View return type to SecureConstraintLayout and returns the same object
   * that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public SecureConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and LayoutInflater ignores the root's
   * parent-dependent layout attributes.
   */
  @NonNull
  public static DialogReducedPersonalInfoUkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so that it returns the inflated root rather than the parent, then
   * attaches the root by hand. The parent is still passed so the root gets layout parameters from
   * it. attachToParent may be true only with a non-null parent, because addView is called on it.
   */
  @NonNull
  public static DialogReducedPersonalInfoUkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reduced_personal_info_uk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReducedPersonalInfoUkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // A lookup that returns null breaks out of this block, skipping the return and falling through
    // to the throw below; a complete pass returns from inside the block.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this order is reported.
      id = R.id.account_create_header_birthday;
      TextView accountCreateHeaderBirthday = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateHeaderBirthday == null) {
        break missingId;
      }

      id = R.id.account_create_sub_header_birthday;
      TextView accountCreateSubHeaderBirthday = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateSubHeaderBirthday == null) {
        break missingId;
      }

      id = R.id.birthdayLayout;
      ConstraintLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.day_spinner;
      DefaultSbxSpinner daySpinner = ViewBindings.findChildViewById(rootView, id);
      if (daySpinner == null) {
        break missingId;
      }

      id = R.id.edit_partner_number;
      TextView editPartnerNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPartnerNumber == null) {
        break missingId;
      }

      id = R.id.guideline_date_picker_right;
      Guideline guidelineDatePickerRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDatePickerRight == null) {
        break missingId;
      }

      id = R.id.guideline_date_picker_split;
      Guideline guidelineDatePickerSplit = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDatePickerSplit == null) {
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

      id = R.id.header_partner_number;
      TextView headerPartnerNumber = ViewBindings.findChildViewById(rootView, id);
      if (headerPartnerNumber == null) {
        break missingId;
      }

      id = R.id.includedAppbar;
      View includedAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includedAppbar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. The resulting
      // binding, not the raw view, is what the constructor receives.
      AppbarLayoutBinding binding_includedAppbar = AppbarLayoutBinding.bind(includedAppbar);

      id = R.id.input_email_address;
      TextInputEditText inputEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailAddress == null) {
        break missingId;
      }

      id = R.id.input_email_layout;
      CustomTextInputLayout inputEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailLayout == null) {
        break missingId;
      }

      id = R.id.input_first_name;
      TextInputEditText inputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstName == null) {
        break missingId;
      }

      id = R.id.input_first_name_layout;
      CustomTextInputLayout inputFirstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstNameLayout == null) {
        break missingId;
      }

      id = R.id.input_last_name;
      TextInputEditText inputLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLastName == null) {
        break missingId;
      }

      id = R.id.input_last_name_layout;
      CustomTextInputLayout inputLastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLastNameLayout == null) {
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

      // The root is not searched for but cast directly, which throws ClassCastException if the
      // inflated root is another type.
      SecureConstraintLayout mainLayout = (SecureConstraintLayout) rootView;

      id = R.id.month_spinner;
      DefaultSbxSpinner monthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (monthSpinner == null) {
        break missingId;
      }

      id = R.id.partner_number_layout;
      ConstraintLayout partnerNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (partnerNumberLayout == null) {
        break missingId;
      }

      id = R.id.set_partner_number_cta;
      TextView setPartnerNumberCta = ViewBindings.findChildViewById(rootView, id);
      if (setPartnerNumberCta == null) {
        break missingId;
      }

      id = R.id.starbucks_partner;
      TextView starbucksPartner = ViewBindings.findChildViewById(rootView, id);
      if (starbucksPartner == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow_appbar;
      // Typed as plain View, so a view of any class with this id satisfies the lookup.
      View toolbarShadowAppbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadowAppbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // parameter, so rootView and mainLayout refer to one object.
      return new DialogReducedPersonalInfoUkBinding((SecureConstraintLayout) rootView,
          accountCreateHeaderBirthday, accountCreateSubHeaderBirthday, birthdayLayout, daySpinner,
          editPartnerNumber, guidelineDatePickerRight, guidelineDatePickerSplit, guidelineLeft,
          guidelineRight, guidelineTop, headerPartnerNumber, binding_includedAppbar,
          inputEmailAddress, inputEmailLayout, inputFirstName, inputFirstNameLayout, inputLastName,
          inputLastNameLayout, inputPartnerNumber, inputPartnerNumberLayout, mainContent, mainLayout,
          monthSpinner, partnerNumberLayout, setPartnerNumberCta, starbucksPartner, submitButton,
          toolbarShadowAppbar);
    }
    // Turns the numeric id into its full resource name for the message. For example, a missing
    // submit button is reported as com.jaldara.emea:id/submit_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind yields either a complete binding or none, and the
    // message carries the resource name computed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
