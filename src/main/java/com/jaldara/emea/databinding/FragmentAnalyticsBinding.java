/*
 * Binds the fragment_analytics layout, rooted at a NestedScrollView, to a button, a SwitchCompat,
 * an image, two text views and two guidelines. inflate expands the layout and passes its root to
 * bind, which looks up those seven children in order. The binding is built only when all seven are
 * found. The root is exposed twice, through getRoot and through fragmentAnalyticsRoot, and both
 * hold the same object.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class FragmentAnalyticsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button fragmentAnalyticsAdvancedButton;

  @NonNull
  public final SwitchCompat fragmentAnalyticsAdvancedSwitch;

  @NonNull
  public final ImageView fragmentAnalyticsImage;

  /**
   * This field is not found by id but taken from the root itself. It is the same NestedScrollView
   * that getRoot returns, and it can never be reported as missing.
   */
  @NonNull
  public final NestedScrollView fragmentAnalyticsRoot;

  @NonNull
  public final TextView fragmentSettingsHelpDesc;

  @NonNull
  public final TextView fragmentSettingsHelpTitle;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  private FragmentAnalyticsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button fragmentAnalyticsAdvancedButton,
      @NonNull SwitchCompat fragmentAnalyticsAdvancedSwitch,
      @NonNull ImageView fragmentAnalyticsImage,
      @NonNull NestedScrollView fragmentAnalyticsRoot,
      @NonNull TextView fragmentSettingsHelpDesc,
      @NonNull TextView fragmentSettingsHelpTitle, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight) {
    this.rootView = rootView;
    this.fragmentAnalyticsAdvancedButton = fragmentAnalyticsAdvancedButton;
    this.fragmentAnalyticsAdvancedSwitch = fragmentAnalyticsAdvancedSwitch;
    this.fragmentAnalyticsImage = fragmentAnalyticsImage;
    this.fragmentAnalyticsRoot = fragmentAnalyticsRoot;
    this.fragmentSettingsHelpDesc = fragmentSettingsHelpDesc;
    this.fragmentSettingsHelpTitle = fragmentSettingsHelpTitle;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the layout's scroll view rather than
    // the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalyticsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each id is assigned before its lookup so that, after a break, id names the view that was
    // absent. The first gap in this order wins: with the image and both guidelines missing, only
    // fragment_analytics_image is reported.
    missingId: {
      id = R.id.fragment_analytics_advanced_button;
      Button fragmentAnalyticsAdvancedButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAnalyticsAdvancedButton == null) {
        break missingId;
      }

      id = R.id.fragment_analytics_advanced_switch;
      // A view under this id that is not a SwitchCompat passes the null check but fails with
      // ClassCastException at this assignment.
      SwitchCompat fragmentAnalyticsAdvancedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAnalyticsAdvancedSwitch == null) {
        break missingId;
      }

      id = R.id.fragment_analytics_image;
      ImageView fragmentAnalyticsImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAnalyticsImage == null) {
        break missingId;
      }

      // The root cast sits between lookups and leaves id unchanged. A root that is not a
      // NestedScrollView fails here with ClassCastException, after the first three children are
      // found and before the rest are checked.
      NestedScrollView fragmentAnalyticsRoot = (NestedScrollView) rootView;

      id = R.id.fragment_settings_help_desc;
      TextView fragmentSettingsHelpDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsHelpDesc == null) {
        break missingId;
      }

      id = R.id.fragment_settings_help_title;
      TextView fragmentSettingsHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsHelpTitle == null) {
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

      return new FragmentAnalyticsBinding((NestedScrollView) rootView,
          fragmentAnalyticsAdvancedButton, fragmentAnalyticsAdvancedSwitch, fragmentAnalyticsImage,
          fragmentAnalyticsRoot, fragmentSettingsHelpDesc, fragmentSettingsHelpTitle, guidelineLeft,
          guidelineRight);
    }
    // Reached only through a break. getResourceName expands the id into its package:id/name form
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
