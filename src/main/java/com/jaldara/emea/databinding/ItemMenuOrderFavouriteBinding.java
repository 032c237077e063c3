/*
 * Binds the item_menu_order_favourite layout: a LinearLayout root holding a CardView and an
 * included product row. bind finds the card first, then takes the root itself as favouriteRoot.
 * Next it finds the included row and binds it with ItemMenuOrderBinding.bind, so the six children
 * that binding needs must exist too.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemMenuOrderFavouriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView favouriteCardView;

  @NonNull
  public final LinearLayout favouriteRoot;

  /**
   * A nested binding; the row's views are reached through it, for example
   * itemMenuOrder.productItemName.
   */
  @NonNull
  public final ItemMenuOrderBinding itemMenuOrder;

  private ItemMenuOrderFavouriteBinding(@NonNull LinearLayout rootView,
      @NonNull CardView favouriteCardView, @NonNull LinearLayout favouriteRoot,
      @NonNull ItemMenuOrderBinding itemMenuOrder) {
    this.rootView = rootView;
    this.favouriteCardView = favouriteCardView;
    this.favouriteRoot = favouriteRoot;
    this.itemMenuOrder = itemMenuOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuOrderFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuOrderFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachment is a separate addView, which throws
    // with a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_order_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuOrderFavouriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.favouriteCardView;
      CardView favouriteCardView = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCardView == null) {
        break missingId;
      }

      // Taken from the root between the two lookups without touching id, so a later miss still
      // reports the itemMenuOrder ID.
      LinearLayout favouriteRoot = (LinearLayout) rootView;

      id = R.id.itemMenuOrder;
      View itemMenuOrder = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuOrder == null) {
        break missingId;
      }
      // If a child of the included row is missing, ItemMenuOrderBinding.bind throws its own
      // NullPointerException naming that inner ID, and this method's message is never built. An
      // include root that is not a ConstraintLayout throws ClassCastException there.
      ItemMenuOrderBinding bindingItemMenuOrder = ItemMenuOrderBinding.bind(itemMenuOrder);

      return new ItemMenuOrderFavouriteBinding((LinearLayout) rootView, favouriteCardView,
          favouriteRoot, bindingItemMenuOrder);
    }
    // Reached only when favouriteCardView or itemMenuOrder itself is absent; the message then ends
    // in id/favouriteCardView or id/itemMenuOrder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
