/*
 * Binds the review-order screen layout, holding typed references to its CoordinatorLayout root and
 * twenty further fields. Among them are a collapsing toolbar, a Toolbar, a RecyclerView, a
 * progress bar, store and rewards containers, star and travel-time views, a custom spinner and two
 * Guidelines. Nineteen of those fields are found by id, and the twentieth is the root itself.
 * inflate produces the view tree and delegates to bind. bind resolves the children in a fixed
 * order, creates the binding only when all nineteen are present, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.spinner.CustomSpinner;

public final class FragmentReviewOrderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar cartStatusProgressBar;

  @NonNull
  public final Guideline centerVerticalStarCount;

  @NonNull
  public final ConstraintLayout pickStore;

  @NonNull
  public final TextView pickupStoreLabel;

  @NonNull
  public final TextView preparationTime;

  @NonNull
  public final Button reviewOrderButton;

  @NonNull
  public final CollapsingToolbarLayout reviewOrderCollapsingToolbarLayout;

  /**
   * Points at the same CoordinatorLayout as rootView; bind fills it by casting the root rather
   * than by looking up an id.
   */
  @NonNull
  public final CoordinatorLayout reviewOrderCoordinatorLayout;

  @NonNull
  public final RecyclerView reviewOrderRecyclerView;

  @NonNull
  public final ConstraintLayout reviewOrderRewardsContainer;

  @NonNull
  public final Toolbar reviewOrderToolbar;

  @NonNull
  public final TextView selectedStoreTitle;

  @NonNull
  public final ImageView spinnerArrow;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView starsCount;

  @NonNull
  public final TextView starsCountTitle;

  @NonNull
  public final ImageView travelTimeIcon;

  /**
   * Typed as the project's own spinner widget, so bind's generic lookup casts the found view to
   * that class.
   */
  @NonNull
  public final CustomSpinner travelTimeSpinner;

  @NonNull
  public final TextView travelTimeText;

  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Arguments are matched by position, and many share a type (six TextViews, three ImageViews, two
   * Guidelines, two ConstraintLayouts), so the call in bind must keep this exact order or views
   * land in the wrong fields without any compile error.
   */
  private FragmentReviewOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar cartStatusProgressBar, @NonNull Guideline centerVerticalStarCount,
      @NonNull ConstraintLayout pickStore, @NonNull TextView pickupStoreLabel,
      @NonNull TextView preparationTime, @NonNull Button reviewOrderButton,
      @NonNull CollapsingToolbarLayout reviewOrderCollapsingToolbarLayout,
      @NonNull CoordinatorLayout reviewOrderCoordinatorLayout,
      @NonNull RecyclerView reviewOrderRecyclerView,
      @NonNull ConstraintLayout reviewOrderRewardsContainer, @NonNull Toolbar reviewOrderToolbar,
      @NonNull TextView selectedStoreTitle, @NonNull ImageView spinnerArrow,
      @NonNull ImageView star, @NonNull TextView starsCount, @NonNull TextView starsCountTitle,
      @NonNull ImageView travelTimeIcon, @NonNull CustomSpinner travelTimeSpinner,
      @NonNull TextView travelTimeText, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.cartStatusProgressBar = cartStatusProgressBar;
    this.centerVerticalStarCount = centerVerticalStarCount;
    this.pickStore = pickStore;
    this.pickupStoreLabel = pickupStoreLabel;
    this.preparationTime = preparationTime;
    this.reviewOrderButton = reviewOrderButton;
    this.reviewOrderCollapsingToolbarLayout = reviewOrderCollapsingToolbarLayout;
    this.reviewOrderCoordinatorLayout = reviewOrderCoordinatorLayout;
    this.reviewOrderRecyclerView = reviewOrderRecyclerView;
    this.reviewOrderRewardsContainer = reviewOrderRewardsContainer;
    this.reviewOrderToolbar = reviewOrderToolbar;
    this.selectedStoreTitle = selectedStoreTitle;
    this.spinnerArrow = spinnerArrow;
    this.star = star;
    this.starsCount = starsCount;
    this.starsCountTitle = starsCountTitle;
    this.travelTimeIcon = travelTimeIcon;
    this.travelTimeSpinner = travelTimeSpinner;
    this.travelTimeText = travelTimeText;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is created without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is attached by addView only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_review_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewOrderBinding bind(@NonNull View rootView) {
    int id;
    // Before every search, id is set to the view about to be looked up, so the first null lookup
    // breaks out with id naming that view and skips the rest of the sequence.
    missingId: {
      id = R.id.cartStatusProgressBar;
      ProgressBar cartStatusProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cartStatusProgressBar == null) {
        break missingId;
      }

      id = R.id.centerVerticalStarCount;
      Guideline centerVerticalStarCount = ViewBindings.findChildViewById(rootView, id);
      if (centerVerticalStarCount == null) {
        break missingId;
      }

      id = R.id.pickStore;
      ConstraintLayout pickStore = ViewBindings.findChildViewById(rootView, id);
      if (pickStore == null) {
        break missingId;
      }

      id = R.id.pickupStoreLabel;
      TextView pickupStoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickupStoreLabel == null) {
        break missingId;
      }

      id = R.id.preparationTime;
      TextView preparationTime = ViewBindings.findChildViewById(rootView, id);
      if (preparationTime == null) {
        break missingId;
      }

      id = R.id.reviewOrderButton;
      Button reviewOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderButton == null) {
        break missingId;
      }

      // The lookup returns a generic type, so the result is cast to the Material Components
      // collapsing toolbar here; a view of another class with this id throws ClassCastException.
      id = R.id.reviewOrderCollapsingToolbarLayout;
      CollapsingToolbarLayout reviewOrderCollapsingToolbarLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderCollapsingToolbarLayout == null) {
        break missingId;
      }

      // The root is cast here, partway through the sequence, and id is not updated for it; a root
      // that is not a CoordinatorLayout throws ClassCastException and never reaches the missing-id
      // message.
      CoordinatorLayout reviewOrderCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.reviewOrderRecyclerView;
      RecyclerView reviewOrderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderRecyclerView == null) {
        break missingId;
      }

      id = R.id.reviewOrderRewardsContainer;
      ConstraintLayout reviewOrderRewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderRewardsContainer == null) {
        break missingId;
      }

      id = R.id.reviewOrderToolbar;
      Toolbar reviewOrderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderToolbar == null) {
        break missingId;
      }

      id = R.id.selectedStoreTitle;
      TextView selectedStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedStoreTitle == null) {
        break missingId;
      }

      id = R.id.spinner_arrow;
      ImageView spinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (spinnerArrow == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.starsCount;
      TextView starsCount = ViewBindings.findChildViewById(rootView, id);
      if (starsCount == null) {
        break missingId;
      }

      id = R.id.starsCountTitle;
      TextView starsCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (starsCountTitle == null) {
        break missingId;
      }

      id = R.id.travelTimeIcon;
      ImageView travelTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeIcon == null) {
        break missingId;
      }

      id = R.id.travelTimeSpinner;
      CustomSpinner travelTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeSpinner == null) {
        break missingId;
      }

      id = R.id.travelTimeText;
      TextView travelTimeText = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeText == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as reviewOrderCoordinatorLayout, so
      // both refer to one view.
      return new FragmentReviewOrderBinding((CoordinatorLayout) rootView, cartStatusProgressBar,
          centerVerticalStarCount, pickStore, pickupStoreLabel, preparationTime, reviewOrderButton,
          reviewOrderCollapsingToolbarLayout, reviewOrderCoordinatorLayout, reviewOrderRecyclerView,
          reviewOrderRewardsContainer, reviewOrderToolbar, selectedStoreTitle, spinnerArrow, star,
          starsCount, starsCountTitle, travelTimeIcon, travelTimeSpinner, travelTimeText,
          verticalGuideline);
    }
    // Only a break reaches this line; for example, if travelTimeSpinner is absent, id equals
    // R.id.travelTimeSpinner and the message ends in "id/travelTimeSpinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
