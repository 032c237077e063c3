/*
 * Holds typed references to the views of fragment_editable_card, whose root is a
 * SecureConstraintLayout holding two PasswordInputTextLayout inputs, a card view, bars, a logo and
 * four guidelines. inflate inflates the layout detached, adds it to the parent only when asked,
 * and then calls bind. bind checks twelve ids in name order, stops at the first one absent, and
 * throws a NullPointerException naming it. The constructor runs only when every view was found,
 * and the root is cast to SecureConstraintLayout.
 */
package com.jaldara.emea.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.cards.R;
import com.jaldara.emea.ui.widgets.PasswordInputTextLayout;
import com.jaldara.emea.ui.widgets.secure.SecureConstraintLayout;

public final class FragmentEditableCardBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as
   * SecureConstraintLayout.
   */
  @NonNull
  private final SecureConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the same holds
   * for the logo wrapper and whiteBar.
   */
  @NonNull
  public final View brownBar;

  /**
   * Shares its class with pinInputlayout; the two differ only by the id each was found under.
   */
  @NonNull
  public final PasswordInputTextLayout cardNumberInputlayout;

  @NonNull
  public final CardView editableCardCardView;

  @NonNull
  public final TextView editableCardDescription;

  @NonNull
  public final ImageView editableCardStarbucksLogo;

  @NonNull
  public final View editableCardStarbucksLogoWrapper;

  /**
   * One of four guidelines here; they position other views and draw nothing.
   */
  @NonNull
  public final Guideline guidelineCardShadow;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelinePincodeRight;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final PasswordInputTextLayout pinInputlayout;

  @NonNull
  public final View whiteBar;

  private FragmentEditableCardBinding(@NonNull SecureConstraintLayout rootView,
      @NonNull View brownBar, @NonNull PasswordInputTextLayout cardNumberInputlayout,
      @NonNull CardView editableCardCardView, @NonNull TextView editableCardDescription,
      @NonNull ImageView editableCardStarbucksLogo,
      @NonNull View editableCardStarbucksLogoWrapper, @NonNull Guideline guidelineCardShadow,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelinePincodeRight,
      @NonNull Guideline guidelineRight, @NonNull PasswordInputTextLayout pinInputlayout,
      @NonNull View whiteBar) {
    this.rootView = rootView;
    this.brownBar = brownBar;
    this.cardNumberInputlayout = cardNumberInputlayout;
    this.editableCardCardView = editableCardCardView;
    this.editableCardDescription = editableCardDescription;
    this.editableCardStarbucksLogo = editableCardStarbucksLogo;
    this.editableCardStarbucksLogoWrapper = editableCardStarbucksLogoWrapper;
    this.guidelineCardShadow = guidelineCardShadow;
    this.guidelineLeft = guidelineLeft;
    this.guidelinePincodeRight = guidelinePincodeRight;
    this.guidelineRight = guidelineRight;
    this.pinInputlayout = pinInputlayout;
    this.whiteBar = whiteBar;
  }

  @Override
  @NonNull
  public SecureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditableCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching is done by hand below. A true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_editable_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditableCardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Ids are checked in name order. If guideline_right and brown_bar are both missing, brown_bar
    // is reported because it comes first.
    missingId: {
      // id is assigned before each lookup so that, after a break, it names the view that was not
      // found.
      id = R.id.brown_bar;
      View brownBar = ViewBindings.findChildViewById(rootView, id);
      if (brownBar == null) {
        break missingId;
      }

      id = R.id.card_number_inputlayout;
      // The generic result is cast to PasswordInputTextLayout on assignment. A view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      PasswordInputTextLayout cardNumberInputlayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInputlayout == null) {
        break missingId;
      }

      id = R.id.editable_card_card_view;
      CardView editableCardCardView = ViewBindings.findChildViewById(rootView, id);
      if (editableCardCardView == null) {
        break missingId;
      }

      id = R.id.editable_card_description;
      TextView editableCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (editableCardDescription == null) {
        break missingId;
      }

      id = R.id.editable_card_starbucks_logo;
      ImageView editableCardStarbucksLogo = ViewBindings.findChildViewById(rootView, id);
      if (editableCardStarbucksLogo == null) {
        break missingId;
      }

      id = R.id.editable_card_starbucks_logo_wrapper;
      View editableCardStarbucksLogoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (editableCardStarbucksLogoWrapper == null) {
        break missingId;
      }

      id = R.id.guideline_card_shadow;
      Guideline guidelineCardShadow = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCardShadow == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_pincode_right;
      Guideline guidelinePincodeRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePincodeRight == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.pin_inputlayout;
      PasswordInputTextLayout pinInputlayout = ViewBindings.findChildViewById(rootView, id);
      if (pinInputlayout == null) {
        break missingId;
      }

      id = R.id.white_bar;
      View whiteBar = ViewBindings.findChildViewById(rootView, id);
      if (whiteBar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. A root that is not a SecureConstraintLayout
      // fails here with ClassCastException.
      return new FragmentEditableCardBinding((SecureConstraintLayout) rootView, brownBar,
          cardNumberInputlayout, editableCardCardView, editableCardDescription,
          editableCardStarbucksLogo, editableCardStarbucksLogoWrapper, guidelineCardShadow,
          guidelineLeft, guidelinePincodeRight, guidelineRight, pinInputlayout, whiteBar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
