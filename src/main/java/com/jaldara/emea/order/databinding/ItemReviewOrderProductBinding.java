/*
 * Gives typed access to every named view in the item_review_order_product layout, a
 * ConstraintLayout row with image, name, price, serving size, calories, allergens, bean and status
 * texts, add, subtract and favourite buttons, a star view, two LinearLayout containers, a divider
 * and a guideline. inflate creates the tree, adds it to the parent only when asked, and calls
 * bind. bind checks all sixteen children one by one, and the first that is missing aborts binding
 * with a NullPointerException naming its ID. Every field is final and non-null once an instance
 * exists.
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.order.R;
import com.jaldara.emea.ui.widgets.StarbucksStarView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemReviewOrderProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget with this ID binds without a cast failure.
   */
  @NonNull
  public final View divider;

  /**
   * Container bound only as a LinearLayout; what fills it is decided by callers.
   */
  @NonNull
  public final LinearLayout productCustomisationsContainer;

  @NonNull
  public final LinearLayout productDiscountsContainer;

  @NonNull
  public final ImageView reviewOrderProductAddButton;

  @NonNull
  public final TextView reviewOrderProductAllergens;

  @NonNull
  public final TextView reviewOrderProductBean;

  @NonNull
  public final TextView reviewOrderProductCalories;

  @NonNull
  public final ImageView reviewOrderProductFavouriteButton;

  /**
   * Uses the CircleImageView library type, so the layout element with this ID must be that class
   * or a subclass.
   */
  @NonNull
  public final CircleImageView reviewOrderProductImageView;

  @NonNull
  public final TextView reviewOrderProductName;

  @NonNull
  public final TextView reviewOrderProductPrice;

  @NonNull
  public final TextView reviewOrderProductServingSize;

  @NonNull
  public final TextView reviewOrderProductStatus;

  @NonNull
  public final ImageView reviewOrderProductSubtractButton;

  /**
   * Bound from the star_view ID, whose spelling differs from the field name.
   */
  @NonNull
  public final StarbucksStarView starView;

  /**
   * A layout guide that is not drawn, yet it is still required: if the layout drops it, binding
   * fails like any other missing view.
   */
  @NonNull
  public final Guideline verticalGuidelineStart;

  /**
   * Only bind calls this, passing the sixteen children in the same order as the parameters. Adding
   * a field means changing the parameter list, the lookups and the call in bind together.
   */
  private ItemReviewOrderProductBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull LinearLayout productCustomisationsContainer,
      @NonNull LinearLayout productDiscountsContainer,
      @NonNull ImageView reviewOrderProductAddButton,
      @NonNull TextView reviewOrderProductAllergens, @NonNull TextView reviewOrderProductBean,
      @NonNull TextView reviewOrderProductCalories,
      @NonNull ImageView reviewOrderProductFavouriteButton,
      @NonNull CircleImageView reviewOrderProductImageView, @NonNull TextView reviewOrderProductName,
      @NonNull TextView reviewOrderProductPrice,
      @NonNull TextView reviewOrderProductServingSize, @NonNull TextView reviewOrderProductStatus,
      @NonNull ImageView reviewOrderProductSubtractButton, @NonNull StarbucksStarView starView,
      @NonNull Guideline verticalGuidelineStart) {
    this.rootView = rootView;
    this.divider = divider;
    this.productCustomisationsContainer = productCustomisationsContainer;
    this.productDiscountsContainer = productDiscountsContainer;
    this.reviewOrderProductAddButton = reviewOrderProductAddButton;
    this.reviewOrderProductAllergens = reviewOrderProductAllergens;
    this.reviewOrderProductBean = reviewOrderProductBean;
    this.reviewOrderProductCalories = reviewOrderProductCalories;
    this.reviewOrderProductFavouriteButton = reviewOrderProductFavouriteButton;
    this.reviewOrderProductImageView = reviewOrderProductImageView;
    this.reviewOrderProductName = reviewOrderProductName;
    this.reviewOrderProductPrice = reviewOrderProductPrice;
    this.reviewOrderProductServingSize = reviewOrderProductServingSize;
    this.reviewOrderProductStatus = reviewOrderProductStatus;
    this.reviewOrderProductSubtractButton = reviewOrderProductSubtractButton;
    this.starView = starView;
    this.verticalGuidelineStart = verticalGuidelineStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewOrderProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewOrderProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets parent supply the layout params. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_review_order_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewOrderProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, and each null result breaks out with id still on that view's
    // ID. For example, if divider and the two containers are found but reviewOrderProductAddButton
    // is not, id holds R.id.reviewOrderProductAddButton and the message names it. Views after it
    // are never checked.
    missingId: {
      id = R.id.divider;
      // findChildViewById searches below rootView and returns null when nothing carries the ID. A
      // match of the wrong class throws ClassCastException at the assignment, not the missing-view
      // error.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.productCustomisationsContainer;
      LinearLayout productCustomisationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productCustomisationsContainer == null) {
        break missingId;
      }

      id = R.id.productDiscountsContainer;
      LinearLayout productDiscountsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productDiscountsContainer == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductAddButton;
      ImageView reviewOrderProductAddButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductAddButton == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductAllergens;
      TextView reviewOrderProductAllergens = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductAllergens == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductBean;
      TextView reviewOrderProductBean = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductBean == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductCalories;
      TextView reviewOrderProductCalories = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductCalories == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductFavouriteButton;
      ImageView reviewOrderProductFavouriteButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductFavouriteButton == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductImageView;
      // Must be a CircleImageView in the layout; a plain ImageView here fails with a cast error.
      CircleImageView reviewOrderProductImageView = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductImageView == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductName;
      TextView reviewOrderProductName = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductName == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductPrice;
      TextView reviewOrderProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductPrice == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductServingSize;
      TextView reviewOrderProductServingSize = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductServingSize == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductStatus;
      TextView reviewOrderProductStatus = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductStatus == null) {
        break missingId;
      }

      id = R.id.reviewOrderProductSubtractButton;
      ImageView reviewOrderProductSubtractButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderProductSubtractButton == null) {
        break missingId;
      }

      // The ID is star_view, not starView, so a rename in the layout must use that spelling here.
      id = R.id.star_view;
      StarbucksStarView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      // Checked last, so a layout missing only the guideline passes fifteen lookups before
      // failing.
      id = R.id.verticalGuidelineStart;
      Guideline verticalGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineStart == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups return non-null views; the root cast throws if the
      // layout's root is not a ConstraintLayout.
      return new ItemReviewOrderProductBinding((ConstraintLayout) rootView, divider,
          productCustomisationsContainer, productDiscountsContainer, reviewOrderProductAddButton,
          reviewOrderProductAllergens, reviewOrderProductBean, reviewOrderProductCalories,
          reviewOrderProductFavouriteButton, reviewOrderProductImageView, reviewOrderProductName,
          reviewOrderProductPrice, reviewOrderProductServingSize, reviewOrderProductStatus,
          reviewOrderProductSubtractButton, starView, verticalGuidelineStart);
    }
    // id is the last ID assigned before the break, giving a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
