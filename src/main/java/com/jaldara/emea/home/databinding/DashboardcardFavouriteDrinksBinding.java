/*
 * Binds the favourite drinks dashboard card, whose views are a heart image, a RecyclerView and a
 * title text. Either inflate overload creates the layout and passes its root to bind. bind
 * resolves the three IDs in order and throws on the first one missing, so a returned binding
 * always has every field set.
 */
package com.jaldara.emea.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.home.R;

public final class DashboardcardFavouriteDrinksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView heart;

  @NonNull
  public final RecyclerView rvFavouriteDrinks;

  @NonNull
  public final TextView title;

  private DashboardcardFavouriteDrinksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView heart, @NonNull RecyclerView rvFavouriteDrinks, @NonNull TextView title) {
    this.rootView = rootView;
    this.heart = heart;
    this.rvFavouriteDrinks = rvFavouriteDrinks;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardcardFavouriteDrinksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so layout_ attributes on the card's root are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardcardFavouriteDrinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the card root rather than the parent.
    // The manual addView then attaches it, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboardcard_favourite_drinks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardcardFavouriteDrinksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.heart;
      ImageView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.rv_favourite_drinks;
      RecyclerView rvFavouriteDrinks = ViewBindings.findChildViewById(rootView, id);
      if (rvFavouriteDrinks == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check; a layout whose root is not a ConstraintLayout fails here
      // with a ClassCastException.
      return new DashboardcardFavouriteDrinksBinding((ConstraintLayout) rootView, heart,
          rvFavouriteDrinks, title);
    }
    // id holds the last ID tried, which is the missing one; getResourceName turns it into a
    // readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
