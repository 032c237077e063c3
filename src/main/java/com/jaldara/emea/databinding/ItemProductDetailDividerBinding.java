/*
 * Binds the item_product_detail_divider layout, which has no bound children, so the binding holds
 * only its FrameLayout root.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.R;

public final class ItemProductDetailDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemProductDetailDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDetailDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDetailDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only supplies layout parameters; attaching through addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_product_detail_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDetailDividerBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit null check is the only validation, raising a
    // NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    return new ItemProductDetailDividerBinding((FrameLayout) rootView);
  }
}
