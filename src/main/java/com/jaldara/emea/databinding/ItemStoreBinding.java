/*
 * Binds the item_store layout: a ConstraintLayout root holding an information button, left and
 * right guidelines, and text views for distance, opening time and title. The inflate overloads
 * build the tree and call bind. bind resolves the six children in a fixed order (the button, then
 * the guidelines, then the text views) and stops at the first one that is absent. A returned
 * instance therefore has every public field set, and because the fields are final, those
 * references never change after bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonInformation;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView itemStoreDistance;

  @NonNull
  public final TextView itemStoreOpenUntil;

  @NonNull
  public final TextView itemStoreTitle;

  private ItemStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonInformation, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TextView itemStoreDistance,
      @NonNull TextView itemStoreOpenUntil, @NonNull TextView itemStoreTitle) {
    this.rootView = rootView;
    this.buttonInformation = buttonInformation;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.itemStoreDistance = itemStoreDistance;
    this.itemStoreOpenUntil = itemStoreOpenUntil;
    this.itemStoreTitle = itemStoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root that has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent. addView below then attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Every failed lookup shares the single exit of this labeled block, and the assignment to id
    // before each lookup records which view failed. For example, if the button and guidelines are
    // found but item_store_distance is missing, the message names item_store_distance and the two
    // later lookups are skipped.
    missingId: {
      id = R.id.button_information;
      Button buttonInformation = ViewBindings.findChildViewById(rootView, id);
      if (buttonInformation == null) {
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

      id = R.id.item_store_distance;
      TextView itemStoreDistance = ViewBindings.findChildViewById(rootView, id);
      if (itemStoreDistance == null) {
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

      return new ItemStoreBinding((ConstraintLayout) rootView, buttonInformation, guidelineLeft,
          guidelineRight, itemStoreDistance, itemStoreOpenUntil, itemStoreTitle);
    }
    // Turns the integer ID into its resource name, so the exception names a layout ID rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
