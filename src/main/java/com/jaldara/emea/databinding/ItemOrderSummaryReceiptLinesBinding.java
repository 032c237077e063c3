/*
 * Gives typed access to the single text view in the item_order_summary_receipt_lines layout, whose
 * root is a FrameLayout. The inflate overloads build the layout and pass its root to bind, which
 * requires the recipeLines child and throws if it is absent.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemOrderSummaryReceiptLinesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView recipeLines;

  private ItemOrderSummaryReceiptLinesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView recipeLines) {
    this.rootView = rootView;
    this.recipeLines = recipeLines;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSummaryReceiptLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSummaryReceiptLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still uses parent for layout parameters; the optional addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_summary_receipt_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSummaryReceiptLinesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recipeLines;
      TextView recipeLines = ViewBindings.findChildViewById(rootView, id);
      if (recipeLines == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; a root that is not a FrameLayout makes this cast
      // throw ClassCastException.
      return new ItemOrderSummaryReceiptLinesBinding((FrameLayout) rootView, recipeLines);
    }
    // Only one required id can reach this point, so the message always names recipeLines.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
