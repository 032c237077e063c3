/*
 * Binds the fragment_email_preferences layout into typed non-null fields: a language spinner, two
 * guidelines, the NestedScrollView root and three named groups of four views, each a TextView with
 * its Desc and More TextViews and a SwitchCompat. Either inflate overload produces the root and
 * passes it to bind, and bind can also be called on a root inflated elsewhere. bind searches the
 * children in a fixed order, throws on the first absent one and names it by resource name. Only a
 * complete set reaches the private constructor. The root is stored both privately for getRoot and
 * in the public fragmentAnalyticsRoot field.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.spinner.custom.impl.DefaultSbxSpinner;

public final class FragmentEmailPreferencesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as DefaultSbxSpinner; bind assigns the found view to this type, so a view of another
   * class under that id throws ClassCastException there.
   */
  @NonNull
  public final DefaultSbxSpinner emailLanguageSpinner;

  /**
   * The same object as rootView, taken in bind by casting the root rather than by a child lookup.
   */
  @NonNull
  public final NestedScrollView fragmentAnalyticsRoot;

  @NonNull
  public final TextView generalEmail;

  @NonNull
  public final TextView generalEmailCommunication;

  @NonNull
  public final TextView generalEmailCommunicationDesc;

  @NonNull
  public final TextView generalEmailCommunicationMore;

  /**
   * The three SwitchCompat fields are only exposed here; this class never reads or sets their
   * checked state.
   */
  @NonNull
  public final SwitchCompat generalEmailCommunicationSwitch;

  @NonNull
  public final TextView generalEmailDesc;

  @NonNull
  public final TextView generalEmailMore;

  @NonNull
  public final SwitchCompat generalEmailSwitch;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView personalizedEmailCommunication;

  @NonNull
  public final TextView personalizedEmailCommunicationDesc;

  @NonNull
  public final TextView personalizedEmailCommunicationMore;

  @NonNull
  public final SwitchCompat personalizedEmailCommunicationSwitch;

  /**
   * Only assigns its seventeen arguments and makes no null checks of its own, relying on bind to
   * pass only views it has found.
   */
  private FragmentEmailPreferencesBinding(@NonNull NestedScrollView rootView,
      @NonNull DefaultSbxSpinner emailLanguageSpinner,
      @NonNull NestedScrollView fragmentAnalyticsRoot, @NonNull TextView generalEmail,
      @NonNull TextView generalEmailCommunication, @NonNull TextView generalEmailCommunicationDesc,
      @NonNull TextView generalEmailCommunicationMore,
      @NonNull SwitchCompat generalEmailCommunicationSwitch, @NonNull TextView generalEmailDesc,
      @NonNull TextView generalEmailMore, @NonNull SwitchCompat generalEmailSwitch,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TextView personalizedEmailCommunication,
      @NonNull TextView personalizedEmailCommunicationDesc,
      @NonNull TextView personalizedEmailCommunicationMore,
      @NonNull SwitchCompat personalizedEmailCommunicationSwitch) {
    this.rootView = rootView;
    this.emailLanguageSpinner = emailLanguageSpinner;
    this.fragmentAnalyticsRoot = fragmentAnalyticsRoot;
    this.generalEmail = generalEmail;
    this.generalEmailCommunication = generalEmailCommunication;
    this.generalEmailCommunicationDesc = generalEmailCommunicationDesc;
    this.generalEmailCommunicationMore = generalEmailCommunicationMore;
    this.generalEmailCommunicationSwitch = generalEmailCommunicationSwitch;
    this.generalEmailDesc = generalEmailDesc;
    this.generalEmailMore = generalEmailMore;
    this.generalEmailSwitch = generalEmailSwitch;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.personalizedEmailCommunication = personalizedEmailCommunication;
    this.personalizedEmailCommunicationDesc = personalizedEmailCommunicationDesc;
    this.personalizedEmailCommunicationMore = personalizedEmailCommunicationMore;
    this.personalizedEmailCommunicationSwitch = personalizedEmailCommunicationSwitch;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the root in XML are not applied
    // until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, is returned because attachToRoot is false. When attachToParent
    // is true the root is added to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_email_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailPreferencesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw below with id still set to that lookup's id, so only
    // the first missing view is reported and later ones are not searched.
    missingId: {
      id = R.id.email_language_spinner;
      DefaultSbxSpinner emailLanguageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (emailLanguageSpinner == null) {
        break missingId;
      }

      // Taken by cast between the spinner lookup and the rest, so a root that is not a
      // NestedScrollView throws ClassCastException once the spinner has been found.
      NestedScrollView fragmentAnalyticsRoot = (NestedScrollView) rootView;

      id = R.id.generalEmail;
      TextView generalEmail = ViewBindings.findChildViewById(rootView, id);
      if (generalEmail == null) {
        break missingId;
      }

      id = R.id.generalEmailCommunication;
      TextView generalEmailCommunication = ViewBindings.findChildViewById(rootView, id);
      if (generalEmailCommunication == null) {
        break missingId;
      }

      id = R.id.generalEmailCommunicationDesc;
      TextView generalEmailCommunicationDesc = ViewBindings.findChildViewById(rootView, id);
      if (generalEmailCommunicationDesc == null) {
        break missingId;
      }

      id = R.id.generalEmailCommunicationMore;
      TextView generalEmailCommunicationMore = ViewBindings.findChildViewById(rootView, id);
      if (generalEmailCommunicationMore == null) {
        break missingId;
      }

      id = R.id.generalEmailCommunicationSwitch;
      SwitchCompat generalEmailCommunicationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (generalEmailCommunicationSwitch == null) {
        break missingId;
      }

      id = R.id.generalEmailDesc;
      TextView generalEmailDesc = ViewBindings.findChildViewById(rootView, id);
      if (generalEmailDesc == null) {
        break missingId;
      }

      id = R.id.generalEmailMore;
      TextView generalEmailMore = ViewBindings.findChildViewById(rootView, id);
      if (generalEmailMore == null) {
        break missingId;
      }

      id = R.id.generalEmailSwitch;
      SwitchCompat generalEmailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (generalEmailSwitch == null) {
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

      id = R.id.personalizedEmailCommunication;
      TextView personalizedEmailCommunication = ViewBindings.findChildViewById(rootView, id);
      if (personalizedEmailCommunication == null) {
        break missingId;
      }

      id = R.id.personalizedEmailCommunicationDesc;
      TextView personalizedEmailCommunicationDesc = ViewBindings.findChildViewById(rootView, id);
      if (personalizedEmailCommunicationDesc == null) {
        break missingId;
      }

      id = R.id.personalizedEmailCommunicationMore;
      TextView personalizedEmailCommunicationMore = ViewBindings.findChildViewById(rootView, id);
      if (personalizedEmailCommunicationMore == null) {
        break missingId;
      }

      id = R.id.personalizedEmailCommunicationSwitch;
      SwitchCompat personalizedEmailCommunicationSwitch =
          ViewBindings.findChildViewById(rootView, id);
      if (personalizedEmailCommunicationSwitch == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found their view. The argument order must match the
      // constructor's parameter list, since many neighbouring parameters share the TextView type
      // and a swap would still compile.
      return new FragmentEmailPreferencesBinding((NestedScrollView) rootView, emailLanguageSpinner,
          fragmentAnalyticsRoot, generalEmail, generalEmailCommunication,
          generalEmailCommunicationDesc, generalEmailCommunicationMore,
          generalEmailCommunicationSwitch, generalEmailDesc, generalEmailMore, generalEmailSwitch,
          guidelineLeft, guidelineRight, personalizedEmailCommunication,
          personalizedEmailCommunicationDesc, personalizedEmailCommunicationMore,
          personalizedEmailCommunicationSwitch);
    }
    // getResourceName converts the int id into a name of the form package:id/entry, for example
    // ending in id/generalEmailMore when that view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
