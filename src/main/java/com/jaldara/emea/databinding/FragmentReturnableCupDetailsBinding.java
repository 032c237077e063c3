/*
 * Gives typed access to the returnable-cup details layout. Its NestedScrollView root is exposed
 * both through getRoot and as fragmentAnalyticsRoot. inflate builds the view tree and passes its
 * root to bind. bind checks five children in order (image, description text, explanation card,
 * left and right guidelines) and builds the binding only if each is found. On the first missing
 * one it throws a NullPointerException carrying that view's resource name.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.titledetailslist.TitleDetailsListCardView;

public final class FragmentReturnableCupDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView fragmentAnalyticsRoot;

  @NonNull
  public final ImageView fragmentReturnableCupImage;

  @NonNull
  public final TextView fragmentSettingsReturnableCupDesc;

  @NonNull
  public final TitleDetailsListCardView fragmentSettingsReturnableCupExplanation;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * Stores the views bind has resolved; rootView and fragmentAnalyticsRoot arrive as the same
   * object.
   */
  private FragmentReturnableCupDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView fragmentAnalyticsRoot,
      @NonNull ImageView fragmentReturnableCupImage,
      @NonNull TextView fragmentSettingsReturnableCupDesc,
      @NonNull TitleDetailsListCardView fragmentSettingsReturnableCupExplanation,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight) {
    this.rootView = rootView;
    this.fragmentAnalyticsRoot = fragmentAnalyticsRoot;
    this.fragmentReturnableCupImage = fragmentReturnableCupImage;
    this.fragmentSettingsReturnableCupDesc = fragmentSettingsReturnableCupDesc;
    this.fragmentSettingsReturnableCupExplanation = fragmentSettingsReturnableCupExplanation;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReturnableCupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReturnableCupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation; the root is added to it
    // afterwards when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_returnable_cup_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReturnableCupDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root fills fragmentAnalyticsRoot without any id lookup, and the cast throws
      // ClassCastException if the layout root is not a NestedScrollView, before any child is
      // searched.
      NestedScrollView fragmentAnalyticsRoot = (NestedScrollView) rootView;

      id = R.id.fragment_returnable_cup_image;
      ImageView fragmentReturnableCupImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReturnableCupImage == null) {
        break missingId;
      }

      id = R.id.fragment_settings_returnable_cup_desc;
      TextView fragmentSettingsReturnableCupDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsReturnableCupDesc == null) {
        break missingId;
      }

      // The generic lookup is assigned straight to the card view type, so a view with this id of
      // another class fails with ClassCastException at this assignment.
      id = R.id.fragment_settings_returnable_cup_explanation;
      TitleDetailsListCardView fragmentSettingsReturnableCupExplanation =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsReturnableCupExplanation == null) {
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

      return new FragmentReturnableCupDetailsBinding((NestedScrollView) rootView,
          fragmentAnalyticsRoot, fragmentReturnableCupImage, fragmentSettingsReturnableCupDesc,
          fragmentSettingsReturnableCupExplanation, guidelineLeft, guidelineRight);
    }
    // id holds whichever lookup failed last; for example, a missing description text gives a
    // message ending in "id/fragment_settings_returnable_cup_desc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
