/*
 * Binds the add card item layout: a plain background View and a button, both found by id under a
 * ConstraintLayout root. inflate inflates the item layout, optionally attaches it to parent, and
 * passes the root to bind. bind builds the binding only when both children are present, and
 * otherwise names the missing one in a NullPointerException.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemAddCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View addCardBackground;

  @NonNull
  public final Button addCardButton;

  private ItemAddCardBinding(@NonNull ConstraintLayout rootView, @NonNull View addCardBackground,
      @NonNull Button addCardButton) {
    this.rootView = rootView;
    this.addCardBackground = addCardBackground;
    this.addCardButton = addCardButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the item root as the returned view; attaching is done separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addCardBackground;
      View addCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (addCardBackground == null) {
        break missingId;
      }

      id = R.id.addCardButton;
      Button addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      // The root itself is not among the fields; it reaches callers only through getRoot and must
      // be a ConstraintLayout for this cast.
      return new ItemAddCardBinding((ConstraintLayout) rootView, addCardBackground, addCardButton);
    }
    // If addCardBackground is absent, id is R.id.addCardBackground, and addCardButton is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
