/*
 * Binds the item_menu_order layout: a ConstraintLayout root with six required children that make
 * up a product row. bind looks these children up in order and throws on the first one that is
 * absent. It exposes the root twice, through getRoot and as rootWrapper.
 * ItemMenuOrderFavouriteBinding also calls this bind on a view included in its own layout, so any
 * change to these IDs affects that binding too.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMenuOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView productItemAdd;

  @NonNull
  public final TextView productItemCustomisation;

  @NonNull
  public final ImageView productItemHeart;

  @NonNull
  public final CircleImageView productItemImage;

  @NonNull
  public final TextView productItemName;

  @NonNull
  public final TextView productItemSize;

  /**
   * The same object as rootView, exposed under a second name; it is never looked up by ID.
   */
  @NonNull
  public final ConstraintLayout rootWrapper;

  private ItemMenuOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView productItemAdd, @NonNull TextView productItemCustomisation,
      @NonNull ImageView productItemHeart, @NonNull CircleImageView productItemImage,
      @NonNull TextView productItemName, @NonNull TextView productItemSize,
      @NonNull ConstraintLayout rootWrapper) {
    this.rootView = rootView;
    this.productItemAdd = productItemAdd;
    this.productItemCustomisation = productItemCustomisation;
    this.productItemHeart = productItemHeart;
    this.productItemImage = productItemImage;
    this.productItemName = productItemName;
    this.productItemSize = productItemSize;
    this.rootWrapper = rootWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView attaches afterwards, so bind receives
    // the row root and not the parent.
    View root = inflater.inflate(R.layout.item_menu_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each of the six lookups, so a break leaves it naming the first missing
    // child.
    missingId: {
      id = R.id.product_item_add;
      ImageView productItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (productItemAdd == null) {
        break missingId;
      }

      id = R.id.product_item_customisation;
      TextView productItemCustomisation = ViewBindings.findChildViewById(rootView, id);
      if (productItemCustomisation == null) {
        break missingId;
      }

      id = R.id.product_item_heart;
      ImageView productItemHeart = ViewBindings.findChildViewById(rootView, id);
      if (productItemHeart == null) {
        break missingId;
      }

      id = R.id.product_item_image;
      // The lookup is checked against CircleImageView at this assignment, so a view of another
      // class under product_item_image throws ClassCastException.
      CircleImageView productItemImage = ViewBindings.findChildViewById(rootView, id);
      if (productItemImage == null) {
        break missingId;
      }

      id = R.id.product_item_name;
      TextView productItemName = ViewBindings.findChildViewById(rootView, id);
      if (productItemName == null) {
        break missingId;
      }

      id = R.id.product_item_size;
      TextView productItemSize = ViewBindings.findChildViewById(rootView, id);
      if (productItemSize == null) {
        break missingId;
      }

      // rootWrapper comes from a cast of rootView itself, not from a child lookup, so it always
      // equals getRoot(). The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout rootWrapper = (ConstraintLayout) rootView;

      return new ItemMenuOrderBinding((ConstraintLayout) rootView, productItemAdd,
          productItemCustomisation, productItemHeart, productItemImage, productItemName,
          productItemSize, rootWrapper);
    }
    // For example, a row without product_item_size ends here with a message ending in
    // id/product_item_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
