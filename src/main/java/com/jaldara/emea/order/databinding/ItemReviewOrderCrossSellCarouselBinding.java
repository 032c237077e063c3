/*
 * Binds the item_review_order_cross_sell_carousel layout: a FrameLayout root with one required
 * RecyclerView, carousel, which bind finds or reports as missing.
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.order.R;

public final class ItemReviewOrderCrossSellCarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView carousel;

  private ItemReviewOrderCrossSellCarouselBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView carousel) {
    this.rootView = rootView;
    this.carousel = carousel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewOrderCrossSellCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewOrderCrossSellCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the FrameLayout root comes back for bind; a true flag then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_review_order_cross_sell_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewOrderCrossSellCarouselBinding bind(@NonNull View rootView) {
    // With a single required child there is no labelled block; the check throws directly.
    int id = R.id.carousel;
    RecyclerView carousel = ViewBindings.findChildViewById(rootView, id);
    if (carousel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a FrameLayout throws ClassCastException here after the carousel was
    // found.
    return new ItemReviewOrderCrossSellCarouselBinding((FrameLayout) rootView, carousel);
  }
}
