/*
 * Gives typed access to the item_featured_drink layout, which has the same view ids and types as
 * ItemFavouriteDrinkBinding: two text views, a CircleImageView, and the root as orderFeaturedRoot.
 * The inflate overloads load the layout and hand its root to bind. bind checks the three children
 * in turn and throws naming the first one absent.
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

public final class ItemFeaturedDrinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView drinkDescription;

  @NonNull
  public final CircleImageView drinkImg;

  @NonNull
  public final TextView drinkName;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout orderFeaturedRoot;

  private ItemFeaturedDrinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView drinkDescription, @NonNull CircleImageView drinkImg,
      @NonNull TextView drinkName, @NonNull ConstraintLayout orderFeaturedRoot) {
    this.rootView = rootView;
    this.drinkDescription = drinkDescription;
    this.drinkImg = drinkImg;
    this.drinkName = drinkName;
    this.orderFeaturedRoot = orderFeaturedRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedDrinkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so root layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedDrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root because attachToRoot is false. Attaching, if requested, happens
    // through addView on a non-null parent.
    View root = inflater.inflate(R.layout.item_featured_drink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedDrinkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so the error below reports which child was absent.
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

      // Taken from rootView by cast, so only the three children above can trigger the missing-view
      // error.
      ConstraintLayout orderFeaturedRoot = (ConstraintLayout) rootView;

      return new ItemFeaturedDrinkBinding((ConstraintLayout) rootView, drinkDescription, drinkImg,
          drinkName, orderFeaturedRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
