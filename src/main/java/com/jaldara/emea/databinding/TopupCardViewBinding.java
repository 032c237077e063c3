/*
 * Holds typed references into the top-up card: a CardView root, two Guideline views, two text
 * views, a button and an image. inflate parses the card layout and defers to bind, and bind can
 * also take a root inflated elsewhere. bind checks the six children one by one and constructs the
 * binding only when every one is found, so each public field is non-null for the life of the
 * instance.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class TopupCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Both guidelines are bound like any other child, so removing either from the layout makes bind
   * throw even though a guideline only positions other views.
   */
  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline homeCardLeftGuideline;

  @NonNull
  public final TextView messageTitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button topupButton;

  @NonNull
  public final ImageView topupCardImage;

  /**
   * Private, and only called by bind after every lookup has succeeded; that is what backs the
   * NonNull marks on the fields.
   */
  private TopupCardViewBinding(@NonNull CardView rootView, @NonNull Guideline guidelineRight,
      @NonNull Guideline homeCardLeftGuideline, @NonNull TextView messageTitleText,
      @NonNull TextView titleText, @NonNull Button topupButton,
      @NonNull ImageView topupCardImage) {
    this.rootView = rootView;
    this.guidelineRight = guidelineRight;
    this.homeCardLeftGuideline = homeCardLeftGuideline;
    this.messageTitleText = messageTitleText;
    this.titleText = titleText;
    this.topupButton = topupButton;
    this.topupCardImage = topupCardImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopupCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopupCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the CardView root. When attachToParent is
    // true, parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.topup_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopupCardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, guidelines first. If both guidelines and the button were
      // absent, the message would name guideline_right.
      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.home_card_left_guideline;
      Guideline homeCardLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (homeCardLeftGuideline == null) {
        break missingId;
      }

      id = R.id.message_title_text;
      TextView messageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topup_button;
      // A view with this id that is not a Button raises ClassCastException here instead of the
      // missing-view error below.
      Button topupButton = ViewBindings.findChildViewById(rootView, id);
      if (topupButton == null) {
        break missingId;
      }

      id = R.id.topup_card_image;
      ImageView topupCardImage = ViewBindings.findChildViewById(rootView, id);
      if (topupCardImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView.
      return new TopupCardViewBinding((CardView) rootView, guidelineRight, homeCardLeftGuideline,
          messageTitleText, titleText, topupButton, topupCardImage);
    }
    // Only reached through a break, so id always holds the failing lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
