/*
 * Binds one receipt row: a ConstraintLayout root holding a dashed-line view, a label and a value
 * text. inflate creates the row and passes its root to bind, which finds the three children in
 * order and throws on the first missing one.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ViewStarbucksReceiptLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id binds without a cast failure.
   */
  @NonNull
  public final View dashedLine;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  /**
   * Only bind reaches this, after all three lookups succeeded.
   */
  private ViewStarbucksReceiptLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dashedLine, @NonNull TextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.dashedLine = dashedLine;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStarbucksReceiptLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStarbucksReceiptLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row's root for bind. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_starbucks_receipt_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStarbucksReceiptLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dashedLine;
      View dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
        break missingId;
      }

      // label is checked before value, so a row lacking both reports the label id.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewStarbucksReceiptLineBinding((ConstraintLayout) rootView, dashedLine, label,
          value);
    }
    // id holds the id whose lookup returned null, rendered by name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
