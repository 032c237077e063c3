/*
 * Binds the item_menu_order_category_simple layout: a LinearLayout root holding a circular image
 * and a name text view. bind looks up the two children by ID and throws naming the first one that
 * is missing. It exposes the root both through getRoot and as orderItemRoot.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMenuOrderCategorySimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView categoryItemImage;

  @NonNull
  public final TextView categoryName;

  /**
   * Always the same object as rootView, taken by a cast in bind rather than by ID.
   */
  @NonNull
  public final LinearLayout orderItemRoot;

  private ItemMenuOrderCategorySimpleBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView categoryItemImage, @NonNull TextView categoryName,
      @NonNull LinearLayout orderItemRoot) {
    this.rootView = rootView;
    this.categoryItemImage = categoryItemImage;
    this.categoryName = categoryName;
    this.orderItemRoot = orderItemRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuOrderCategorySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuOrderCategorySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout parameters; addView attaches afterwards and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_order_category_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuOrderCategorySimpleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Both lookups set id first, so a break leaves id naming category_item_image or category_name,
    // whichever is missing first.
    missingId: {
      id = R.id.category_item_image;
      CircleImageView categoryItemImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryItemImage == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout; the
      // constructor call below repeats the same cast.
      LinearLayout orderItemRoot = (LinearLayout) rootView;

      return new ItemMenuOrderCategorySimpleBinding((LinearLayout) rootView, categoryItemImage,
          categoryName, orderItemRoot);
    }
    // For example, a layout without category_name ends here with a message ending in
    // id/category_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
