/*
 * Holds typed references to the views of the address_dialog_body layout, so callers can reach the
 * form fields without repeated lookups. Callers get an instance from inflate, which builds the
 * view tree from the layout resource, or from bind, when the tree already exists. Both paths end
 * in bind, which looks up each required child by id and hands them all to the private constructor.
 * The root ConstraintLayout doubles as addressDialogBodyContent, so both fields point at the same
 * object. If any lookup comes back null, bind throws instead of returning a partly filled binding,
 * so every public field is set once an instance exists.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.CustomTextInputLayout;
import com.jaldara.emea.ui.widgets.ZipcodeTextInput;

public final class AddressDialogBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addressDialogBodyContent;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Each text field is stored next to its CustomTextInputLayout wrapper; bind looks the two up by
   * separate ids, so a layout that lacks either one fails to bind.
   */
  @NonNull
  public final TextInputEditText inputAddress;

  @NonNull
  public final TextInputEditText inputAddress2;

  @NonNull
  public final CustomTextInputLayout inputAddress2Layout;

  @NonNull
  public final CustomTextInputLayout inputAddressLayout;

  @NonNull
  public final TextInputEditText inputCity;

  @NonNull
  public final CustomTextInputLayout inputCityLayout;

  @NonNull
  public final TextInputEditText inputEmail;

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
  public final TextInputEditText inputPhoneNumber;

  @NonNull
  public final CustomTextInputLayout inputPhoneNumberLayout;

  /**
   * Typed as ZipcodeTextInput, so the view with id input_postcode must be of that class; any other
   * edit text there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ZipcodeTextInput inputPostcode;

  @NonNull
  public final CustomTextInputLayout inputPostcodeLayout;

  /**
   * Called only from bind, after every lookup returned a view, so it just stores the references.
   */
  private AddressDialogBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addressDialogBodyContent, @NonNull Guideline guidelineTop,
      @NonNull TextInputEditText inputAddress, @NonNull TextInputEditText inputAddress2,
      @NonNull CustomTextInputLayout inputAddress2Layout,
      @NonNull CustomTextInputLayout inputAddressLayout, @NonNull TextInputEditText inputCity,
      @NonNull CustomTextInputLayout inputCityLayout, @NonNull TextInputEditText inputEmail,
      @NonNull CustomTextInputLayout inputEmailLayout, @NonNull TextInputEditText inputFirstName,
      @NonNull CustomTextInputLayout inputFirstNameLayout,
      @NonNull TextInputEditText inputLastName,
      @NonNull CustomTextInputLayout inputLastNameLayout,
      @NonNull TextInputEditText inputPhoneNumber,
      @NonNull CustomTextInputLayout inputPhoneNumberLayout,
      @NonNull ZipcodeTextInput inputPostcode,
      @NonNull CustomTextInputLayout inputPostcodeLayout) {
    this.rootView = rootView;
    this.addressDialogBodyContent = addressDialogBodyContent;
    this.guidelineTop = guidelineTop;
    this.inputAddress = inputAddress;
    this.inputAddress2 = inputAddress2;
    this.inputAddress2Layout = inputAddress2Layout;
    this.inputAddressLayout = inputAddressLayout;
    this.inputCity = inputCity;
    this.inputCityLayout = inputCityLayout;
    this.inputEmail = inputEmail;
    this.inputEmailLayout = inputEmailLayout;
    this.inputFirstName = inputFirstName;
    this.inputFirstNameLayout = inputFirstNameLayout;
    this.inputLastName = inputLastName;
    this.inputLastNameLayout = inputLastNameLayout;
    this.inputPhoneNumber = inputPhoneNumber;
    this.inputPhoneNumberLayout = inputPhoneNumberLayout;
    this.inputPostcode = inputPostcode;
    this.inputPostcodeLayout = inputPostcodeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressDialogBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressDialogBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed with false so the inflater can build layout parameters for
    // the root without adding it; the next step adds it only on request, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.address_dialog_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressDialogBodyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every missing view breaks out of this block to the throw below; the only normal exit is the
    // return at its end.
    missingId: {
      // No lookup for the content view, because it is the root itself; a root of another type
      // throws ClassCastException here before any child is searched.
      ConstraintLayout addressDialogBodyContent = (ConstraintLayout) rootView;

      id = R.id.guideline_top;
      // Lookups run in a fixed order and stop at the first miss, so the message names only that
      // view; if input_city and input_email were both absent, input_city is reported.
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.input_address;
      TextInputEditText inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      id = R.id.input_address2;
      TextInputEditText inputAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress2 == null) {
        break missingId;
      }

      id = R.id.input_address2_layout;
      CustomTextInputLayout inputAddress2Layout = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress2Layout == null) {
        break missingId;
      }

      id = R.id.input_address_layout;
      CustomTextInputLayout inputAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressLayout == null) {
        break missingId;
      }

      id = R.id.input_city;
      TextInputEditText inputCity = ViewBindings.findChildViewById(rootView, id);
      if (inputCity == null) {
        break missingId;
      }

      id = R.id.input_city_layout;
      CustomTextInputLayout inputCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputCityLayout == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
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

      id = R.id.input_phone_number;
      TextInputEditText inputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.input_phone_number_layout;
      CustomTextInputLayout inputPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.input_postcode;
      ZipcodeTextInput inputPostcode = ViewBindings.findChildViewById(rootView, id);
      if (inputPostcode == null) {
        break missingId;
      }

      id = R.id.input_postcode_layout;
      CustomTextInputLayout inputPostcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputPostcodeLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups succeeded, so every argument is non-null.
      return new AddressDialogBodyBinding((ConstraintLayout) rootView, addressDialogBodyContent,
          guidelineTop, inputAddress, inputAddress2, inputAddress2Layout, inputAddressLayout,
          inputCity, inputCityLayout, inputEmail, inputEmailLayout, inputFirstName,
          inputFirstNameLayout, inputLastName, inputLastNameLayout, inputPhoneNumber,
          inputPhoneNumberLayout, inputPostcode, inputPostcodeLayout);
    }
    // Turns the numeric id into its resource name for the message, e.g. "Missing required view
    // with ID: com.jaldara.emea:id/input_city".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind time rather than as a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
