/*
 * Binds the mop_bottom_shop_coordinator layout, a CoordinatorLayout root with one child found by
 * the shadow ID. inflate yields a detached root that can be added to a parent. bind throws a
 * NullPointerException naming shadow if that child is absent.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class MopBottomShopCoordinatorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries the shadow ID.
   */
  @NonNull
  public final View shadow;

  private MopBottomShopCoordinatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MopBottomShopCoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MopBottomShopCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; the parent, if any, only supplies LayoutParams until addView below.
    View root = inflater.inflate(R.layout.mop_bottom_shop_coordinator, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MopBottomShopCoordinatorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Requires the layout's root to be a CoordinatorLayout, otherwise the cast throws
      // ClassCastException.
      return new MopBottomShopCoordinatorBinding((CoordinatorLayout) rootView, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
