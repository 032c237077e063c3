/*
 * Gives typed access to the views of the dialog_customisation layout under a CoordinatorLayout
 * root: a recycler list, reset and save buttons in a footer, an included app bar and a toolbar
 * shadow. bind resolves each child by ID, wraps the included app bar's root in
 * AppbarLayoutBinding, and builds the instance only once all lookups pass. Both inflate overloads
 * feed their new tree into bind. A missing child stops binding with a NullPointerException that
 * names it.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class DialogCustomisationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView customisationDialogRecyclerView;

  @NonNull
  public final Button customisationDialogResetButton;

  @NonNull
  public final Button customisationDialogSaveButton;

  @NonNull
  public final LinearLayout footerContainer;

  /**
   * A nested binding rather than a view, so the app bar's children are reached through it; its
   * root is found by the includedAppbar ID.
   */
  @NonNull
  public final AppbarLayoutBinding includedAppbar;

  /**
   * The same object as the root view, since bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final View toolbarShadow;

  private DialogCustomisationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView customisationDialogRecyclerView,
      @NonNull Button customisationDialogResetButton,
      @NonNull Button customisationDialogSaveButton, @NonNull LinearLayout footerContainer,
      @NonNull AppbarLayoutBinding includedAppbar, @NonNull CoordinatorLayout mainContent,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.customisationDialogRecyclerView = customisationDialogRecyclerView;
    this.customisationDialogResetButton = customisationDialogResetButton;
    this.customisationDialogSaveButton = customisationDialogSaveButton;
    this.footerContainer = footerContainer;
    this.includedAppbar = includedAppbar;
    this.mainContent = mainContent;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomisationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomisationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater create layout params matching it. Attaching is done
    // below so this method gets the layout's root, not the parent that an attaching inflate
    // returns.
    View root = inflater.inflate(R.layout.dialog_customisation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomisationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Any failed lookup jumps past the return with id holding the missing ID. Checks follow this
    // order, so a layout lacking both footer_container and toolbar_shadow reports
    // footer_container.
    missingId: {
      id = R.id.customisationDialogRecyclerView;
      RecyclerView customisationDialogRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customisationDialogRecyclerView == null) {
        break missingId;
      }

      id = R.id.customisationDialogResetButton;
      Button customisationDialogResetButton = ViewBindings.findChildViewById(rootView, id);
      if (customisationDialogResetButton == null) {
        break missingId;
      }

      id = R.id.customisationDialogSaveButton;
      Button customisationDialogSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (customisationDialogSaveButton == null) {
        break missingId;
      }

      id = R.id.footer_container;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.includedAppbar;
      View includedAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includedAppbar == null) {
        break missingId;
      }
      // The view found under includedAppbar is the included layout's root, so its children are
      // bound through AppbarLayoutBinding.bind rather than looked up here.
      AppbarLayoutBinding binding_includedAppbar = AppbarLayoutBinding.bind(includedAppbar);

      // Cast of the root itself; a root of another type fails here with a ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      return new DialogCustomisationBinding((CoordinatorLayout) rootView,
          customisationDialogRecyclerView, customisationDialogResetButton,
          customisationDialogSaveButton, footerContainer, binding_includedAppbar, mainContent,
          toolbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
