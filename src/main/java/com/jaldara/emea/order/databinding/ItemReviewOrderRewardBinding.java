/*
 * Gives typed access to the item_review_order_reward layout, a CardView holding an apply button,
 * expiry name and date texts with a spacer, an image, the reward name, and a time-left text inside
 * a MaterialCardView. inflate creates the tree, attaches it only on request, and calls bind. bind
 * finds nine children by ID in a fixed order and throws a NullPointerException naming the first
 * one missing. reviewOrderRewardBackground is not looked up; it is the root CardView itself, the
 * same object getRoot() returns.
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jaldara.emea.order.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemReviewOrderRewardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button reviewOrderRewardApplyToBasket;

  /**
   * Same object as rootView, so changes made through either field affect the one card.
   */
  @NonNull
  public final CardView reviewOrderRewardBackground;

  @NonNull
  public final TextView reviewOrderRewardExpiryTimeDate;

  /**
   * This is the androidx.legacy Space widget, so the layout must declare that class and not
   * android.widget.Space, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final Space reviewOrderRewardExpiryTimeDateSpace;

  @NonNull
  public final TextView reviewOrderRewardExpiryTimeName;

  @NonNull
  public final CircleImageView reviewOrderRewardImageView;

  @NonNull
  public final TextView reviewOrderRewardName;

  @NonNull
  public final TextView reviewOrderRewardTimeLeft;

  /**
   * Typed as MaterialCardView, a CardView subclass, so the element with this ID must be a
   * MaterialCardView or a subclass.
   */
  @NonNull
  public final MaterialCardView reviewOrderRewardTimeLeftContainer;

  @NonNull
  public final Guideline verticalGuidelineStart;

  /**
   * Only bind calls this, in parameter order. The root appears twice, as rootView and as
   * reviewOrderRewardBackground.
   */
  private ItemReviewOrderRewardBinding(@NonNull CardView rootView,
      @NonNull Button reviewOrderRewardApplyToBasket,
      @NonNull CardView reviewOrderRewardBackground,
      @NonNull TextView reviewOrderRewardExpiryTimeDate,
      @NonNull Space reviewOrderRewardExpiryTimeDateSpace,
      @NonNull TextView reviewOrderRewardExpiryTimeName,
      @NonNull CircleImageView reviewOrderRewardImageView,
      @NonNull TextView reviewOrderRewardName, @NonNull TextView reviewOrderRewardTimeLeft,
      @NonNull MaterialCardView reviewOrderRewardTimeLeftContainer,
      @NonNull Guideline verticalGuidelineStart) {
    this.rootView = rootView;
    this.reviewOrderRewardApplyToBasket = reviewOrderRewardApplyToBasket;
    this.reviewOrderRewardBackground = reviewOrderRewardBackground;
    this.reviewOrderRewardExpiryTimeDate = reviewOrderRewardExpiryTimeDate;
    this.reviewOrderRewardExpiryTimeDateSpace = reviewOrderRewardExpiryTimeDateSpace;
    this.reviewOrderRewardExpiryTimeName = reviewOrderRewardExpiryTimeName;
    this.reviewOrderRewardImageView = reviewOrderRewardImageView;
    this.reviewOrderRewardName = reviewOrderRewardName;
    this.reviewOrderRewardTimeLeft = reviewOrderRewardTimeLeft;
    this.reviewOrderRewardTimeLeftContainer = reviewOrderRewardTimeLeftContainer;
    this.verticalGuidelineStart = verticalGuidelineStart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewOrderRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewOrderRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added by hand, and a null
    // parent then throws at addView.
    View root = inflater.inflate(R.layout.item_review_order_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewOrderRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run top to bottom, and a null breaks out with id on that view's ID. For example, if
    // the first six children are found but reviewOrderRewardTimeLeft is not, id holds
    // R.id.reviewOrderRewardTimeLeft, and the container and guideline are never checked.
    missingId: {
      id = R.id.reviewOrderRewardApplyToBasket;
      // This returns null when no descendant has the ID. A wrong widget class throws
      // ClassCastException at this assignment, not the missing-view error.
      Button reviewOrderRewardApplyToBasket = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderRewardApplyToBasket == null) {
        break missingId;
      }

      // Reuses the root, with no ID set here. A root that is not a CardView throws
      // ClassCastException here, before any later lookup runs.
      CardView reviewOrderRewardBackground = (CardView) rootView;

      id = R.id.reviewOrderRewardExpiryTimeDate;
      TextView reviewOrderRewardExpiryTimeDate = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderRewardExpiryTimeDate == null) {
        break missingId;
      }

      id = R.id.reviewOrderRewardExpiryTimeDateSpace;
      // The Space is required like the visible views, so removing it from the layout makes binding
      // fail.
      Space reviewOrderRewardExpiryTimeDateSpace = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderRewardExpiryTimeDateSpace == null) {
        break missingId;
      }

      id = R.id.reviewOrderRewardExpiryTimeName;
      TextView reviewOrderRewardExpiryTimeName = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderRewardExpiryTimeName == null) {
        break missingId;
      }

      id = R.id.reviewOrderRewardImageView;
      CircleImageView reviewOrderRewardImageView = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderRewardImageView == null) {
        break missingId;
      }

      id = R.id.reviewOrderRewardName;
      TextView reviewOrderRewardName = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderRewardName == null) {
        break missingId;
      }

      id = R.id.reviewOrderRewardTimeLeft;
      TextView reviewOrderRewardTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderRewardTimeLeft == null) {
        break missingId;
      }

      id = R.id.reviewOrderRewardTimeLeftContainer;
      MaterialCardView reviewOrderRewardTimeLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderRewardTimeLeftContainer == null) {
        break missingId;
      }

      id = R.id.verticalGuidelineStart;
      // Checked last; its absence alone still fails the whole binding after eight successful
      // lookups.
      Guideline verticalGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineStart == null) {
        break missingId;
      }

      // This line runs only when all nine lookups succeeded. The root is passed twice, once as the
      // root and once as the background.
      return new ItemReviewOrderRewardBinding((CardView) rootView, reviewOrderRewardApplyToBasket,
          reviewOrderRewardBackground, reviewOrderRewardExpiryTimeDate,
          reviewOrderRewardExpiryTimeDateSpace, reviewOrderRewardExpiryTimeName,
          reviewOrderRewardImageView, reviewOrderRewardName, reviewOrderRewardTimeLeft,
          reviewOrderRewardTimeLeftContainer, verticalGuidelineStart);
    }
    // This resolves the last assigned ID to its package:id/name form. The background line never
    // changes id, so a failure there cannot be reported this way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
