/*
 * Binds the item_store_header layout: a ConstraintLayout root with a nested divider, a left
 * guideline and a title text view. The divider child is found as a generic View and immediately
 * wrapped by DividerBinding.bind. The public divider field therefore holds that nested binding
 * rather than a raw view. The guideline and title are looked up directly, and bind throws on the
 * first of the three children that is missing.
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

public final class ItemStoreHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DividerBinding divider;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final TextView title;

  private ItemStoreHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerBinding divider, @NonNull Guideline guidelineLeft,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.guidelineLeft = guidelineLeft;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_store_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.divider;
      // Kept as a plain View here; the typed wrapper comes from DividerBinding.bind in the next
      // step.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // This runs before the guideline and title lookups, so anything DividerBinding.bind throws
      // propagates out of this method and never reaches the missing-ID message below.
      DividerBinding binding_divider = DividerBinding.bind(divider);

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemStoreHeaderBinding((ConstraintLayout) rootView, binding_divider, guidelineLeft,
          title);
    }
    // Only IDs that this method looks up directly can be named here: divider, guideline_left or
    // title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
