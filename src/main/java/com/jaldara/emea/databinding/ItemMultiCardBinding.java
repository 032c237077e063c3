/*
 * Binds one card row layout and exposes text views for a balance and a nickname, an edit button, a
 * refresh image button, an image and a card view. Either inflate method builds the tree and passes
 * it to bind. bind finds each child below the root in field order and stops at the first one that
 * is missing. Only when all six are found does the private constructor receive them, together with
 * the root cast to ConstraintLayout.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemMultiCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView starbucksCardBalance;

  @NonNull
  public final Button starbucksCardEditButton;

  @NonNull
  public final ImageView starbucksCardImage;

  /**
   * Kept as a separate field from the image, so callers can change the card view independently of
   * the image view.
   */
  @NonNull
  public final CardView starbucksCardImageCardView;

  @NonNull
  public final TextView starbucksCardNickname;

  /**
   * Typed as ImageButton, unlike the edit Button, so a layout that uses another view type under
   * this id makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageButton starbucksCardRefreshButton;

  private ItemMultiCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView starbucksCardBalance, @NonNull Button starbucksCardEditButton,
      @NonNull ImageView starbucksCardImage, @NonNull CardView starbucksCardImageCardView,
      @NonNull TextView starbucksCardNickname, @NonNull ImageButton starbucksCardRefreshButton) {
    this.rootView = rootView;
    this.starbucksCardBalance = starbucksCardBalance;
    this.starbucksCardEditButton = starbucksCardEditButton;
    this.starbucksCardImage = starbucksCardImage;
    this.starbucksCardImageCardView = starbucksCardImageCardView;
    this.starbucksCardNickname = starbucksCardNickname;
    this.starbucksCardRefreshButton = starbucksCardRefreshButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With no parent, the root gets no parent-derived layout parameters; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_multi_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if the nickname and refresh views are both missing, the four earlier lookups
    // succeed, the break happens at the nickname, and the message names that id alone.
    missingId: {
      // These ids are written in camelCase, so the field names match them unchanged and error
      // messages show the camelCase resource name.
      id = R.id.starbucksCardBalance;
      TextView starbucksCardBalance = ViewBindings.findChildViewById(rootView, id);
      if (starbucksCardBalance == null) {
        break missingId;
      }

      id = R.id.starbucksCardEditButton;
      Button starbucksCardEditButton = ViewBindings.findChildViewById(rootView, id);
      if (starbucksCardEditButton == null) {
        break missingId;
      }

      id = R.id.starbucksCardImage;
      ImageView starbucksCardImage = ViewBindings.findChildViewById(rootView, id);
      if (starbucksCardImage == null) {
        break missingId;
      }

      id = R.id.starbucksCardImageCardView;
      CardView starbucksCardImageCardView = ViewBindings.findChildViewById(rootView, id);
      if (starbucksCardImageCardView == null) {
        break missingId;
      }

      id = R.id.starbucksCardNickname;
      TextView starbucksCardNickname = ViewBindings.findChildViewById(rootView, id);
      if (starbucksCardNickname == null) {
        break missingId;
      }

      id = R.id.starbucksCardRefreshButton;
      ImageButton starbucksCardRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (starbucksCardRefreshButton == null) {
        break missingId;
      }

      // Reached only when all six children exist, so none of the public fields can be null.
      return new ItemMultiCardBinding((ConstraintLayout) rootView, starbucksCardBalance,
          starbucksCardEditButton, starbucksCardImage, starbucksCardImageCardView,
          starbucksCardNickname, starbucksCardRefreshButton);
    }
    // getResourceName gives the readable name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
