/*
 * Binds the item_review_order_cross_sell layout, whose root is a CardView, exposing its seven
 * named children as final fields. The inflate overloads build the card and pass its root to bind,
 * which checks each child id in turn and creates the binding only when all seven exist; the first
 * missing one is reported by resource name in a NullPointerException. Because the constructor is
 * private, bind is the only path to an instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.order.R;
import com.jaldara.emea.ui.widgets.StarbucksStarView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemReviewOrderCrossSellBinding implements ViewBinding {
  /**
   * The CardView root returned by getRoot; it is the view handed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button addToCart;

  @NonNull
  public final TextView reviewOrderProductAllergens;

  @NonNull
  public final TextView reviewOrderProductCalories;

  @NonNull
  public final CircleImageView reviewOrderProductImageView;

  @NonNull
  public final TextView reviewOrderProductName;

  @NonNull
  public final StarbucksStarView starView;

  @NonNull
  public final Guideline verticalGuidelineStart;

  private ItemReviewOrderCrossSellBinding(@NonNull CardView rootView, @NonNull Button addToCart,
      @NonNull TextView reviewOrderProductAllergens,
      @NonNull TextView reviewOrderProductCalories,
      @NonNull CircleImageView reviewOrderProductImageView,
      @NonNull TextView reviewOrderProductName, @NonNull StarbucksStarView starView,
      @NonNull Guideline verticalGuidelineStart) {
    this.rootView = rootView;
    this.addToCart = addToCart;
    this.reviewOrderProductAllergens = reviewOrderProductAllergens;
    this.reviewOrderProductCalories = reviewOrderProductCalories;
    this.reviewOrderProductImageView = reviewOrderProductImageView;
    this.reviewOrderProductName = reviewOrderProductName;
    this.starView = starView;
    this.verticalGuidelineStart = verticalGuidelineStart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewOrderCrossSellBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached card with no parent-derived layout params; the caller adds it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewOrderCrossSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the card's layout attributes
    // resolve against that parent while still returning the card itself.
    View root = inflater.inflate(R.layout.item_review_order_cross_sell, parent, false);
    // When true the parent must be non-null, since the card is added with parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewOrderCrossSellBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks here with id holding the view it was looking for; for example, a
    // layout without star_view leaves id equal to R.id.star_view after five successful lookups.
    missingId: {
      id = R.id.addToCart;
      Button addToCart = ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductAllergens;
      TextView reviewOrderProductAllergens = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductAllergens == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductCalories;
      TextView reviewOrderProductCalories = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductCalories == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductImageView;
      CircleImageView reviewOrderProductImageView = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductImageView == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductName;
      TextView reviewOrderProductName = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductName == null) {
        break missingId;
      }

      id = R.id.star_view;
      StarbucksStarView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      id = R.id.verticalGuidelineStart;
      Guideline verticalGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineStart == null) {
        break missingId;
      }

      // The cast requires a CardView root; another root type throws ClassCastException even though
      // all seven children were found.
      return new ItemReviewOrderCrossSellBinding((CardView) rootView, addToCart,
          reviewOrderProductAllergens, reviewOrderProductCalories, reviewOrderProductImageView,
          reviewOrderProductName, starView, verticalGuidelineStart);
    }
    // Only reached through a break, so id names a view that findChildViewById did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
