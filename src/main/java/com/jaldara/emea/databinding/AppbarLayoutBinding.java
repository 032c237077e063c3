/*
 * Wraps the appbar_layout view tree, whose root is an AppBarLayout, with typed references to the
 * root and the toolbar views inside it. Both inflate overloads build the tree from the layout
 * resource and end in bind, which can also wrap an existing tree. bind stops at the first child it
 * cannot find and throws with that view's resource name, so an instance only exists with all
 * fields set.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaldara.emea.R;

public final class AppbarLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView; bind fills it with a cast of the root instead of a lookup.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout appbarContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  @NonNull
  public final FrameLayout toolbarContainer;

  private AppbarLayoutBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout appbarContainer, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarCollapsing, @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.appbarContainer = appbarContainer;
    this.toolbar = toolbar;
    this.toolbarCollapsing = toolbarCollapsing;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appbar_layout, parent, false);
    // Adds the root only on request; with attachToParent true the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast first, so a root that is not an AppBarLayout throws ClassCastException before any
      // child is searched.
      AppBarLayout appbar = (AppBarLayout) rootView;

      id = R.id.appbar_container;
      FrameLayout appbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the androidx Toolbar, so the toolbar view in the layout must be that class or the
      // assignment throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Reached only after all four child lookups found a view.
      return new AppbarLayoutBinding((AppBarLayout) rootView, appbar, appbarContainer, toolbar,
          toolbarCollapsing, toolbarContainer);
    }
    // For example, a missing collapsing toolbar gives "Missing required view with ID:
    // com.jaldara.emea:id/toolbar_collapsing".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
