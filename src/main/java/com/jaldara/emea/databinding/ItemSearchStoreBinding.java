/*
 * Gives typed access to the views of the item_search_store layout: a ConstraintLayout root, two
 * guidelines and two text views. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds every required child by ID and either returns a filled instance or throws. The
 * constructor is private, so bind is the only way to obtain an instance, and every public field of
 * a returned instance is non-null.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemSearchStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView itemSearchStoreCaption;

  @NonNull
  public final TextView itemSearchStoreTitle;

  private ItemSearchStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TextView itemSearchStoreCaption, @NonNull TextView itemSearchStoreTitle) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.itemSearchStoreCaption = itemSearchStoreCaption;
    this.itemSearchStoreTitle = itemSearchStoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can still derive layout
    // params from it. Attaching is left to addView below, which runs only when attachToParent is
    // true and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_search_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchStoreBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried, so only
    // the first missing view is reported. If both guidelines are absent, the message names
    // guideline_left.
    missingId: {
      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.item_search_store_caption;
      TextView itemSearchStoreCaption = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchStoreCaption == null) {
        break missingId;
      }

      id = R.id.item_search_store_title;
      TextView itemSearchStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchStoreTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemSearchStoreBinding((ConstraintLayout) rootView, guidelineLeft,
          guidelineRight, itemSearchStoreCaption, itemSearchStoreTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
