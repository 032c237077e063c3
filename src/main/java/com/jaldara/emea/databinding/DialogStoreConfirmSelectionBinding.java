/*
 * Binds the store-confirmation dialog layout R.layout.dialog_store_confirm_selection: a CardView
 * root holding a MapView, three address lines, a title, a message and two buttons. The inflate
 * overloads create the tree and delegate to bind. bind finds each child in a fixed order and
 * throws NullPointerException naming the first missing id; otherwise the private constructor
 * stores the views in public final fields. The root CardView is exposed both by getRoot and by
 * cardviewContainer.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.jaldara.emea.R;

public final class DialogStoreConfirmSelectionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView alertDialogMessage;

  @NonNull
  public final Button alertDialogPrimaryButton;

  @NonNull
  public final Button alertDialogSecondaryButton;

  @NonNull
  public final TextView alertDialogStoreAddress1;

  @NonNull
  public final TextView alertDialogStoreAddress2;

  @NonNull
  public final TextView alertDialogStoreAddress3;

  @NonNull
  public final TextView alertDialogTitle;

  /**
   * Same object as rootView; bind takes it by casting the root, not through a child lookup.
   */
  @NonNull
  public final CardView cardviewContainer;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * Looked up last, so a missing map view is reported only if every earlier view was found.
   */
  @NonNull
  public final MapView mapView;

  private DialogStoreConfirmSelectionBinding(@NonNull CardView rootView,
      @NonNull TextView alertDialogMessage, @NonNull Button alertDialogPrimaryButton,
      @NonNull Button alertDialogSecondaryButton, @NonNull TextView alertDialogStoreAddress1,
      @NonNull TextView alertDialogStoreAddress2, @NonNull TextView alertDialogStoreAddress3,
      @NonNull TextView alertDialogTitle, @NonNull CardView cardviewContainer,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.alertDialogMessage = alertDialogMessage;
    this.alertDialogPrimaryButton = alertDialogPrimaryButton;
    this.alertDialogSecondaryButton = alertDialogSecondaryButton;
    this.alertDialogStoreAddress1 = alertDialogStoreAddress1;
    this.alertDialogStoreAddress2 = alertDialogStoreAddress2;
    this.alertDialogStoreAddress3 = alertDialogStoreAddress3;
    this.alertDialogTitle = alertDialogTitle;
    this.cardviewContainer = cardviewContainer;
    this.guidelineCenter = guidelineCenter;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the card is unattached and its parent-dependent layout attributes
   * are ignored.
   */
  @NonNull
  public static DialogStoreConfirmSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so that the card itself is returned, then attaches it manually
   * when asked; a true attachToParent requires a non-null parent.
   */
  @NonNull
  public static DialogStoreConfirmSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_store_confirm_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoreConfirmSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Any failed lookup breaks out here with id still holding the failing value; a full pass
    // returns from inside the block.
    missingId: {
      id = R.id.alert_dialog_message;
      TextView alertDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogMessage == null) {
        break missingId;
      }

      id = R.id.alert_dialog_primary_button;
      Button alertDialogPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogPrimaryButton == null) {
        break missingId;
      }

      id = R.id.alert_dialog_secondary_button;
      Button alertDialogSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogSecondaryButton == null) {
        break missingId;
      }

      // The three address lines are separate views with numbered ids, each required and checked in
      // the order 1, 2, 3.
      id = R.id.alert_dialog_store_address_1;
      TextView alertDialogStoreAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogStoreAddress1 == null) {
        break missingId;
      }

      id = R.id.alert_dialog_store_address_2;
      TextView alertDialogStoreAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogStoreAddress2 == null) {
        break missingId;
      }

      id = R.id.alert_dialog_store_address_3;
      TextView alertDialogStoreAddress3 = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogStoreAddress3 == null) {
        break missingId;
      }

      id = R.id.alert_dialog_title;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      // A cast rather than a search, because findChildViewById looks only below the root; a root
      // that is not a CardView throws ClassCastException here.
      CardView cardviewContainer = (CardView) rootView;

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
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

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument is non-null; rootView and
      // cardviewContainer are the same card.
      return new DialogStoreConfirmSelectionBinding((CardView) rootView, alertDialogMessage,
          alertDialogPrimaryButton, alertDialogSecondaryButton, alertDialogStoreAddress1,
          alertDialogStoreAddress2, alertDialogStoreAddress3, alertDialogTitle, cardviewContainer,
          guidelineCenter, guidelineLeft, guidelineRight, mapView);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so a missing map view
    // gives a message ending in id/mapView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
