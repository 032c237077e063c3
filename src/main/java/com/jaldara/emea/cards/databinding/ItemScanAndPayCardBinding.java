/*
 * Binds the item_scan_and_pay_card layout, whose root is a CardView, to one final field per
 * required view. inflate creates the layout detached and passes the root to bind, adding it to a
 * parent afterwards only when asked. bind finds twenty-three views by id under the root in a fixed
 * order and takes one more, mCVcard, from the root itself. The first lookup that comes back empty
 * stops the process with a NullPointerException naming that id, so no binding is ever built with a
 * missing view. Every field therefore refers into the same single view tree for the lifetime of
 * the binding.
 */
package com.jaldara.emea.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.jaldara.emea.cards.R;

public final class ItemScanAndPayCardBinding implements ViewBinding {
  /**
   * The inflated root, typed as CardView to match the cast bind applies to the view it is given.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addFundsButton;

  @NonNull
  public final LinearLayout amountGroup;

  @NonNull
  public final ConstraintLayout barcodeContainer;

  @NonNull
  public final TextView barcodeNumber;

  /**
   * Barrier and Guideline are ConstraintLayout helper views used for positioning. They are still
   * required here, so removing one from the layout makes bind throw just as removing a visible
   * view would.
   */
  @NonNull
  public final Barrier barrierBottomButtons;

  @NonNull
  public final FlexboxLayout buttonContainer;

  @NonNull
  public final Button buttonRewards;

  @NonNull
  public final TextView cardAmount;

  @NonNull
  public final ImageView cardBarcode;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineThird;

  /**
   * The same object as rootView, because bind fills it by casting the root. getRoot() and mCVcard
   * are interchangeable, and a change made through one shows through the other.
   */
  @NonNull
  public final CardView mCVcard;

  @NonNull
  public final TextView mTVEarn;

  @NonNull
  public final TextView mTVPer;

  @NonNull
  public final TextView makeDefault;

  @NonNull
  public final TextView manageButton;

  @NonNull
  public final LinearLayout primaryStarbucksCardCardView;

  @NonNull
  public final ShapeableImageView primaryStarbucksCardImageView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView rewardsButtonRewardsNumber;

  @NonNull
  public final ImageView rewardsButtonStar;

  @NonNull
  public final ImageView star;

  @NonNull
  public final FrameLayout starsInfo;

  /**
   * Private, so the only way to get an instance is through bind after every argument has been
   * checked for null; no checks are repeated here.
   */
  private ItemScanAndPayCardBinding(@NonNull CardView rootView, @NonNull TextView addFundsButton,
      @NonNull LinearLayout amountGroup, @NonNull ConstraintLayout barcodeContainer,
      @NonNull TextView barcodeNumber, @NonNull Barrier barrierBottomButtons,
      @NonNull FlexboxLayout buttonContainer, @NonNull Button buttonRewards,
      @NonNull TextView cardAmount, @NonNull ImageView cardBarcode, @NonNull TextView cardName,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineThird, @NonNull CardView mCVcard,
      @NonNull TextView mTVEarn, @NonNull TextView mTVPer, @NonNull TextView makeDefault,
      @NonNull TextView manageButton, @NonNull LinearLayout primaryStarbucksCardCardView,
      @NonNull ShapeableImageView primaryStarbucksCardImageView, @NonNull Button retryButton,
      @NonNull TextView rewardsButtonRewardsNumber, @NonNull ImageView rewardsButtonStar,
      @NonNull ImageView star, @NonNull FrameLayout starsInfo) {
    this.rootView = rootView;
    this.addFundsButton = addFundsButton;
    this.amountGroup = amountGroup;
    this.barcodeContainer = barcodeContainer;
    this.barcodeNumber = barcodeNumber;
    this.barrierBottomButtons = barrierBottomButtons;
    this.buttonContainer = buttonContainer;
    this.buttonRewards = buttonRewards;
    this.cardAmount = cardAmount;
    this.cardBarcode = cardBarcode;
    this.cardName = cardName;
    this.guidelineBottom = guidelineBottom;
    this.guidelineThird = guidelineThird;
    this.mCVcard = mCVcard;
    this.mTVEarn = mTVEarn;
    this.mTVPer = mTVPer;
    this.makeDefault = makeDefault;
    this.manageButton = manageButton;
    this.primaryStarbucksCardCardView = primaryStarbucksCardCardView;
    this.primaryStarbucksCardImageView = primaryStarbucksCardImageView;
    this.retryButton = retryButton;
    this.rewardsButtonRewardsNumber = rewardsButtonRewardsNumber;
    this.rewardsButtonStar = rewardsButtonStar;
    this.star = star;
    this.starsInfo = starsInfo;
  }

  /**
   * Returns the CardView root rather than a plain View, so card-specific setters can be called
   * without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout width and height attributes have no LayoutParams to land
   * in until the caller adds the view to a container.
   */
  @NonNull
  public static ItemScanAndPayCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanAndPayCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false even when attaching is requested. With true, LayoutInflater
    // returns the parent instead of the card, and bind would look for ids under the wrong view.
    // The parent is still given so the card receives LayoutParams suited to it.
    View root = inflater.inflate(R.layout.item_scan_and_pay_card, parent, false);
    // Adds the card only after inflation. If attachToParent is true, parent must not be null, or
    // the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a card inflated by other means. That view must be a CardView and must
   * hold every id below, or the call ends in an exception.
   */
  @NonNull
  public static ItemScanAndPayCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id lives outside the labeled block so that, after a break, it keeps the value of the lookup
    // that failed. That value is what the exception message reports.
    missingId: {
      id = R.id.add_funds_button;
      // findChildViewById searches only below rootView and yields null for an absent id. The
      // result is cast to the declared type on assignment, so a different view class under the
      // same id causes a ClassCastException.
      TextView addFundsButton = ViewBindings.findChildViewById(rootView, id);
      if (addFundsButton == null) {
        break missingId;
      }

      id = R.id.amount_group;
      LinearLayout amountGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountGroup == null) {
        break missingId;
      }

      id = R.id.barcode_container;
      ConstraintLayout barcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (barcodeContainer == null) {
        break missingId;
      }

      id = R.id.barcode_number;
      TextView barcodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (barcodeNumber == null) {
        break missingId;
      }

      // Checks run top to bottom and end at the first failure. If barrier_bottom_buttons and
      // make_default were both absent, the error would name only barrier_bottom_buttons, and
      // make_default would never be searched for.
      id = R.id.barrier_bottom_buttons;
      Barrier barrierBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottomButtons == null) {
        break missingId;
      }

      id = R.id.button_container;
      FlexboxLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_rewards;
      Button buttonRewards = ViewBindings.findChildViewById(rootView, id);
      if (buttonRewards == null) {
        break missingId;
      }

      id = R.id.card_amount;
      TextView cardAmount = ViewBindings.findChildViewById(rootView, id);
      if (cardAmount == null) {
        break missingId;
      }

      id = R.id.card_barcode;
      ImageView cardBarcode = ViewBindings.findChildViewById(rootView, id);
      if (cardBarcode == null) {
        break missingId;
      }

      id = R.id.card_name;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_third;
      Guideline guidelineThird = ViewBindings.findChildViewById(rootView, id);
      if (guidelineThird == null) {
        break missingId;
      }

      // Taken by cast rather than looked up, because the view that carries this id is the root,
      // which findChildViewById does not search. id is not updated on this step and still holds
      // guideline_third, but no break can happen here.
      CardView mCVcard = (CardView) rootView;

      id = R.id.mTVEarn;
      TextView mTVEarn = ViewBindings.findChildViewById(rootView, id);
      if (mTVEarn == null) {
        break missingId;
      }

      id = R.id.mTVPer;
      TextView mTVPer = ViewBindings.findChildViewById(rootView, id);
      if (mTVPer == null) {
        break missingId;
      }

      id = R.id.make_default;
      TextView makeDefault = ViewBindings.findChildViewById(rootView, id);
      if (makeDefault == null) {
        break missingId;
      }

      id = R.id.manage_button;
      TextView manageButton = ViewBindings.findChildViewById(rootView, id);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.primaryStarbucksCardCardView;
      LinearLayout primaryStarbucksCardCardView = ViewBindings.findChildViewById(rootView, id);
      if (primaryStarbucksCardCardView == null) {
        break missingId;
      }

      id = R.id.primaryStarbucksCardImageView;
      ShapeableImageView primaryStarbucksCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (primaryStarbucksCardImageView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.rewards_button_rewards_number;
      TextView rewardsButtonRewardsNumber = ViewBindings.findChildViewById(rootView, id);
      if (rewardsButtonRewardsNumber == null) {
        break missingId;
      }

      id = R.id.rewards_button_star;
      ImageView rewardsButtonStar = ViewBindings.findChildViewById(rootView, id);
      if (rewardsButtonStar == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.stars_info;
      FrameLayout starsInfo = ViewBindings.findChildViewById(rootView, id);
      if (starsInfo == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The CardView root is passed twice,
      // once as the root and once as mCVcard.
      return new ItemScanAndPayCardBinding((CardView) rootView, addFundsButton, amountGroup,
          barcodeContainer, barcodeNumber, barrierBottomButtons, buttonContainer, buttonRewards,
          cardAmount, cardBarcode, cardName, guidelineBottom, guidelineThird,
          mCVcard, mTVEarn, mTVPer, makeDefault, manageButton, primaryStarbucksCardCardView,
          primaryStarbucksCardImageView, retryButton, rewardsButtonRewardsNumber,
          rewardsButtonStar, star, starsInfo);
    }
    // Only reached through a break, so id is the missing view's. getResourceName converts it to
    // the full package:type/entry name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
