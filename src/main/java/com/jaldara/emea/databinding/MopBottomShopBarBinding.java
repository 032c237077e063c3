/*
 * Binds the views of the mop_bottom_shop_bar layout to typed fields under a LinearLayout root. The
 * inflate overloads produce a detached root, optionally add it to a parent, and pass it to bind.
 * bind finds eight children by ID in turn and stops at the first absent one with a
 * NullPointerException naming it. One field, viewStoresListBottomSheetView, is not a child but the
 * root itself, so it and getRoot return the same object.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class MopBottomShopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cart;

  @NonNull
  public final ImageView cartBagImageView;

  @NonNull
  public final TextView cartSize;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout pickStore;

  @NonNull
  public final TextView selectedStoreTitle;

  @NonNull
  public final CoordinatorLayout snackbarLayout;

  @NonNull
  public final TextView title;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up, so it can never
   * be the missing view.
   */
  @NonNull
  public final LinearLayout viewStoresListBottomSheetView;

  private MopBottomShopBarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cart,
      @NonNull ImageView cartBagImageView, @NonNull TextView cartSize, @NonNull Guideline guideline,
      @NonNull LinearLayout pickStore, @NonNull TextView selectedStoreTitle,
      @NonNull CoordinatorLayout snackbarLayout, @NonNull TextView title,
      @NonNull LinearLayout viewStoresListBottomSheetView) {
    this.rootView = rootView;
    this.cart = cart;
    this.cartBagImageView = cartBagImageView;
    this.cartSize = cartSize;
    this.guideline = guideline;
    this.pickStore = pickStore;
    this.selectedStoreTitle = selectedStoreTitle;
    this.snackbarLayout = snackbarLayout;
    this.title = title;
    this.viewStoresListBottomSheetView = viewStoresListBottomSheetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MopBottomShopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MopBottomShopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the bar itself; any attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.mop_bottom_shop_bar, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MopBottomShopBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // Order decides which ID is reported when several are absent. If both cart_size and title are
    // gone, the message names cart_size, because that check comes first.
    missingId: {
      id = R.id.cart;
      FrameLayout cart = ViewBindings.findChildViewById(rootView, id);
      if (cart == null) {
        break missingId;
      }

      id = R.id.cartBagImageView;
      ImageView cartBagImageView = ViewBindings.findChildViewById(rootView, id);
      if (cartBagImageView == null) {
        break missingId;
      }

      id = R.id.cart_size;
      TextView cartSize = ViewBindings.findChildViewById(rootView, id);
      if (cartSize == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.pickStore;
      LinearLayout pickStore = ViewBindings.findChildViewById(rootView, id);
      if (pickStore == null) {
        break missingId;
      }

      id = R.id.selectedStoreTitle;
      TextView selectedStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedStoreTitle == null) {
        break missingId;
      }

      id = R.id.snackbarLayout;
      CoordinatorLayout snackbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackbarLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Not a lookup, so id is left unchanged and nothing can fail here except the cast, which
      // requires a LinearLayout root.
      LinearLayout viewStoresListBottomSheetView = (LinearLayout) rootView;

      return new MopBottomShopBarBinding((LinearLayout) rootView, cart, cartBagImageView, cartSize,
          guideline, pickStore, selectedStoreTitle, snackbarLayout, title,
          viewStoresListBottomSheetView);
    }
    // id holds the ID of the failed lookup, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
