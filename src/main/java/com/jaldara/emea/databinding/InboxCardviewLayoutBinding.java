/*
 * Binds the inbox card layout's eight child views to final fields: three text views, three
 * guidelines, a circular image and a read-now button. The inflate overloads inflate the card
 * layout and hand the root to bind, which can also be called on any view already inflated from it.
 * bind checks the ids in a fixed order and stops at the first absent one. It builds the binding
 * only when all eight are present, and exposes the ConstraintLayout root through getRoot.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class InboxCardviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline homeCardLeftGuideline;

  /**
   * Type from the circleimageview library; bind assigns the looked-up view to this type, so a view
   * of another class under that id would fail with ClassCastException rather than null.
   */
  @NonNull
  public final CircleImageView inboxItemImage;

  @NonNull
  public final TextView inboxMessageTitleText;

  @NonNull
  public final Button readnowButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline verticalGuide;

  private InboxCardviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateText, @NonNull Guideline guidelineBottom,
      @NonNull Guideline homeCardLeftGuideline, @NonNull CircleImageView inboxItemImage,
      @NonNull TextView inboxMessageTitleText, @NonNull Button readnowButton,
      @NonNull TextView titleText, @NonNull Guideline verticalGuide) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.guidelineBottom = guidelineBottom;
    this.homeCardLeftGuideline = homeCardLeftGuideline;
    this.inboxItemImage = inboxItemImage;
    this.inboxMessageTitleText = inboxMessageTitleText;
    this.readnowButton = readnowButton;
    this.titleText = titleText;
    this.verticalGuide = verticalGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxCardviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCardviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the card root itself rather than parent, so bind
    // always receives the layout's root. parent still supplies layout params, and a true flag
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.inbox_cardview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxCardviewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block and skips the return below, so control falls to the error path
    // carrying the failing id.
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.home_card_left_guideline;
      Guideline homeCardLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (homeCardLeftGuideline == null) {
        break missingId;
      }

      id = R.id.inbox_item_image;
      // findChildViewById is generic and its result is cast to the declared type on assignment, so
      // a wrong view class here fails at this line.
      CircleImageView inboxItemImage = ViewBindings.findChildViewById(rootView, id);
      if (inboxItemImage == null) {
        break missingId;
      }

      id = R.id.inbox_message_title_text;
      TextView inboxMessageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (inboxMessageTitleText == null) {
        break missingId;
      }

      id = R.id.readnow_button;
      Button readnowButton = ViewBindings.findChildViewById(rootView, id);
      if (readnowButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vertical_guide;
      Guideline verticalGuide = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; it is not looked up by id, so it has no
      // null check.
      return new InboxCardviewLayoutBinding((ConstraintLayout) rootView, dateText,
          guidelineBottom, homeCardLeftGuideline, inboxItemImage, inboxMessageTitleText,
          readnowButton, titleText, verticalGuide);
    }
    // getResourceName gives the form package:type/entry, such as com.jaldara.emea:id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    // If only title_text were absent, the seven earlier lookups succeed, id is R.id.title_text,
    // and the message ends in that resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
