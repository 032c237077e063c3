/*
 * Gives typed access to the views of the fragment_order_menu_list layout: a RecyclerView, a
 * ProgressBar, several nested Linear and Constraint layouts, and the image, text and button views
 * inside them. Both inflate overloads inflate the layout and pass its root to bind. bind finds
 * thirteen children by ID and casts the root to ConstraintLayout; the first missing child aborts
 * with a NullPointerException naming its resource. The root is stored twice, as rootView for
 * getRoot() and as orderMenuListRoot, so both refer to one object.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class FragmentOrderMenuListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuEmptyImage;

  @NonNull
  public final ConstraintLayout menuEmptyLayout;

  @NonNull
  public final TextView menuEmptyTitle;

  @NonNull
  public final Button menuSelectStore;

  @NonNull
  public final LinearLayout orderFavouritesEmptyLayout;

  @NonNull
  public final ConstraintLayout orderMenuListRoot;

  @NonNull
  public final LinearLayout orderPreviousEmptyLayout;

  @NonNull
  public final ProgressBar orderProgressBar;

  @NonNull
  public final RecyclerView orderRecycler;

  @NonNull
  public final FrameLayout previousDisclaimer;

  @NonNull
  public final TextView previousEmptyTitle;

  @NonNull
  public final TextView previousEmptyTitleSubtitle;

  @NonNull
  public final Button previousSignIn;

  @NonNull
  public final Button previousSignUp;

  /**
   * Private, so bind is the only way to create an instance. Parameters follow the fields'
   * alphabetical order, and many neighbours share a type (three Buttons, three TextViews, two
   * LinearLayouts), so a swapped argument would still compile.
   */
  private FragmentOrderMenuListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuEmptyImage, @NonNull ConstraintLayout menuEmptyLayout,
      @NonNull TextView menuEmptyTitle, @NonNull Button menuSelectStore,
      @NonNull LinearLayout orderFavouritesEmptyLayout,
      @NonNull ConstraintLayout orderMenuListRoot,
      @NonNull LinearLayout orderPreviousEmptyLayout, @NonNull ProgressBar orderProgressBar,
      @NonNull RecyclerView orderRecycler, @NonNull FrameLayout previousDisclaimer,
      @NonNull TextView previousEmptyTitle, @NonNull TextView previousEmptyTitleSubtitle,
      @NonNull Button previousSignIn, @NonNull Button previousSignUp) {
    this.rootView = rootView;
    this.menuEmptyImage = menuEmptyImage;
    this.menuEmptyLayout = menuEmptyLayout;
    this.menuEmptyTitle = menuEmptyTitle;
    this.menuSelectStore = menuSelectStore;
    this.orderFavouritesEmptyLayout = orderFavouritesEmptyLayout;
    this.orderMenuListRoot = orderMenuListRoot;
    this.orderPreviousEmptyLayout = orderPreviousEmptyLayout;
    this.orderProgressBar = orderProgressBar;
    this.orderRecycler = orderRecycler;
    this.previousDisclaimer = previousDisclaimer;
    this.previousEmptyTitle = previousEmptyTitle;
    this.previousEmptyTitleSubtitle = previousEmptyTitleSubtitle;
    this.previousSignIn = previousSignIn;
    this.previousSignUp = previousSignUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root is detached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root by hand; attachToParent true
    // therefore needs a non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_order_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderMenuListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null; the break leaves id set to the failing
    // ID for the error message after the block.
    missingId: {
      id = R.id.menuEmptyImage;
      ImageView menuEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (menuEmptyImage == null) {
        break missingId;
      }

      id = R.id.menuEmptyLayout;
      ConstraintLayout menuEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuEmptyLayout == null) {
        break missingId;
      }

      id = R.id.menuEmptyTitle;
      TextView menuEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuEmptyTitle == null) {
        break missingId;
      }

      id = R.id.menuSelectStore;
      Button menuSelectStore = ViewBindings.findChildViewById(rootView, id);
      if (menuSelectStore == null) {
        break missingId;
      }

      id = R.id.orderFavouritesEmptyLayout;
      LinearLayout orderFavouritesEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderFavouritesEmptyLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a wrong root type throws ClassCastException
      // here, after the first five children were found but before the rest are checked.
      ConstraintLayout orderMenuListRoot = (ConstraintLayout) rootView;

      id = R.id.orderPreviousEmptyLayout;
      LinearLayout orderPreviousEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderPreviousEmptyLayout == null) {
        break missingId;
      }

      id = R.id.orderProgressBar;
      ProgressBar orderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (orderProgressBar == null) {
        break missingId;
      }

      // Some IDs are snake_case (order_recycler, previous_disclaimer, previous_sign_in,
      // previous_sign_up) while every field is camelCase; search the layout for the ID as written
      // here, not for the field name.
      id = R.id.order_recycler;
      RecyclerView orderRecycler = ViewBindings.findChildViewById(rootView, id);
      if (orderRecycler == null) {
        break missingId;
      }

      id = R.id.previous_disclaimer;
      FrameLayout previousDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (previousDisclaimer == null) {
        break missingId;
      }

      id = R.id.previousEmptyTitle;
      TextView previousEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (previousEmptyTitle == null) {
        break missingId;
      }

      id = R.id.previousEmptyTitleSubtitle;
      TextView previousEmptyTitleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (previousEmptyTitleSubtitle == null) {
        break missingId;
      }

      id = R.id.previous_sign_in;
      Button previousSignIn = ViewBindings.findChildViewById(rootView, id);
      if (previousSignIn == null) {
        break missingId;
      }

      id = R.id.previous_sign_up;
      Button previousSignUp = ViewBindings.findChildViewById(rootView, id);
      if (previousSignUp == null) {
        break missingId;
      }

      return new FragmentOrderMenuListBinding((ConstraintLayout) rootView, menuEmptyImage,
          menuEmptyLayout, menuEmptyTitle, menuSelectStore, orderFavouritesEmptyLayout,
          orderMenuListRoot, orderPreviousEmptyLayout, orderProgressBar, orderRecycler,
          previousDisclaimer, previousEmptyTitle, previousEmptyTitleSubtitle, previousSignIn,
          previousSignUp);
    }
    // Only reached through a break; e.g. if previous_sign_up alone is missing, all twelve earlier
    // checks pass and the message ends with package:id/previous_sign_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
