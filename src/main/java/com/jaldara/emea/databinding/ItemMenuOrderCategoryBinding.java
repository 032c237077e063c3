/*
 * Holds the views of the item_menu_order_category layout: a RecyclerView, a LinearLayout and two
 * text views under a ConstraintLayout root. inflate passes the new root to bind. bind checks the
 * four IDs in order, builds the binding only when all are found, and otherwise throws naming the
 * first ID it cannot find.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemMenuOrderCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is bound here; a RecyclerView shows nothing until the caller sets its adapter
   * and layout manager.
   */
  @NonNull
  public final RecyclerView orderFeaturedRecycler;

  /**
   * A child LinearLayout found by ID, unlike orderItemRoot in the simple category binding, which
   * is the root itself.
   */
  @NonNull
  public final LinearLayout orderHeaderRoot;

  @NonNull
  public final TextView orderSeeAll;

  @NonNull
  public final TextView orderTitle;

  private ItemMenuOrderCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView orderFeaturedRecycler, @NonNull LinearLayout orderHeaderRoot,
      @NonNull TextView orderSeeAll, @NonNull TextView orderTitle) {
    this.rootView = rootView;
    this.orderFeaturedRecycler = orderFeaturedRecycler;
    this.orderHeaderRoot = orderHeaderRoot;
    this.orderSeeAll = orderSeeAll;
    this.orderTitle = orderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuOrderCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuOrderCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from the parent when one is given. Attachment happens afterwards via
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_order_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuOrderCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup reassigns id before the null check, so the break leaves id on the first of the
    // four views that is missing.
    missingId: {
      id = R.id.order_featured_recycler;
      RecyclerView orderFeaturedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (orderFeaturedRecycler == null) {
        break missingId;
      }

      id = R.id.order_header_root;
      LinearLayout orderHeaderRoot = ViewBindings.findChildViewById(rootView, id);
      if (orderHeaderRoot == null) {
        break missingId;
      }

      id = R.id.order_see_all;
      TextView orderSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (orderSeeAll == null) {
        break missingId;
      }

      id = R.id.order_title;
      TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      // The root cast runs only after all four children were found, and throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ItemMenuOrderCategoryBinding((ConstraintLayout) rootView, orderFeaturedRecycler,
          orderHeaderRoot, orderSeeAll, orderTitle);
    }
    // For example, a missing order_see_all gives a message ending in id/order_see_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
