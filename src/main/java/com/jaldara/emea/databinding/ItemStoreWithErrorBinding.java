/*
 * Binds the item_store_with_error layout: a ConstraintLayout root with an information button, two
 * guideline children, an image button, text views for distance, error, opening time and title, and
 * a radio button named selection. bind checks all nine children in the same order as the fields
 * and throws on the first one absent. A returned instance therefore always has every public field
 * set. The inflate methods build the tree and end in bind.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemStoreWithErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonInformation;

  /**
   * Declared as View rather than Guideline, so code using this field can rely only on View
   * methods, unlike guidelineRight.
   */
  @NonNull
  public final View guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageButton imageFavourite;

  @NonNull
  public final TextView itemStoreDistance;

  @NonNull
  public final TextView itemStoreError;

  @NonNull
  public final TextView itemStoreOpenUntil;

  @NonNull
  public final TextView itemStoreTitle;

  @NonNull
  public final RadioButton selection;

  private ItemStoreWithErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonInformation, @NonNull View guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageButton imageFavourite,
      @NonNull TextView itemStoreDistance, @NonNull TextView itemStoreError,
      @NonNull TextView itemStoreOpenUntil, @NonNull TextView itemStoreTitle,
      @NonNull RadioButton selection) {
    this.rootView = rootView;
    this.buttonInformation = buttonInformation;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imageFavourite = imageFavourite;
    this.itemStoreDistance = itemStoreDistance;
    this.itemStoreError = itemStoreError;
    this.itemStoreOpenUntil = itemStoreOpenUntil;
    this.itemStoreTitle = itemStoreTitle;
    this.selection = selection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreWithErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreWithErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params from
    // parent. The addView call below performs the attach and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_store_with_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreWithErrorBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // All nine lookups share this block's exit. id is reassigned before each lookup, so on a
    // failure it names exactly one view. For a row missing both item_store_error and selection,
    // the error text view is checked first and is the one reported.
    missingId: {
      id = R.id.button_information;
      Button buttonInformation = ViewBindings.findChildViewById(rootView, id);
      if (buttonInformation == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      // Because the type is plain View, no cast to Guideline is applied, so any view that carries
      // guideline_left in this layout is accepted.
      View guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.image_favourite;
      ImageButton imageFavourite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavourite == null) {
        break missingId;
      }

      id = R.id.item_store_distance;
      TextView itemStoreDistance = ViewBindings.findChildViewById(rootView, id);
      if (itemStoreDistance == null) {
        break missingId;
      }

      id = R.id.item_store_error;
      TextView itemStoreError = ViewBindings.findChildViewById(rootView, id);
      if (itemStoreError == null) {
        break missingId;
      }

      id = R.id.item_store_open_until;
      TextView itemStoreOpenUntil = ViewBindings.findChildViewById(rootView, id);
      if (itemStoreOpenUntil == null) {
        break missingId;
      }

      id = R.id.item_store_title;
      TextView itemStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemStoreTitle == null) {
        break missingId;
      }

      id = R.id.selection;
      RadioButton selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      // The argument order must match the private constructor: guidelineLeft, a View, sits between
      // the button and the right Guideline.
      return new ItemStoreWithErrorBinding((ConstraintLayout) rootView, buttonInformation,
          guidelineLeft, guidelineRight, imageFavourite, itemStoreDistance, itemStoreError,
          itemStoreOpenUntil, itemStoreTitle, selection);
    }
    // Converts the stored ID to its full resource name before building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
