/*
 * Gives typed access to the item_favourite_drink layout: two text views and a CircleImageView
 * found under the root, plus the root itself as orderFavouriteRoot. bind looks up the three
 * children in order and throws on the first missing one. The inflate overloads load the layout and
 * pass its root to bind.
 */
package com.jaldara.emea.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.home.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemFavouriteDrinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView drinkDescription;

  @NonNull
  public final CircleImageView drinkImg;

  @NonNull
  public final TextView drinkName;

  /**
   * The same ConstraintLayout as rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout orderFavouriteRoot;

  private ItemFavouriteDrinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView drinkDescription, @NonNull CircleImageView drinkImg,
      @NonNull TextView drinkName, @NonNull ConstraintLayout orderFavouriteRoot) {
    this.rootView = rootView;
    this.drinkDescription = drinkDescription;
    this.drinkImg = drinkImg;
    this.drinkName = drinkName;
    this.orderFavouriteRoot = orderFavouriteRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavouriteDrinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavouriteDrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the item root as the returned view, and parent only lends layout
    // params. addView attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_favourite_drink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavouriteDrinkBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, the break leaves id set to that child's id.
    missingId: {
      id = R.id.drink_description;
      TextView drinkDescription = ViewBindings.findChildViewById(rootView, id);
      if (drinkDescription == null) {
        break missingId;
      }

      id = R.id.drink_img;
      CircleImageView drinkImg = ViewBindings.findChildViewById(rootView, id);
      if (drinkImg == null) {
        break missingId;
      }

      id = R.id.drink_name;
      TextView drinkName = ViewBindings.findChildViewById(rootView, id);
      if (drinkName == null) {
        break missingId;
      }

      // Not looked up, so it can never cause the missing-view exception. It fails only by
      // ClassCastException if the root is another type.
      ConstraintLayout orderFavouriteRoot = (ConstraintLayout) rootView;

      return new ItemFavouriteDrinkBinding((ConstraintLayout) rootView, drinkDescription, drinkImg,
          drinkName, orderFavouriteRoot);
    }
    // Turns the id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
