/*
 * Wraps the signup screen's inflated view tree in an object that holds a typed, non-null reference
 * to each of its named child views, so screen code reads fields instead of looking views up by id.
 * Callers either call inflate, which builds the tree from the fragment_signup layout and then
 * binds it, or call bind directly on a tree they already have. Binding looks up every id in a
 * fixed order and stops at the first one missing, reporting that id's resource name in a
 * NullPointerException. Once built, the object only hands out the references it captured; it keeps
 * no other state and reads no layout again.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.CustomTextInputLayout;
import com.jaldara.emea.ui.widgets.PasswordInputTextLayout;
import com.jaldara.emea.ui.widgets.spinner.custom.impl.DefaultSbxSpinner;

/**
 * Immutable holder for one inflated signup tree. The only way to get one is the static bind,
 * either directly or through inflate, which guarantees that every public field below is non-null.
 * Fields point into that single tree, so a new binding is needed whenever the tree is inflated
 * again.
 */
public final class FragmentSignupBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot; it is the very object that svContent also holds,
     * because bind fills both from the same cast of the root.
     */
    private final NestedScrollView rootView;
    /**
     * Each public view field is final and set once from bind's lookup of the matching R.id, so
     * code may use it without a null check for as long as it keeps this binding.
     */
    public final TextView accountCreateBirthdayError;
    public final Button accountCreateButton;
    public final SwitchCompat accountCreateCheckboxEmail;
    public final SwitchCompat accountCreateCheckboxGeneralEmail;
    public final SwitchCompat accountCreateCheckboxPersonalEmail;
    public final SwitchCompat accountCreateCheckboxTerms;
    public final TextView accountCreateCheckboxTermsDescription;
    public final TextView accountCreateCheckboxTermsError;
    public final TextView accountCreateContent;
    public final TextView accountCreateEmailSubtext;
    public final TextView accountCreateEmailText;
    public final TextView accountCreateEmailTitle;
    public final ImageButton accountCreateEmailWarningIcon;
    public final TextView accountCreateGeneralEmailText;
    public final TextView accountCreateGeneralEmailTitle;
    public final TextView accountCreateHeaderBirthday;
    public final TextView accountCreateHeaderBirthdayOptional;
    public final TextView accountCreateHeaderPersonalInfo;
    public final TextView accountCreateHeaderPrivacy;
    public final TextView accountCreateHeaderSecurity;
    public final TextView accountCreateHeaderTerms;
    /**
     * The edit text and its wrapping layout are looked up as two separate views, each by its own
     * id, so the layout must give both ids for binding to succeed.
     */
    public final TextInputEditText accountCreateInputEmailAddress;
    public final CustomTextInputLayout accountCreateInputEmailAddressLayout;
    public final TextInputEditText accountCreateInputFirstName;
    public final CustomTextInputLayout accountCreateInputFirstNameLayout;
    /**
     * Unlike the email and name inputs, the password entry has only its layout bound here, with no
     * separate edit text field.
     */
    public final PasswordInputTextLayout accountCreateInputPasswordLayout;
    public final TextInputEditText accountCreateInputSecondName;
    public final CustomTextInputLayout accountCreateInputSecondNameLayout;
    public final TextView accountCreatePersonalEmailText;
    public final TextView accountCreatePersonalEmailTitle;
    public final TextView accountCreatePrivacy;
    public final Button accountCreatePrivacyLink;
    public final TextView accountCreateSubHeaderBirthday;
    public final Button accountCreateTermsLink;
    /**
     * Country selection carries its own error text and error icon, bound as three independent
     * required views.
     */
    public final DefaultSbxSpinner countrySpinner;
    public final TextView countrySpinnerError;
    public final ImageView countrySpinnerErrorIcon;
    /**
     * Day and month spinners have no error views of their own in this binding; the only birthday
     * error view held is accountCreateBirthdayError.
     */
    public final DefaultSbxSpinner daySpinner;
    public final DefaultSbxSpinner emailLanguageSpinner;
    public final TextView emailLanguageSpinnerError;
    public final ImageView emailLanguageSpinnerErrorIcon;
    public final ConstraintLayout generalEmailContainer;
    public final ConstraintLayout generalMarketingContainer;
    /**
     * Guidelines are bound like any other child, so removing one from the layout makes bind fail
     * even though screen code may never read it.
     */
    public final Guideline guidelineDatePickerSplit;
    public final Guideline guidelineLeft;
    public final Guideline guidelineRight;
    public final Guideline guidelineTop;
    public final DefaultSbxSpinner monthSpinner;
    public final ConstraintLayout personalMarketingContainer;
    public final ConstraintLayout privacyContainer;
    /**
     * Same object as rootView, typed as a public field; bind fills it by casting the root rather
     * than by an id lookup.
     */
    public final NestedScrollView svContent;
    public final ConstraintLayout termsContainer;

    /**
     * Private so that no instance can exist with a null field; bind passes views in exactly this
     * parameter order, and swapping two of the same type would compile but wire the wrong views.
     */
    private FragmentSignupBinding(NestedScrollView rootView,
            TextView accountCreateBirthdayError, Button accountCreateButton,
            SwitchCompat accountCreateCheckboxEmail,
            SwitchCompat accountCreateCheckboxGeneralEmail,
            SwitchCompat accountCreateCheckboxPersonalEmail,
            SwitchCompat accountCreateCheckboxTerms,
            TextView accountCreateCheckboxTermsDescription,
            TextView accountCreateCheckboxTermsError, TextView accountCreateContent,
            TextView accountCreateEmailSubtext, TextView accountCreateEmailText,
            TextView accountCreateEmailTitle, ImageButton accountCreateEmailWarningIcon,
            TextView accountCreateGeneralEmailText, TextView accountCreateGeneralEmailTitle,
            TextView accountCreateHeaderBirthday, TextView accountCreateHeaderBirthdayOptional,
            TextView accountCreateHeaderPersonalInfo, TextView accountCreateHeaderPrivacy,
            TextView accountCreateHeaderSecurity, TextView accountCreateHeaderTerms,
            TextInputEditText accountCreateInputEmailAddress,
            CustomTextInputLayout accountCreateInputEmailAddressLayout,
            TextInputEditText accountCreateInputFirstName,
            CustomTextInputLayout accountCreateInputFirstNameLayout,
            PasswordInputTextLayout accountCreateInputPasswordLayout,
            TextInputEditText accountCreateInputSecondName,
            CustomTextInputLayout accountCreateInputSecondNameLayout,
            TextView accountCreatePersonalEmailText, TextView accountCreatePersonalEmailTitle,
            TextView accountCreatePrivacy, Button accountCreatePrivacyLink,
            TextView accountCreateSubHeaderBirthday, Button accountCreateTermsLink,
            DefaultSbxSpinner countrySpinner, TextView countrySpinnerError,
            ImageView countrySpinnerErrorIcon, DefaultSbxSpinner daySpinner,
            DefaultSbxSpinner emailLanguageSpinner, TextView emailLanguageSpinnerError,
            ImageView emailLanguageSpinnerErrorIcon, ConstraintLayout generalEmailContainer,
            ConstraintLayout generalMarketingContainer, Guideline guidelineDatePickerSplit,
            Guideline guidelineLeft, Guideline guidelineRight, Guideline guidelineTop,
            DefaultSbxSpinner monthSpinner, ConstraintLayout personalMarketingContainer,
            ConstraintLayout privacyContainer, NestedScrollView svContent,
            ConstraintLayout termsContainer) {
        // Plain one-to-one assignments with no checks, relying on bind having already rejected any
        // missing view.
        this.rootView = rootView;
        this.accountCreateBirthdayError = accountCreateBirthdayError;
        this.accountCreateButton = accountCreateButton;
        this.accountCreateCheckboxEmail = accountCreateCheckboxEmail;
        this.accountCreateCheckboxGeneralEmail = accountCreateCheckboxGeneralEmail;
        this.accountCreateCheckboxPersonalEmail = accountCreateCheckboxPersonalEmail;
        this.accountCreateCheckboxTerms = accountCreateCheckboxTerms;
        this.accountCreateCheckboxTermsDescription = accountCreateCheckboxTermsDescription;
        this.accountCreateCheckboxTermsError = accountCreateCheckboxTermsError;
        this.accountCreateContent = accountCreateContent;
        this.accountCreateEmailSubtext = accountCreateEmailSubtext;
        this.accountCreateEmailText = accountCreateEmailText;
        this.accountCreateEmailTitle = accountCreateEmailTitle;
        this.accountCreateEmailWarningIcon = accountCreateEmailWarningIcon;
        this.accountCreateGeneralEmailText = accountCreateGeneralEmailText;
        this.accountCreateGeneralEmailTitle = accountCreateGeneralEmailTitle;
        this.accountCreateHeaderBirthday = accountCreateHeaderBirthday;
        this.accountCreateHeaderBirthdayOptional = accountCreateHeaderBirthdayOptional;
        this.accountCreateHeaderPersonalInfo = accountCreateHeaderPersonalInfo;
        this.accountCreateHeaderPrivacy = accountCreateHeaderPrivacy;
        this.accountCreateHeaderSecurity = accountCreateHeaderSecurity;
        this.accountCreateHeaderTerms = accountCreateHeaderTerms;
        this.accountCreateInputEmailAddress = accountCreateInputEmailAddress;
        this.accountCreateInputEmailAddressLayout = accountCreateInputEmailAddressLayout;
        this.accountCreateInputFirstName = accountCreateInputFirstName;
        this.accountCreateInputFirstNameLayout = accountCreateInputFirstNameLayout;
        this.accountCreateInputPasswordLayout = accountCreateInputPasswordLayout;
        this.accountCreateInputSecondName = accountCreateInputSecondName;
        this.accountCreateInputSecondNameLayout = accountCreateInputSecondNameLayout;
        this.accountCreatePersonalEmailText = accountCreatePersonalEmailText;
        this.accountCreatePersonalEmailTitle = accountCreatePersonalEmailTitle;
        this.accountCreatePrivacy = accountCreatePrivacy;
        this.accountCreatePrivacyLink = accountCreatePrivacyLink;
        this.accountCreateSubHeaderBirthday = accountCreateSubHeaderBirthday;
        this.accountCreateTermsLink = accountCreateTermsLink;
        this.countrySpinner = countrySpinner;
        this.countrySpinnerError = countrySpinnerError;
        this.countrySpinnerErrorIcon = countrySpinnerErrorIcon;
        this.daySpinner = daySpinner;
        this.emailLanguageSpinner = emailLanguageSpinner;
        this.emailLanguageSpinnerError = emailLanguageSpinnerError;
        this.emailLanguageSpinnerErrorIcon = emailLanguageSpinnerErrorIcon;
        this.generalEmailContainer = generalEmailContainer;
        this.generalMarketingContainer = generalMarketingContainer;
        this.guidelineDatePickerSplit = guidelineDatePickerSplit;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.guidelineTop = guidelineTop;
        this.monthSpinner = monthSpinner;
        this.personalMarketingContainer = personalMarketingContainer;
        this.privacyContainer = privacyContainer;
        this.svContent = svContent;
        this.termsContainer = termsContainer;
    }

    /**
     * Returns the scroll view that bind received, typed as NestedScrollView rather than View so
     * callers can use scroll methods without a cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the layout is inflated detached and without any parent to
     * supply layout parameters for the root, and the caller must add getRoot to a container
     * itself.
     */
    public static FragmentSignupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, is handed to the inflater so the root gets layout parameters suited
     * to it; attachToParent then decides whether the root is also added as the parent's last
     * child.
     */
    public static FragmentSignupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attachToRoot false, because when the inflater attaches the view it
        // returns the parent instead of the inflated root, which would hand bind the wrong tree.
        View root = inflater.inflate(R.layout.fragment_signup, parent, false);
        // Attaching is done here by hand after inflation; if attachToParent is true while parent
        // is null, addView throws a NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs whether or not the root was attached, so a missing child id fails here even
        // after the root has already been added to the parent.
        return bind(root);
    }

    /**
     * Accepts any View, but the tree must have a NestedScrollView at its root and every required
     * id below it, or bind throws; it does not inflate anything.
     */
    public static FragmentSignupBinding bind(View rootView) {
        // Looks up every required child; on the first one not found, leaves the block
        // with its id so the exception below can name it.
        int id;
        missingId: {
            // Each lookup searches the root's descendants only, not the root itself, and returns
            // the first match it finds. The result is assigned to the declared type through a
            // generic return, so a view found under this id but of another class fails with a
            // ClassCastException instead of breaking out.
            id = R.id.account_create_birthday_error;
            TextView accountCreateBirthdayError = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateBirthdayError == null) {
                break missingId;
            }

            // From here on each step repeats the same pattern: set id first, then look up and
            // test, so that after a break id still holds the id that failed.
            id = R.id.account_create_button;
            Button accountCreateButton = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateButton == null) {
                break missingId;
            }

            id = R.id.account_create_checkbox_email;
            SwitchCompat accountCreateCheckboxEmail = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateCheckboxEmail == null) {
                break missingId;
            }

            id = R.id.account_create_checkbox_general_email;
            SwitchCompat accountCreateCheckboxGeneralEmail = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateCheckboxGeneralEmail == null) {
                break missingId;
            }

            id = R.id.account_create_checkbox_personal_email;
            SwitchCompat accountCreateCheckboxPersonalEmail = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateCheckboxPersonalEmail == null) {
                break missingId;
            }

            // The terms switch, its description and its error text are three separate required
            // views; any one missing stops binding at that point.
            id = R.id.account_create_checkbox_terms;
            SwitchCompat accountCreateCheckboxTerms = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateCheckboxTerms == null) {
                break missingId;
            }

            id = R.id.account_create_checkbox_terms_description;
            TextView accountCreateCheckboxTermsDescription = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateCheckboxTermsDescription == null) {
                break missingId;
            }

            id = R.id.account_create_checkbox_terms_error;
            TextView accountCreateCheckboxTermsError = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateCheckboxTermsError == null) {
                break missingId;
            }

            id = R.id.account_create_content;
            TextView accountCreateContent = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateContent == null) {
                break missingId;
            }

            id = R.id.account_create_email_subtext;
            TextView accountCreateEmailSubtext = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateEmailSubtext == null) {
                break missingId;
            }

            id = R.id.account_create_email_text;
            TextView accountCreateEmailText = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateEmailText == null) {
                break missingId;
            }

            id = R.id.account_create_email_title;
            TextView accountCreateEmailTitle = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateEmailTitle == null) {
                break missingId;
            }

            // Typed as ImageButton, so the view under this id must be an ImageButton or a subclass
            // of it.
            id = R.id.account_create_email_warning_icon;
            ImageButton accountCreateEmailWarningIcon = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateEmailWarningIcon == null) {
                break missingId;
            }

            id = R.id.account_create_general_email_text;
            TextView accountCreateGeneralEmailText = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateGeneralEmailText == null) {
                break missingId;
            }

            id = R.id.account_create_general_email_title;
            TextView accountCreateGeneralEmailTitle = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateGeneralEmailTitle == null) {
                break missingId;
            }

            id = R.id.account_create_header_birthday;
            TextView accountCreateHeaderBirthday = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateHeaderBirthday == null) {
                break missingId;
            }

            id = R.id.account_create_header_birthday_optional;
            TextView accountCreateHeaderBirthdayOptional = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateHeaderBirthdayOptional == null) {
                break missingId;
            }

            id = R.id.account_create_header_personal_info;
            TextView accountCreateHeaderPersonalInfo = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateHeaderPersonalInfo == null) {
                break missingId;
            }

            id = R.id.account_create_header_privacy;
            TextView accountCreateHeaderPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateHeaderPrivacy == null) {
                break missingId;
            }

            id = R.id.account_create_header_security;
            TextView accountCreateHeaderSecurity = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateHeaderSecurity == null) {
                break missingId;
            }

            id = R.id.account_create_header_terms;
            TextView accountCreateHeaderTerms = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateHeaderTerms == null) {
                break missingId;
            }

            // Example of the ordering rule: if both this input and its layout were missing, only
            // this id would be reported, because the block is left before the layout is searched.
            id = R.id.account_create_input_email_address;
            TextInputEditText accountCreateInputEmailAddress = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateInputEmailAddress == null) {
                break missingId;
            }

            id = R.id.account_create_input_email_address_layout;
            CustomTextInputLayout accountCreateInputEmailAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateInputEmailAddressLayout == null) {
                break missingId;
            }

            id = R.id.account_create_input_first_name;
            TextInputEditText accountCreateInputFirstName = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateInputFirstName == null) {
                break missingId;
            }

            id = R.id.account_create_input_first_name_layout;
            CustomTextInputLayout accountCreateInputFirstNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateInputFirstNameLayout == null) {
                break missingId;
            }

            // Password layout is cast to its own class, so a plain layout under this id would fail
            // with a ClassCastException here.
            id = R.id.account_create_input_password_layout;
            PasswordInputTextLayout accountCreateInputPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateInputPasswordLayout == null) {
                break missingId;
            }

            id = R.id.account_create_input_second_name;
            TextInputEditText accountCreateInputSecondName = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateInputSecondName == null) {
                break missingId;
            }

            id = R.id.account_create_input_second_name_layout;
            CustomTextInputLayout accountCreateInputSecondNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateInputSecondNameLayout == null) {
                break missingId;
            }

            id = R.id.account_create_personal_email_text;
            TextView accountCreatePersonalEmailText = ViewBindings.findChildViewById(rootView, id);
            if (accountCreatePersonalEmailText == null) {
                break missingId;
            }

            id = R.id.account_create_personal_email_title;
            TextView accountCreatePersonalEmailTitle = ViewBindings.findChildViewById(rootView, id);
            if (accountCreatePersonalEmailTitle == null) {
                break missingId;
            }

            id = R.id.account_create_privacy;
            TextView accountCreatePrivacy = ViewBindings.findChildViewById(rootView, id);
            if (accountCreatePrivacy == null) {
                break missingId;
            }

            id = R.id.account_create_privacy_link;
            Button accountCreatePrivacyLink = ViewBindings.findChildViewById(rootView, id);
            if (accountCreatePrivacyLink == null) {
                break missingId;
            }

            id = R.id.account_create_sub_header_birthday;
            TextView accountCreateSubHeaderBirthday = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateSubHeaderBirthday == null) {
                break missingId;
            }

            id = R.id.account_create_terms_link;
            Button accountCreateTermsLink = ViewBindings.findChildViewById(rootView, id);
            if (accountCreateTermsLink == null) {
                break missingId;
            }

            // Spinner fields use one shared class for country, day, month and email language; each
            // id must resolve to that class.
            id = R.id.country_spinner;
            DefaultSbxSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
            if (countrySpinner == null) {
                break missingId;
            }

            id = R.id.country_spinner_error;
            TextView countrySpinnerError = ViewBindings.findChildViewById(rootView, id);
            if (countrySpinnerError == null) {
                break missingId;
            }

            id = R.id.country_spinner_error_icon;
            ImageView countrySpinnerErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (countrySpinnerErrorIcon == null) {
                break missingId;
            }

            id = R.id.day_spinner;
            DefaultSbxSpinner daySpinner = ViewBindings.findChildViewById(rootView, id);
            if (daySpinner == null) {
                break missingId;
            }

            id = R.id.email_language_spinner;
            DefaultSbxSpinner emailLanguageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (emailLanguageSpinner == null) {
                break missingId;
            }

            id = R.id.email_language_spinner_error;
            TextView emailLanguageSpinnerError = ViewBindings.findChildViewById(rootView, id);
            if (emailLanguageSpinnerError == null) {
                break missingId;
            }

            id = R.id.email_language_spinner_error_icon;
            ImageView emailLanguageSpinnerErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (emailLanguageSpinnerErrorIcon == null) {
                break missingId;
            }

            id = R.id.general_email_container;
            ConstraintLayout generalEmailContainer = ViewBindings.findChildViewById(rootView, id);
            if (generalEmailContainer == null) {
                break missingId;
            }

            id = R.id.general_marketing_container;
            ConstraintLayout generalMarketingContainer = ViewBindings.findChildViewById(rootView, id);
            if (generalMarketingContainer == null) {
                break missingId;
            }

            // Guideline lookups follow the same rule as visible views: absent means the whole bind
            // fails.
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

            id = R.id.month_spinner;
            DefaultSbxSpinner monthSpinner = ViewBindings.findChildViewById(rootView, id);
            if (monthSpinner == null) {
                break missingId;
            }

            id = R.id.personal_marketing_container;
            ConstraintLayout personalMarketingContainer = ViewBindings.findChildViewById(rootView, id);
            if (personalMarketingContainer == null) {
                break missingId;
            }

            id = R.id.privacy_container;
            ConstraintLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
            if (privacyContainer == null) {
                break missingId;
            }

            // Not searched for: the lookup above never matches the root itself, so the scroll view
            // is taken by casting rootView directly. A root that is not a NestedScrollView throws
            // ClassCastException here, and only once every earlier lookup has succeeded.
            NestedScrollView svContent = (NestedScrollView) rootView;

            // Checked after the cast, so when the root has the wrong class and this id is also
            // missing, the ClassCastException above is thrown rather than the missing-view error.
            id = R.id.terms_container;
            ConstraintLayout termsContainer = ViewBindings.findChildViewById(rootView, id);
            if (termsContainer == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root is cast again for the private
            // rootView field, giving the same object as svContent.
            return new FragmentSignupBinding((NestedScrollView) rootView, accountCreateBirthdayError,
                    accountCreateButton, accountCreateCheckboxEmail,
                    accountCreateCheckboxGeneralEmail, accountCreateCheckboxPersonalEmail,
                    accountCreateCheckboxTerms, accountCreateCheckboxTermsDescription,
                    accountCreateCheckboxTermsError, accountCreateContent, accountCreateEmailSubtext,
                    accountCreateEmailText, accountCreateEmailTitle, accountCreateEmailWarningIcon,
                    accountCreateGeneralEmailText, accountCreateGeneralEmailTitle,
                    accountCreateHeaderBirthday, accountCreateHeaderBirthdayOptional,
                    accountCreateHeaderPersonalInfo, accountCreateHeaderPrivacy,
                    accountCreateHeaderSecurity, accountCreateHeaderTerms,
                    accountCreateInputEmailAddress, accountCreateInputEmailAddressLayout,
                    accountCreateInputFirstName, accountCreateInputFirstNameLayout,
                    accountCreateInputPasswordLayout, accountCreateInputSecondName,
                    accountCreateInputSecondNameLayout, accountCreatePersonalEmailText,
                    accountCreatePersonalEmailTitle, accountCreatePrivacy,
                    accountCreatePrivacyLink, accountCreateSubHeaderBirthday, accountCreateTermsLink,
                    countrySpinner, countrySpinnerError, countrySpinnerErrorIcon, daySpinner,
                    emailLanguageSpinner, emailLanguageSpinnerError, emailLanguageSpinnerErrorIcon,
                    generalEmailContainer, generalMarketingContainer, guidelineDatePickerSplit,
                    guidelineLeft, guidelineRight, guidelineTop, monthSpinner,
                    personalMarketingContainer, privacyContainer, svContent, termsContainer);
        }
        // Reached only through a break, with id holding the first id not found. getResourceName
        // gives the full name of the form package:id/entry, so a missing account_create_button
        // yields a name ending in id/account_create_button.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException carrying that name, so a layout change that drops or
        // renames a required id fails here, when the binding is built, rather than when screen
        // code later reads the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
