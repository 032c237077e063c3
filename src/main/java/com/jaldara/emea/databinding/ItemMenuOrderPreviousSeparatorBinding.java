/*
 * Binds the previous-order separator layout and exposes its date label and receipt button as typed
 * fields. inflate creates the tree and passes it to bind, which looks up the label first and the
 * button second. The private constructor runs only when both are found, with the root cast to
 * ConstraintLayout.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemMenuOrderPreviousSeparatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final Button receiptBtn;

  private ItemMenuOrderPreviousSeparatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateLabel, @NonNull Button receiptBtn) {
    this.rootView = rootView;
    this.dateLabel = dateLabel;
    this.receiptBtn = receiptBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuOrderPreviousSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuOrderPreviousSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, the inflated root gets no parent-derived layout parameters and stays
    // detached.
    View root = inflater.inflate(R.layout.item_menu_order_previous_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuOrderPreviousSeparatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first miss. If the date label is missing, the
    // button is never searched for, and the message names date_label even when both views are
    // gone.
    missingId: {
      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.receipt_btn;
      // Assigning the generic lookup result to Button casts it, so a view with this id but of
      // another type throws ClassCastException instead of reaching the null check.
      Button receiptBtn = ViewBindings.findChildViewById(rootView, id);
      if (receiptBtn == null) {
        break missingId;
      }

      return new ItemMenuOrderPreviousSeparatorBinding((ConstraintLayout) rootView, dateLabel,
          receiptBtn);
    }
    // id holds whichever lookup failed last, which is the one the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
