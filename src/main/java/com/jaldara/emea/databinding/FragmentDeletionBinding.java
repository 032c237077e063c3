/*
 * Binds the fragment_deletion layout, a NestedScrollView root holding a button, an image, two text
 * views and two guidelines, into typed non-null fields. Both inflate overloads end in bind, which
 * looks up each child in order and throws with the resource name of the first missing one.
 * Otherwise bind builds the instance through the private constructor. The root appears twice: as
 * rootView for getRoot and as the public fragmentDeletionRoot field.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class FragmentDeletionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button fragmentDeletionButton;

  @NonNull
  public final ImageView fragmentDeletionImage;

  /**
   * The same object as rootView; being the layout's root, it is filled in bind by a cast, not by a
   * child lookup.
   */
  @NonNull
  public final NestedScrollView fragmentDeletionRoot;

  @NonNull
  public final TextView fragmentSettingsDeletionDesc;

  @NonNull
  public final TextView fragmentSettingsDeletionTitle;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  private FragmentDeletionBinding(@NonNull NestedScrollView rootView,
      @NonNull Button fragmentDeletionButton, @NonNull ImageView fragmentDeletionImage,
      @NonNull NestedScrollView fragmentDeletionRoot,
      @NonNull TextView fragmentSettingsDeletionDesc,
      @NonNull TextView fragmentSettingsDeletionTitle, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight) {
    this.rootView = rootView;
    this.fragmentDeletionButton = fragmentDeletionButton;
    this.fragmentDeletionImage = fragmentDeletionImage;
    this.fragmentDeletionRoot = fragmentDeletionRoot;
    this.fragmentSettingsDeletionDesc = fragmentSettingsDeletionDesc;
    this.fragmentSettingsDeletionTitle = fragmentSettingsDeletionTitle;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeletionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, and
    // parent, when given, only supplies layout params. parent must be non-null if attachToParent
    // is true because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_deletion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeletionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id left at the failed
    // view's id; later views are not searched.
    missingId: {
      id = R.id.fragment_deletion_button;
      Button fragmentDeletionButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeletionButton == null) {
        break missingId;
      }

      id = R.id.fragment_deletion_image;
      ImageView fragmentDeletionImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeletionImage == null) {
        break missingId;
      }

      // This cast comes between lookups, so a root of another type throws ClassCastException only
      // after the button and image above were found.
      NestedScrollView fragmentDeletionRoot = (NestedScrollView) rootView;

      id = R.id.fragment_settings_deletion_desc;
      TextView fragmentSettingsDeletionDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsDeletionDesc == null) {
        break missingId;
      }

      id = R.id.fragment_settings_deletion_title;
      TextView fragmentSettingsDeletionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsDeletionTitle == null) {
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

      return new FragmentDeletionBinding((NestedScrollView) rootView, fragmentDeletionButton,
          fragmentDeletionImage, fragmentDeletionRoot, fragmentSettingsDeletionDesc,
          fragmentSettingsDeletionTitle, guidelineLeft, guidelineRight);
    }
    // For example, if fragment_settings_deletion_title is absent, id holds
    // R.id.fragment_settings_deletion_title and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
