/*
 * Gives typed access to the views of the dialog_address layout, including bindings for two
 * included layouts. bind resolves each required child by ID in a fixed order, wraps the two
 * included roots in their own binding classes, and builds the instance only after all lookups
 * succeed. The inflate overloads just create the tree and call bind. Any missing child ends with a
 * NullPointerException carrying its resource name.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class DialogAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AddressDialogBodyBinding addressDialogBodyContent;

  @NonNull
  public final AppbarLayoutBinding includedAppbar;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Set from the root view itself rather than from a lookup, so it is the same object getRoot
   * returns and can never be the one reported missing.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final View toolbarShadowAppbar;

  private DialogAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddressDialogBodyBinding addressDialogBodyContent,
      @NonNull AppbarLayoutBinding includedAppbar, @NonNull CoordinatorLayout mainContent,
      @NonNull ConstraintLayout mainLayout, @NonNull Button submitButton,
      @NonNull View toolbarShadowAppbar) {
    this.rootView = rootView;
    this.addressDialogBodyContent = addressDialogBodyContent;
    this.includedAppbar = includedAppbar;
    this.mainContent = mainContent;
    this.mainLayout = mainLayout;
    this.submitButton = submitButton;
    this.toolbarShadowAppbar = toolbarShadowAppbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.address_dialog_body_content;
      View addressDialogBodyContent = ViewBindings.findChildViewById(rootView, id);
      if (addressDialogBodyContent == null) {
        break missingId;
      }
      // The found view is the root of the included layout, so binding its own children is handed
      // to AddressDialogBodyBinding.bind, and that binding is stored instead of the raw view.
      AddressDialogBodyBinding binding_addressDialogBodyContent = AddressDialogBodyBinding.bind(addressDialogBodyContent);

      id = R.id.includedAppbar;
      View includedAppbar = ViewBindings.findChildViewById(rootView, id);
      if (includedAppbar == null) {
        break missingId;
      }
      AppbarLayoutBinding binding_includedAppbar = AppbarLayoutBinding.bind(includedAppbar);

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // No lookup here: the root view itself is the main layout, and the cast fails with a
      // ClassCastException if the root is another type.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow_appbar;
      View toolbarShadowAppbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadowAppbar == null) {
        break missingId;
      }

      return new DialogAddressBinding((ConstraintLayout) rootView, binding_addressDialogBodyContent,
          binding_includedAppbar, mainContent, mainLayout, submitButton, toolbarShadowAppbar);
    }
    // Reached only through a break. getResourceName turns the numeric ID left in id into its full
    // package, type and entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
