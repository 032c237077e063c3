/*
 * Binds a MaterialCardView root and its single value text view. inflate parses the layout and
 * passes the root to bind, which finds the one child by id and builds the binding.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jaldara.emea.R;

public final class ViewStarbucksStarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView value;

  /**
   * Private. bind is the only caller and supplies a non-null value view.
   */
  private ViewStarbucksStarBinding(@NonNull MaterialCardView rootView, @NonNull TextView value) {
    this.rootView = rootView;
    this.value = value;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStarbucksStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStarbucksStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the card root, and a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_starbucks_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStarbucksStarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so any failure message names the value id.
      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a MaterialCardView.
      return new ViewStarbucksStarBinding((MaterialCardView) rootView, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
