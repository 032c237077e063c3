/*
 * Wraps the inflated layout dialog_reduced_personal_info in an object whose final fields point
 * directly at its child views, so callers reach them without repeated lookups. An instance can
 * only come from bind, called either on an already inflated view or through one of the two inflate
 * overloads, which inflate the layout and then delegate to bind. bind looks up each required view
 * by ID under the root and builds a nested AppbarLayoutBinding for the included app bar. It then
 * passes every reference to the private constructor. If any lookup fails, no instance is built and
 * a NullPointerException names the missing ID.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

/**
 * Implements ViewBinding so that code written against that interface can get the root through
 * getRoot.
 */
public final class DialogReducedPersonalInfoBinding implements ViewBinding {
    /**
     * The same object as mainLayout; it is kept private and exposed through getRoot, as the
     * ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkboxTerms;

    @NonNull
    public final TextView checkboxTermsDescription;

    @NonNull
    public final TextView checkboxTermsError;

    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    @NonNull
    public final Guideline guidelineTop;

    /**
     * Not a view but a nested binding built from the included app bar view, so that layout's
     * children are reached through this field.
     */
    @NonNull
    public final AppbarLayoutBinding includedAppbar;

    /**
     * Each text field and its CustomTextInputLayout are looked up separately from the root; bind
     * does not check that one sits inside the other.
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

    /**
     * Found by ID under the root, unlike mainLayout, so it is a descendant rather than the root
     * itself.
     */
    @NonNull
    public final CoordinatorLayout mainContent;

    /**
     * Always the root itself, cast rather than looked up, so it needs no ID lookup.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final Button privacyLink;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ConstraintLayout termsContainer;

    @NonNull
    public final Button termsLink;

    @NonNull
    public final View toolbarShadowAppbar;

    /**
     * Private so that bind, which has already null-checked every reference, is the only way to
     * build an instance; the parameter order must match the argument list at the end of bind.
     */
    private DialogReducedPersonalInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox checkboxTerms,
            @NonNull TextView checkboxTermsDescription, @NonNull TextView checkboxTermsError,
            @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
            @NonNull Guideline guidelineTop, @NonNull AppbarLayoutBinding includedAppbar,
            @NonNull TextInputEditText inputAddress, @NonNull TextInputEditText inputAddress2,
            @NonNull CustomTextInputLayout inputAddress2Layout,
            @NonNull CustomTextInputLayout inputAddressLayout, @NonNull TextInputEditText inputCity,
            @NonNull CustomTextInputLayout inputCityLayout,
            @NonNull TextInputEditText inputEmailAddress,
            @NonNull CustomTextInputLayout inputEmailLayout,
            @NonNull TextInputEditText inputFirstName,
            @NonNull CustomTextInputLayout inputFirstNameLayout,
            @NonNull TextInputEditText inputLastName,
            @NonNull CustomTextInputLayout inputLastNameLayout,
            @NonNull CoordinatorLayout mainContent, @NonNull ConstraintLayout mainLayout,
            @NonNull Button privacyLink, @NonNull Button submitButton,
            @NonNull ConstraintLayout termsContainer, @NonNull Button termsLink,
            @NonNull View toolbarShadowAppbar) {
        this.rootView = rootView;
        this.checkboxTerms = checkboxTerms;
        this.checkboxTermsDescription = checkboxTermsDescription;
        this.checkboxTermsError = checkboxTermsError;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.guidelineTop = guidelineTop;
        this.includedAppbar = includedAppbar;
        this.inputAddress = inputAddress;
        this.inputAddress2 = inputAddress2;
        this.inputAddress2Layout = inputAddress2Layout;
        this.inputAddressLayout = inputAddressLayout;
        this.inputCity = inputCity;
        this.inputCityLayout = inputCityLayout;
        this.inputEmailAddress = inputEmailAddress;
        this.inputEmailLayout = inputEmailLayout;
        this.inputFirstName = inputFirstName;
        this.inputFirstNameLayout = inputFirstNameLayout;
        this.inputLastName = inputLastName;
        this.inputLastNameLayout = inputLastNameLayout;
        this.mainContent = mainContent;
        this.mainLayout = mainLayout;
        this.privacyLink = privacyLink;
        this.submitButton = submitButton;
        this.termsContainer = termsContainer;
        this.termsLink = termsLink;
        this.toolbarShadowAppbar = toolbarShadowAppbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not turned into LayoutParams
     * and the caller must add the root to a container itself.
     */
    @NonNull
    public static DialogReducedPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because the attachment is
     * made by calling addView on it.
     */
    @NonNull
    public static DialogReducedPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching afterwards keeps the return value as the inflated root; with
        // true, LayoutInflater would return parent, and bind would search the wrong view. parent
        // is still passed so that the root's layout attributes become LayoutParams suited to it.
        View root = inflater.inflate(R.layout.dialog_reduced_personal_info, parent, false);
        // The root is added before bind runs, so if a required view is missing the exception is
        // thrown after the root is already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, because it is cast to one both for mainLayout and for
     * the constructor argument.
     */
    @NonNull
    public static DialogReducedPersonalInfoBinding bind(@NonNull View rootView) {
        // Any view that is not found breaks out with its ID kept for the error message.
        int id;
        // The labeled block lets each failed lookup jump straight to the shared error path. The
        // return at the end of the block is reached only when every lookup succeeds, so leaving
        // the block always means id holds the view that was not found.
        missingId: {
            // Lookups run in the constructor's argument order, so when several views are missing
            // only the first in this order is reported; with both checkbox_terms and submit_button
            // absent, the message names checkbox_terms.
            id = R.id.checkbox_terms;
            CheckBox checkboxTerms = ViewBindings.findChildViewById(rootView, id);
            if (checkboxTerms == null) {
                break missingId;
            }

            id = R.id.checkbox_terms_description;
            TextView checkboxTermsDescription = ViewBindings.findChildViewById(rootView, id);
            if (checkboxTermsDescription == null) {
                break missingId;
            }

            id = R.id.checkbox_terms_error;
            TextView checkboxTermsError = ViewBindings.findChildViewById(rootView, id);
            if (checkboxTermsError == null) {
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

            // Looked up as a plain View, because the nested binding, not this class, gives it a
            // specific type.
            id = R.id.includedAppbar;
            View includedAppbar = ViewBindings.findChildViewById(rootView, id);
            if (includedAppbar == null) {
                break missingId;
            }
            // The app bar's own children are checked inside AppbarLayoutBinding.bind. Any
            // exception from that call escapes this method directly and never reaches the error
            // path below.
            AppbarLayoutBinding binding_includedAppbar = AppbarLayoutBinding.bind(includedAppbar);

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

            id = R.id.main_content;
            CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            // No lookup: the root itself serves as mainLayout. If rootView is not a
            // ConstraintLayout, this cast throws ClassCastException, but only after every earlier
            // lookup has succeeded; an earlier missing view still produces the
            // NullPointerException below.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.privacy_link;
            Button privacyLink = ViewBindings.findChildViewById(rootView, id);
            if (privacyLink == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.terms_container;
            ConstraintLayout termsContainer = ViewBindings.findChildViewById(rootView, id);
            if (termsContainer == null) {
                break missingId;
            }

            id = R.id.terms_link;
            Button termsLink = ViewBindings.findChildViewById(rootView, id);
            if (termsLink == null) {
                break missingId;
            }

            id = R.id.toolbar_shadow_appbar;
            View toolbarShadowAppbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbarShadowAppbar == null) {
                break missingId;
            }

            // Reached only after every lookup has passed its null check, so every field of the new
            // binding is non-null.
            return new DialogReducedPersonalInfoBinding((ConstraintLayout) rootView, checkboxTerms,
                    checkboxTermsDescription, checkboxTermsError, guidelineLeft, guidelineRight,
                    guidelineTop, binding_includedAppbar, inputAddress, inputAddress2,
                    inputAddress2Layout, inputAddressLayout, inputCity, inputCityLayout, inputEmailAddress,
                    inputEmailLayout, inputFirstName, inputFirstNameLayout, inputLastName,
                    inputLastNameLayout, mainContent, mainLayout, privacyLink, submitButton,
                    termsContainer, termsLink, toolbarShadowAppbar);
        }
        // Turns the numeric ID into its full resource name, of the form package:id/entry, for
        // example ending in id/submit_button, so the message shows which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers of bind and inflate never receive a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
