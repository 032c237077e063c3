/*
 * Binds fragment_inner_menu, exposing a RecyclerView, a ProgressBar and an AppCompat Toolbar under
 * a ConstraintLayout root. Inflation always happens detached and is optionally followed by
 * addView. bind then resolves featuredList, orderProgressBar and toolbar in that order. The
 * binding is created only when all three exist; otherwise the resource name of the first missing
 * ID goes into a NullPointerException.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * Binding for R.layout.fragment_inner_menu: a category's toolbar, its product list and the
 * progress bar shown while the menu loads, under a ConstraintLayout root.
 */
public final class FragmentInnerMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView featuredList;

  @NonNull
  public final ProgressBar orderProgressBar;

  @NonNull
  public final Toolbar toolbar;

  private FragmentInnerMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView featuredList, @NonNull ProgressBar orderProgressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.featuredList = featuredList;
    this.orderProgressBar = orderProgressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInnerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInnerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_inner_menu, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInnerMenuBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // break missingId leaves the block with id set to the lookup that failed, skipping
    // construction.
    missingId: {
      id = R.id.featuredList;
      RecyclerView featuredList = ViewBindings.findChildViewById(rootView, id);
      if (featuredList == null) {
        break missingId;
      }

      id = R.id.orderProgressBar;
      ProgressBar orderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (orderProgressBar == null) {
        break missingId;
      }

      // Checked last, so if featuredList is also missing, the message names featuredList instead.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only a fully resolved set of views reaches the constructor; the root cast expects a
      // ConstraintLayout.
      return new FragmentInnerMenuBinding((ConstraintLayout) rootView, featuredList,
          orderProgressBar, toolbar);
    }
    // The message carries the resource name rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
