/*
 * Holds the one required view of fragment_scan_and_pay, a RecyclerView under a ConstraintLayout
 * root. inflate inflates detached, adds the root to the parent only when asked, and then calls
 * bind. bind throws a NullPointerException naming cards_recycler when it is absent.
 */
package com.jaldara.emea.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.cards.R;

public final class FragmentScanAndPayBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull RecyclerView cardsRecycler;

  private FragmentScanAndPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cardsRecycler) {
    this.rootView = rootView;
    this.cardsRecycler = cardsRecycler;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout params stay unresolved against any container.
   */
  public static @NonNull FragmentScanAndPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull FragmentScanAndPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scan_and_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull FragmentScanAndPayBinding bind(@NonNull View rootView) {
    // The required view is looked up; a missing id is reported.
    int id;
    missingId: {
      id = R.id.cards_recycler;
      RecyclerView cardsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cardsRecycler == null) {
        break missingId;
      }

      // The root cast runs only after the recycler is found, so a root of the wrong class throws
      // ClassCastException here.
      return new FragmentScanAndPayBinding((ConstraintLayout) rootView, cardsRecycler);
    }
    // id can only be cards_recycler here, the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
