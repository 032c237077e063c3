/*
 * Holds direct references to the views of the fragment_scan_only layout, so callers can reach them
 * without their own id lookups. An instance comes from one of the inflate methods, which create
 * the layout and hand its root to bind, or from calling bind on a root inflated elsewhere. bind
 * looks up each required view by id beneath the root in a fixed order. If any view is absent it
 * throws a NullPointerException naming the first missing id, so a binding only exists when every
 * field holds a view. All fields are final and set once in the private constructor, so they stay
 * tied to that one view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jaldara.emea.cards.R;

public final class FragmentScanOnlyBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is typed as ConstraintLayout because bind
   * casts the view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonRewards;

  @NonNull
  public final Guideline guidelineThird;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView mTVEarn;

  @NonNull
  public final TextView mTVPer;

  @NonNull
  public final LinearLayout primaryStarbucksCardCardView;

  @NonNull
  public final ShapeableImageView primaryStarbucksCardImageView;

  @NonNull
  public final ConstraintLayout qrcodeContainer;

  @NonNull
  public final ConstraintLayout qrcodeParentContainer;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView rewardsButtonRewardsNumber;

  @NonNull
  public final ImageView rewardsButtonStar;

  @NonNull
  public final TextView scanToEarnStars;

  @NonNull
  public final ImageView star;

  @NonNull
  public final FrameLayout starsInfo;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null; the constructor stores the references without checking them again.
   */
  private FragmentScanOnlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonRewards, @NonNull Guideline guidelineThird, @NonNull ImageView ivQrcode,
      @NonNull TextView mTVEarn, @NonNull TextView mTVPer,
      @NonNull LinearLayout primaryStarbucksCardCardView,
      @NonNull ShapeableImageView primaryStarbucksCardImageView,
      @NonNull ConstraintLayout qrcodeContainer,
      @NonNull ConstraintLayout qrcodeParentContainer, @NonNull Button retryButton,
      @NonNull TextView rewardsButtonRewardsNumber, @NonNull ImageView rewardsButtonStar,
      @NonNull TextView scanToEarnStars, @NonNull ImageView star,
      @NonNull FrameLayout starsInfo) {
    this.rootView = rootView;
    this.buttonRewards = buttonRewards;
    this.guidelineThird = guidelineThird;
    this.ivQrcode = ivQrcode;
    this.mTVEarn = mTVEarn;
    this.mTVPer = mTVPer;
    this.primaryStarbucksCardCardView = primaryStarbucksCardCardView;
    this.primaryStarbucksCardImageView = primaryStarbucksCardImageView;
    this.qrcodeContainer = qrcodeContainer;
    this.qrcodeParentContainer = qrcodeParentContainer;
    this.retryButton = retryButton;
    this.rewardsButtonRewardsNumber = rewardsButtonRewardsNumber;
    this.rewardsButtonStar = rewardsButtonStar;
    this.scanToEarnStars = scanToEarnStars;
    this.star = star;
    this.starsInfo = starsInfo;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * the root as a layout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no container to build LayoutParams from and the
   * root's own width and height attributes are not applied. The caller must attach the returned
   * root somewhere itself.
   */
  @NonNull
  public static FragmentScanOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent instead of the new root, and bind would be handed the
    // wrong view. The parent is still passed so the root gets LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.fragment_scan_only, parent, false);
    // Attaching is done here instead. attachToParent true requires a non-null parent, since
    // otherwise the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout and which contains every id below.
   * Anything else ends in an exception rather than a partly filled binding.
   */
  @NonNull
  public static FragmentScanOnlyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the id that
    // was being looked up. Each step writes id before its lookup and breaks out if the lookup
    // returns null.
    missingId: {
      id = R.id.button_rewards;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. Its generic result is cast to the declared type on assignment, so a view of another
      // class under the same id fails with ClassCastException.
      Button buttonRewards = ViewBindings.findChildViewById(rootView, id);
      if (buttonRewards == null) {
        break missingId;
      }

      id = R.id.guideline_third;
      Guideline guidelineThird = ViewBindings.findChildViewById(rootView, id);
      if (guidelineThird == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first missing view, so only one id is ever
      // reported. For example, if both iv_qrcode and retry_button were absent, the message names
      // only iv_qrcode and retry_button is never searched for.
      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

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

      id = R.id.qrcode_container;
      ConstraintLayout qrcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeContainer == null) {
        break missingId;
      }

      id = R.id.qrcode_parent_container;
      ConstraintLayout qrcodeParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeParentContainer == null) {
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

      id = R.id.scan_to_earn_stars;
      TextView scanToEarnStars = ViewBindings.findChildViewById(rootView, id);
      if (scanToEarnStars == null) {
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

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentScanOnlyBinding((ConstraintLayout) rootView, buttonRewards,
          guidelineThird, ivQrcode, mTVEarn, mTVPer, primaryStarbucksCardCardView,
          primaryStarbucksCardImageView, qrcodeContainer, qrcodeParentContainer, retryButton,
          rewardsButtonRewardsNumber, rewardsButtonStar, scanToEarnStars, star, starsInfo);
    }
    // Reached only through a break, so id holds the missing view's id. getResourceName turns that
    // integer into the full package:type/entry name, so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
