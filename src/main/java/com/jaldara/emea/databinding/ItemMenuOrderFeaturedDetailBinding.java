/*
 * Connects one inflated featured-item layout to typed references for its two labels and two
 * circular images. Either inflate method builds the view tree and passes it to bind, which looks
 * up each child by id in a fixed order. The private constructor runs only after every lookup
 * succeeds, so no field of a finished binding is null. getRoot and orderFeaturedRoot return the
 * same ConstraintLayout object.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMenuOrderFeaturedDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final CircleImageView featureCategoryImg;

  @NonNull
  public final CircleImageView featureCategoryImgDisabled;

  @NonNull
  public final ConstraintLayout orderFeaturedRoot;

  @NonNull
  public final TextView productWarningLabel;

  private ItemMenuOrderFeaturedDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryName, @NonNull CircleImageView featureCategoryImg,
      @NonNull CircleImageView featureCategoryImgDisabled,
      @NonNull ConstraintLayout orderFeaturedRoot, @NonNull TextView productWarningLabel) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.featureCategoryImg = featureCategoryImg;
    this.featureCategoryImgDisabled = featureCategoryImgDisabled;
    this.orderFeaturedRoot = orderFeaturedRoot;
    this.productWarningLabel = productWarningLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuOrderFeaturedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuOrderFeaturedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so the root gets fitting layout parameters, but
    // attaching is done by hand below. A null parent therefore yields a detached tree, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_menu_order_featured_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuOrderFeaturedDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return to the error code below. Because id is
    // assigned before each lookup, it still holds the id of the first missing child when the jump
    // happens.
    missingId: {
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.feature_category_img;
      CircleImageView featureCategoryImg = ViewBindings.findChildViewById(rootView, id);
      if (featureCategoryImg == null) {
        break missingId;
      }

      id = R.id.feature_category_img_disabled;
      CircleImageView featureCategoryImgDisabled = ViewBindings.findChildViewById(rootView, id);
      if (featureCategoryImgDisabled == null) {
        break missingId;
      }

      // This field is the root view itself, so it is cast rather than searched for; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout orderFeaturedRoot = (ConstraintLayout) rootView;

      id = R.id.product_warning_label;
      TextView productWarningLabel = ViewBindings.findChildViewById(rootView, id);
      if (productWarningLabel == null) {
        break missingId;
      }

      return new ItemMenuOrderFeaturedDetailBinding((ConstraintLayout) rootView, categoryName,
          featureCategoryImg, featureCategoryImgDisabled, orderFeaturedRoot, productWarningLabel);
    }
    // Example: with category_name present but feature_category_img absent, id holds
    // R.id.feature_category_img, and the message names that resource; children after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
