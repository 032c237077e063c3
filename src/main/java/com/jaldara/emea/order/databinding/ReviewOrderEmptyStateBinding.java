/*
 * Wraps the review order empty-state layout, a LinearLayout root with a button and two text views,
 * in a typed holder. inflate creates the view tree and forwards it to bind. bind resolves each
 * child by id in order and returns the holder only when every one is present. The first missing id
 * is turned into its resource name and thrown in a NullPointerException.
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.order.R;

public final class ReviewOrderEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addItemsButton;

  @NonNull
  public final TextView reviewOrderEmptyTitle;

  @NonNull
  public final TextView reviewOrderEmptyTitleSubtitle;

  private ReviewOrderEmptyStateBinding(@NonNull LinearLayout rootView,
      @NonNull Button addItemsButton, @NonNull TextView reviewOrderEmptyTitle,
      @NonNull TextView reviewOrderEmptyTitleSubtitle) {
    this.rootView = rootView;
    this.addItemsButton = addItemsButton;
    this.reviewOrderEmptyTitle = reviewOrderEmptyTitle;
    this.reviewOrderEmptyTitleSubtitle = reviewOrderEmptyTitleSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewOrderEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewOrderEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned directly while parent provides layout
    // params. A true attachToParent with a null parent fails on addView below.
    View root = inflater.inflate(R.layout.review_order_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewOrderEmptyStateBinding bind(@NonNull View rootView) {
    // Breaks out to report the ID of the first missing view.
    int id;
    missingId: {
      // The button is checked first. If the button and both titles are all absent, the message
      // names only the button's id, because the block breaks at the first null.
      id = R.id.addItemsButton;
      Button addItemsButton = ViewBindings.findChildViewById(rootView, id);
      if (addItemsButton == null) {
        break missingId;
      }

      id = R.id.reviewOrderEmptyTitle;
      TextView reviewOrderEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderEmptyTitle == null) {
        break missingId;
      }

      id = R.id.reviewOrderEmptyTitleSubtitle;
      TextView reviewOrderEmptyTitleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewOrderEmptyTitleSubtitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ReviewOrderEmptyStateBinding((LinearLayout) rootView, addItemsButton,
          reviewOrderEmptyTitle, reviewOrderEmptyTitleSubtitle);
    }
    // id still holds the id of the failed lookup, since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
