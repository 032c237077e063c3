/*
 * Gives typed access to the views of the dialog_alert layout: an icon, a title, a message, two
 * buttons in a flexbox container and two guidelines, all inside a CardView root. bind looks up
 * each child by ID in declaration order, takes the card container from the root itself, and calls
 * the private constructor only once everything is found. Either inflate overload creates the tree
 * first and then defers to bind, so all three entry points share the same checks.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.jaldara.emea.R;

public final class DialogAlertBinding implements ViewBinding {
  /**
   * The CardView at the top of the layout; cardviewContainer below refers to this same object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FlexboxLayout alertDialogButtonContainer;

  @NonNull
  public final AppCompatImageView alertDialogIcon;

  @NonNull
  public final TextView alertDialogMessage;

  @NonNull
  public final Button alertDialogPrimaryButton;

  @NonNull
  public final Button alertDialogSecondaryButton;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final CardView cardviewContainer;

  /**
   * Guidelines are ConstraintLayout helpers that position other children and draw nothing, yet
   * bind still requires both to be present.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  private DialogAlertBinding(@NonNull CardView rootView,
      @NonNull FlexboxLayout alertDialogButtonContainer,
      @NonNull AppCompatImageView alertDialogIcon, @NonNull TextView alertDialogMessage,
      @NonNull Button alertDialogPrimaryButton, @NonNull Button alertDialogSecondaryButton,
      @NonNull TextView alertDialogTitle, @NonNull CardView cardviewContainer,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight) {
    this.rootView = rootView;
    this.alertDialogButtonContainer = alertDialogButtonContainer;
    this.alertDialogIcon = alertDialogIcon;
    this.alertDialogMessage = alertDialogMessage;
    this.alertDialogPrimaryButton = alertDialogPrimaryButton;
    this.alertDialogSecondaryButton = alertDialogSecondaryButton;
    this.alertDialogTitle = alertDialogTitle;
    this.cardviewContainer = cardviewContainer;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while the separate addView
    // keeps the returned view as the card itself; letting inflate attach would hand back the
    // parent instead of this layout's root.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // A failed lookup breaks out here with id naming the child not found. The checks run in this
    // order, so if both the icon and the title are missing the error reports alert_dialog_icon.
    missingId: {
      id = R.id.alert_dialog_button_container;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the ID. A found view of another type fails at this assignment with a ClassCastException
      // rather than reaching the null check.
      FlexboxLayout alertDialogButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogButtonContainer == null) {
        break missingId;
      }

      id = R.id.alert_dialog_icon;
      AppCompatImageView alertDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogIcon == null) {
        break missingId;
      }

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

      id = R.id.alert_dialog_title;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this entry can never be the missing one.
      CardView cardviewContainer = (CardView) rootView;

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

      return new DialogAlertBinding((CardView) rootView, alertDialogButtonContainer, alertDialogIcon,
          alertDialogMessage, alertDialogPrimaryButton, alertDialogSecondaryButton, alertDialogTitle,
          cardviewContainer, guidelineLeft, guidelineRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
