/*
 * Binds the fragment_product_detail layout, a CoordinatorLayout tree, to nineteen typed fields so
 * screen code does not call findViewById itself. Instances come only from bind: the inflate
 * overloads build the tree and delegate to it, and it walks eighteen ids in a fixed order and
 * fills the remaining field, productDetailCoordinatorLayout, with the root itself. If any id is
 * absent, bind stops at that id and throws, so a partially bound instance never exists. Every
 * field is final, so one binding stays tied to one inflated view tree.
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaldara.emea.order.R;
import com.jaldara.emea.order.productdetail.presentation.widgets.nutrition.NutritionTableView;

public final class FragmentProductDetailBinding implements ViewBinding {
  /**
   * The CoordinatorLayout at the top of the tree, returned by getRoot;
   * productDetailCoordinatorLayout holds the same reference.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout collapsingConstraintLayout;

  @NonNull
  public final Button productDetailAddToOrderButton;

  @NonNull
  public final TextView productDetailAllergensHeader;

  @NonNull
  public final TextView productDetailAllergensLegal;

  @NonNull
  public final TextView productDetailAllergensList;

  @NonNull
  public final Button productDetailAllergensMoreInfo;

  @NonNull
  public final ImageView productDetailAssetImageView;

  @NonNull
  public final TextView productDetailCalories;

  @NonNull
  public final CollapsingToolbarLayout productDetailCollapsingToolbarLayout;

  /**
   * Not a child view: bind assigns the root here, so this field and getRoot() are always the same
   * object.
   */
  @NonNull
  public final CoordinatorLayout productDetailCoordinatorLayout;

  @NonNull
  public final RecyclerView productDetailCustomisationRecyclerView;

  @NonNull
  public final TextView productDetailDescription;

  @NonNull
  public final FloatingActionButton productDetailFavouriteButton;

  @NonNull
  public final NutritionTableView productDetailNutritionTable;

  @NonNull
  public final TextView titleHeightTester;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Guideline verticalGuidelineEnd;

  @NonNull
  public final Guideline verticalGuidelineStart;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has succeeded and
   * passes the root twice, as rootView and as productDetailCoordinatorLayout.
   */
  private FragmentProductDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout collapsingConstraintLayout,
      @NonNull Button productDetailAddToOrderButton, @NonNull TextView productDetailAllergensHeader,
      @NonNull TextView productDetailAllergensLegal, @NonNull TextView productDetailAllergensList,
      @NonNull Button productDetailAllergensMoreInfo, @NonNull ImageView productDetailAssetImageView,
      @NonNull TextView productDetailCalories,
      @NonNull CollapsingToolbarLayout productDetailCollapsingToolbarLayout,
      @NonNull CoordinatorLayout productDetailCoordinatorLayout,
      @NonNull RecyclerView productDetailCustomisationRecyclerView,
      @NonNull TextView productDetailDescription,
      @NonNull FloatingActionButton productDetailFavouriteButton,
      @NonNull NutritionTableView productDetailNutritionTable, @NonNull TextView titleHeightTester,
      @NonNull Toolbar toolbar, @NonNull Guideline verticalGuidelineEnd,
      @NonNull Guideline verticalGuidelineStart) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingConstraintLayout = collapsingConstraintLayout;
    this.productDetailAddToOrderButton = productDetailAddToOrderButton;
    this.productDetailAllergensHeader = productDetailAllergensHeader;
    this.productDetailAllergensLegal = productDetailAllergensLegal;
    this.productDetailAllergensList = productDetailAllergensList;
    this.productDetailAllergensMoreInfo = productDetailAllergensMoreInfo;
    this.productDetailAssetImageView = productDetailAssetImageView;
    this.productDetailCalories = productDetailCalories;
    this.productDetailCollapsingToolbarLayout = productDetailCollapsingToolbarLayout;
    this.productDetailCoordinatorLayout = productDetailCoordinatorLayout;
    this.productDetailCustomisationRecyclerView = productDetailCustomisationRecyclerView;
    this.productDetailDescription = productDetailDescription;
    this.productDetailFavouriteButton = productDetailFavouriteButton;
    this.productDetailNutritionTable = productDetailNutritionTable;
    this.titleHeightTester = titleHeightTester;
    this.toolbar = toolbar;
    this.verticalGuidelineEnd = verticalGuidelineEnd;
    this.verticalGuidelineStart = verticalGuidelineStart;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container; the returned tree is detached and its root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater hands back the CoordinatorLayout root, which bind
    // needs; attaching to a parent happens separately below.
    View root = inflater.inflate(R.layout.fragment_product_detail, parent, false);
    // Requires a non-null parent when true, as the root is added through parent.addView after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but only a CoordinatorLayout root containing all eighteen ids succeeds;
   * otherwise it throws NullPointerException for a missing id or ClassCastException for a wrong
   * root type.
   */
  @NonNull
  public static FragmentProductDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    // No field is assigned until the constructor call at the end of this block, so a failed lookup
    // leaves nothing half-built.
    missingId: {
      // Order matters for reporting: the first id in this sequence that cannot be found is the one
      // named in the exception, even if later ones are missing too.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingConstraintLayout;
      ConstraintLayout collapsingConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingConstraintLayout == null) {
        break missingId;
      }

      id = R.id.productDetailAddToOrderButton;
      Button productDetailAddToOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (productDetailAddToOrderButton == null) {
        break missingId;
      }

      id = R.id.productDetailAllergensHeader;
      TextView productDetailAllergensHeader = ViewBindings.findChildViewById(rootView, id);
      if (productDetailAllergensHeader == null) {
        break missingId;
      }

      id = R.id.productDetailAllergensLegal;
      TextView productDetailAllergensLegal = ViewBindings.findChildViewById(rootView, id);
      if (productDetailAllergensLegal == null) {
        break missingId;
      }

      id = R.id.productDetailAllergensList;
      TextView productDetailAllergensList = ViewBindings.findChildViewById(rootView, id);
      if (productDetailAllergensList == null) {
        break missingId;
      }

      id = R.id.productDetailAllergensMoreInfo;
      Button productDetailAllergensMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (productDetailAllergensMoreInfo == null) {
        break missingId;
      }

      id = R.id.productDetailAssetImageView;
      ImageView productDetailAssetImageView = ViewBindings.findChildViewById(rootView, id);
      if (productDetailAssetImageView == null) {
        break missingId;
      }

      id = R.id.productDetailCalories;
      TextView productDetailCalories = ViewBindings.findChildViewById(rootView, id);
      if (productDetailCalories == null) {
        break missingId;
      }

      id = R.id.productDetailCollapsingToolbarLayout;
      CollapsingToolbarLayout productDetailCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (productDetailCollapsingToolbarLayout == null) {
        break missingId;
      }

      // The coordinator is the root and is not looked up among the children; a root that is not a
      // CoordinatorLayout throws ClassCastException here, after ten successful lookups.
      CoordinatorLayout productDetailCoordinatorLayout = (CoordinatorLayout) rootView;

      // The remaining eight lookups follow the same pattern; a missing RecyclerView here, for
      // example, ends the block with id equal to R.id.productDetailCustomisationRecyclerView.
      id = R.id.productDetailCustomisationRecyclerView;
      RecyclerView productDetailCustomisationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productDetailCustomisationRecyclerView == null) {
        break missingId;
      }

      id = R.id.productDetailDescription;
      TextView productDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDetailDescription == null) {
        break missingId;
      }

      id = R.id.productDetailFavouriteButton;
      FloatingActionButton productDetailFavouriteButton = ViewBindings.findChildViewById(rootView, id);
      if (productDetailFavouriteButton == null) {
        break missingId;
      }

      id = R.id.productDetailNutritionTable;
      NutritionTableView productDetailNutritionTable = ViewBindings.findChildViewById(rootView, id);
      if (productDetailNutritionTable == null) {
        break missingId;
      }

      id = R.id.titleHeightTester;
      TextView titleHeightTester = ViewBindings.findChildViewById(rootView, id);
      if (titleHeightTester == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.verticalGuidelineEnd;
      Guideline verticalGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.verticalGuidelineStart;
      Guideline verticalGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineStart == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views, so every field passed in is
      // non-null.
      return new FragmentProductDetailBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingConstraintLayout, productDetailAddToOrderButton, productDetailAllergensHeader,
          productDetailAllergensLegal, productDetailAllergensList, productDetailAllergensMoreInfo,
          productDetailAssetImageView, productDetailCalories, productDetailCollapsingToolbarLayout,
          productDetailCoordinatorLayout, productDetailCustomisationRecyclerView,
          productDetailDescription, productDetailFavouriteButton, productDetailNutritionTable,
          titleHeightTester, toolbar, verticalGuidelineEnd, verticalGuidelineStart);
    }
    // Only reached by a break; getResourceName renders the failed id as package:id/entry, for
    // instance ending in id/toolbar if the toolbar was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
