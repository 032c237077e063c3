/*
 * Holds typed references to every required view of the settings screen, whose root is a
 * CoordinatorLayout, so callers reach its buttons, switches, text views, guidelines and toolbar
 * parts directly. inflate builds the view tree and passes it to bind. bind resolves each view by
 * id in a fixed order, stops at the first one that is absent and throws with that id's resource
 * name; otherwise it calls the private constructor. The root is exposed twice, through getRoot and
 * the mainContent field, and both refer to the same object. Every field is final and set once, so
 * a binding never changes after bind returns.
 */
package com.jaldara.emea.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaldara.emea.settings.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Same object as mainContent, and the value getRoot returns.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView appVersionTv;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button fragmentEmailPreferencesBtn;

  @NonNull
  public final Button fragmentOrderPreferencesBtn;

  @NonNull
  public final TextView fragmentSettingsAccountHeader;

  @NonNull
  public final Button fragmentSettingsAnalyticsBtn;

  @NonNull
  public final Button fragmentSettingsDeleteBtn;

  /**
   * Typed as AppCompat's SwitchCompat, so a platform Switch carrying this id would fail the type
   * check in bind.
   */
  @NonNull
  public final SwitchCompat fragmentSettingsFingerprintSwitch;

  /**
   * Declared as a Button despite its name, so the view with this id must be a Button or a subclass
   * of it. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button fragmentSettingsFingerprintText;

  @NonNull
  public final Button fragmentSettingsHelp;

  @NonNull
  public final TextView fragmentSettingsHelpTitle;

  @NonNull
  public final Button fragmentSettingsHistoryBtn;

  /**
   * Also a Button, under the same typing rule as fragmentSettingsFingerprintText.
   */
  @NonNull
  public final Button fragmentSettingsInboxMessagesLabel;

  @NonNull
  public final TextView fragmentSettingsNotificationTitle;

  /**
   * A Button as well; a plain TextView with this id would fail the type check in bind.
   */
  @NonNull
  public final Button fragmentSettingsPasscodeLockText;

  @NonNull
  public final SwitchCompat fragmentSettingsPasscodeSwitch;

  @NonNull
  public final Button fragmentSettingsPaymentBtn;

  @NonNull
  public final Button fragmentSettingsPersonalInfoBtn;

  @NonNull
  public final Button fragmentSettingsPrivatePolicy;

  @NonNull
  public final Button fragmentSettingsReturnableCup;

  /**
   * Typed only as View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View fragmentSettingsSecurityDivide;

  @NonNull
  public final TextView fragmentSettingsSecurityHeader;

  @NonNull
  public final Button fragmentSettingsSignOut;

  /**
   * A SwitchCompat, with the same class requirement as fragmentSettingsFingerprintSwitch.
   */
  @NonNull
  public final SwitchCompat fragmentSettingsSwitchInboxMessages;

  @NonNull
  public final Button fragmentSettingsTermsOfUse;

  @NonNull
  public final Button fragmentSettingsTrustE;

  @NonNull
  public final TextView fragmentSettingsUser;

  /**
   * A Guideline; like every other field, it must be present in the layout or bind throws.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * Not looked up by id. bind assigns the root itself here, so this field can never be reported
   * missing.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * A TextView despite the button in its name, so a plain TextView in the layout satisfies it.
   */
  @NonNull
  public final TextView testConfigButton;

  /**
   * The androidx.appcompat Toolbar, not the platform one, so the view in the layout must be of
   * that class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  @NonNull
  public final TextView userEmailText;

  /**
   * Private, so bind is the only way to create an instance, and bind checks every argument for
   * null before calling it.
   */
  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView appVersionTv, @NonNull AppBarLayout appbar,
      @NonNull Button fragmentEmailPreferencesBtn, @NonNull Button fragmentOrderPreferencesBtn,
      @NonNull TextView fragmentSettingsAccountHeader,
      @NonNull Button fragmentSettingsAnalyticsBtn, @NonNull Button fragmentSettingsDeleteBtn,
      @NonNull SwitchCompat fragmentSettingsFingerprintSwitch,
      @NonNull Button fragmentSettingsFingerprintText, @NonNull Button fragmentSettingsHelp,
      @NonNull TextView fragmentSettingsHelpTitle, @NonNull Button fragmentSettingsHistoryBtn,
      @NonNull Button fragmentSettingsInboxMessagesLabel,
      @NonNull TextView fragmentSettingsNotificationTitle,
      @NonNull Button fragmentSettingsPasscodeLockText,
      @NonNull SwitchCompat fragmentSettingsPasscodeSwitch,
      @NonNull Button fragmentSettingsPaymentBtn, @NonNull Button fragmentSettingsPersonalInfoBtn,
      @NonNull Button fragmentSettingsPrivatePolicy,
      @NonNull Button fragmentSettingsReturnableCup, @NonNull View fragmentSettingsSecurityDivide,
      @NonNull TextView fragmentSettingsSecurityHeader,
      @NonNull Button fragmentSettingsSignOut,
      @NonNull SwitchCompat fragmentSettingsSwitchInboxMessages,
      @NonNull Button fragmentSettingsTermsOfUse, @NonNull Button fragmentSettingsTrustE,
      @NonNull TextView fragmentSettingsUser, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull CoordinatorLayout mainContent,
      @NonNull TextView testConfigButton, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarCollapsing, @NonNull TextView userEmailText) {
    this.rootView = rootView;
    this.appVersionTv = appVersionTv;
    this.appbar = appbar;
    this.fragmentEmailPreferencesBtn = fragmentEmailPreferencesBtn;
    this.fragmentOrderPreferencesBtn = fragmentOrderPreferencesBtn;
    this.fragmentSettingsAccountHeader = fragmentSettingsAccountHeader;
    this.fragmentSettingsAnalyticsBtn = fragmentSettingsAnalyticsBtn;
    this.fragmentSettingsDeleteBtn = fragmentSettingsDeleteBtn;
    this.fragmentSettingsFingerprintSwitch = fragmentSettingsFingerprintSwitch;
    this.fragmentSettingsFingerprintText = fragmentSettingsFingerprintText;
    this.fragmentSettingsHelp = fragmentSettingsHelp;
    this.fragmentSettingsHelpTitle = fragmentSettingsHelpTitle;
    this.fragmentSettingsHistoryBtn = fragmentSettingsHistoryBtn;
    this.fragmentSettingsInboxMessagesLabel = fragmentSettingsInboxMessagesLabel;
    this.fragmentSettingsNotificationTitle = fragmentSettingsNotificationTitle;
    this.fragmentSettingsPasscodeLockText = fragmentSettingsPasscodeLockText;
    this.fragmentSettingsPasscodeSwitch = fragmentSettingsPasscodeSwitch;
    this.fragmentSettingsPaymentBtn = fragmentSettingsPaymentBtn;
    this.fragmentSettingsPersonalInfoBtn = fragmentSettingsPersonalInfoBtn;
    this.fragmentSettingsPrivatePolicy = fragmentSettingsPrivatePolicy;
    this.fragmentSettingsReturnableCup = fragmentSettingsReturnableCup;
    this.fragmentSettingsSecurityDivide = fragmentSettingsSecurityDivide;
    this.fragmentSettingsSecurityHeader = fragmentSettingsSecurityHeader;
    this.fragmentSettingsSignOut = fragmentSettingsSignOut;
    this.fragmentSettingsSwitchInboxMessages = fragmentSettingsSwitchInboxMessages;
    this.fragmentSettingsTermsOfUse = fragmentSettingsTermsOfUse;
    this.fragmentSettingsTrustE = fragmentSettingsTrustE;
    this.fragmentSettingsUser = fragmentSettingsUser;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.mainContent = mainContent;
    this.testConfigButton = testConfigButton;
    this.toolbar = toolbar;
    this.toolbarCollapsing = toolbarCollapsing;
    this.userEmailText = userEmailText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that mainContent holds.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout attributes are not turned into layout params until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the layout's own root rather than parent, while parent
    // still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and drops to the error path. Each step sets
    // id before it searches, so id always names the first view in this order that was not found.
    missingId: {
      id = R.id.app_version_tv;
      // The result type comes from the variable it is assigned to. A view with this id but of
      // another class therefore throws ClassCastException here instead of being reported as
      // missing.
      TextView appVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTv == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fragment_email_preferences_btn;
      Button fragmentEmailPreferencesBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmailPreferencesBtn == null) {
        break missingId;
      }

      id = R.id.fragment_order_preferences_btn;
      Button fragmentOrderPreferencesBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderPreferencesBtn == null) {
        break missingId;
      }

      id = R.id.fragment_settings_account_header;
      TextView fragmentSettingsAccountHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsAccountHeader == null) {
        break missingId;
      }

      id = R.id.fragment_settings_analytics_btn;
      Button fragmentSettingsAnalyticsBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsAnalyticsBtn == null) {
        break missingId;
      }

      id = R.id.fragment_settings_delete_btn;
      Button fragmentSettingsDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsDeleteBtn == null) {
        break missingId;
      }

      // Every step follows the same pattern: set id, look up, break on null. Adding a view means
      // adding a step here, a field, and a constructor parameter and argument in matching
      // positions.
      id = R.id.fragment_settings_fingerprint_switch;
      SwitchCompat fragmentSettingsFingerprintSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsFingerprintSwitch == null) {
        break missingId;
      }

      id = R.id.fragment_settings_fingerprint_text;
      Button fragmentSettingsFingerprintText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsFingerprintText == null) {
        break missingId;
      }

      id = R.id.fragment_settings_help;
      Button fragmentSettingsHelp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsHelp == null) {
        break missingId;
      }

      id = R.id.fragment_settings_help_title;
      TextView fragmentSettingsHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsHelpTitle == null) {
        break missingId;
      }

      id = R.id.fragment_settings_history_btn;
      Button fragmentSettingsHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsHistoryBtn == null) {
        break missingId;
      }

      id = R.id.fragment_settings_inbox_messages_label;
      Button fragmentSettingsInboxMessagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsInboxMessagesLabel == null) {
        break missingId;
      }

      id = R.id.fragment_settings_notification_title;
      TextView fragmentSettingsNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsNotificationTitle == null) {
        break missingId;
      }

      id = R.id.fragment_settings_passcode_lock_text;
      Button fragmentSettingsPasscodeLockText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsPasscodeLockText == null) {
        break missingId;
      }

      id = R.id.fragment_settings_passcode_switch;
      // If both passcode views are absent, the error names fragment_settings_passcode_lock_text,
      // because that check runs first and ends the block.
      SwitchCompat fragmentSettingsPasscodeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsPasscodeSwitch == null) {
        break missingId;
      }

      id = R.id.fragment_settings_payment_btn;
      Button fragmentSettingsPaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsPaymentBtn == null) {
        break missingId;
      }

      id = R.id.fragment_settings_personal_info_btn;
      Button fragmentSettingsPersonalInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsPersonalInfoBtn == null) {
        break missingId;
      }

      id = R.id.fragment_settings_private_policy;
      Button fragmentSettingsPrivatePolicy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsPrivatePolicy == null) {
        break missingId;
      }

      id = R.id.fragment_settings_returnable_cup;
      Button fragmentSettingsReturnableCup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsReturnableCup == null) {
        break missingId;
      }

      id = R.id.fragment_settings_security_divide;
      View fragmentSettingsSecurityDivide = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsSecurityDivide == null) {
        break missingId;
      }

      id = R.id.fragment_settings_security_header;
      TextView fragmentSettingsSecurityHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsSecurityHeader == null) {
        break missingId;
      }

      id = R.id.fragment_settings_sign_out;
      Button fragmentSettingsSignOut = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsSignOut == null) {
        break missingId;
      }

      id = R.id.fragment_settings_switch_inbox_messages;
      SwitchCompat fragmentSettingsSwitchInboxMessages = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsSwitchInboxMessages == null) {
        break missingId;
      }

      id = R.id.fragment_settings_terms_of_use;
      Button fragmentSettingsTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsTermsOfUse == null) {
        break missingId;
      }

      id = R.id.fragment_settings_trust_e;
      Button fragmentSettingsTrustE = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsTrustE == null) {
        break missingId;
      }

      id = R.id.fragment_settings_user;
      TextView fragmentSettingsUser = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsUser == null) {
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

      // A cast, not a lookup, so id keeps the guideline_right value. A root that is not a
      // CoordinatorLayout throws ClassCastException here, and the lookups after this point never
      // run.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // If this view is absent, id has already been reassigned, so the message names
      // test_config_button and not an earlier view.
      id = R.id.test_config_button;
      TextView testConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (testConfigButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      id = R.id.user_email_text;
      // Last lookup. If it succeeds, all 33 id lookups have found their views.
      TextView userEmailText = ViewBindings.findChildViewById(rootView, id);
      if (userEmailText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many of them share the
      // Button type, so swapping two would still compile but bind the wrong views to the fields.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, appVersionTv, appbar,
          fragmentEmailPreferencesBtn, fragmentOrderPreferencesBtn, fragmentSettingsAccountHeader,
          fragmentSettingsAnalyticsBtn, fragmentSettingsDeleteBtn, fragmentSettingsFingerprintSwitch,
          fragmentSettingsFingerprintText, fragmentSettingsHelp, fragmentSettingsHelpTitle,
          fragmentSettingsHistoryBtn, fragmentSettingsInboxMessagesLabel,
          fragmentSettingsNotificationTitle, fragmentSettingsPasscodeLockText,
          fragmentSettingsPasscodeSwitch, fragmentSettingsPaymentBtn, fragmentSettingsPersonalInfoBtn,
          fragmentSettingsPrivatePolicy, fragmentSettingsReturnableCup, fragmentSettingsSecurityDivide,
          fragmentSettingsSecurityHeader, fragmentSettingsSignOut, fragmentSettingsSwitchInboxMessages,
          fragmentSettingsTermsOfUse, fragmentSettingsTrustE, fragmentSettingsUser, guidelineLeft,
          guidelineRight, mainContent, testConfigButton, toolbar, toolbarCollapsing, userEmailText);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry; for example, a missing help button produces a message ending in
    // id/fragment_settings_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
