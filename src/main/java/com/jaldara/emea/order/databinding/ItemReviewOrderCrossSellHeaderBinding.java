/*
 * Wraps the item_review_order_cross_sell_header layout, whose root is a lone TextView, in a typed
 * object. Both inflate overloads end in bind, which casts the root and stores that one TextView as
 * both the root and rewardTitle.
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.order.R;

public final class ItemReviewOrderCrossSellHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView rewardTitle;

  private ItemReviewOrderCrossSellHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView rewardTitle) {
    this.rootView = rootView;
    this.rewardTitle = rewardTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewOrderCrossSellHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewOrderCrossSellHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; the add below happens by
    // hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_review_order_cross_sell_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewOrderCrossSellHeaderBinding bind(@NonNull View rootView) {
    // Fails fast with the message rootView rather than letting the cast below fail on null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView view = (TextView) rootView;

    return new ItemReviewOrderCrossSellHeaderBinding((TextView) rootView, view);
  }
}
