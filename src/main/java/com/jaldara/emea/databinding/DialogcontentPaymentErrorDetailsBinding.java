/*
 * Binds the dialogcontent_payment_error_details layout, a ConstraintLayout holding twenty required
 * views, to typed public fields. Both inflate overloads expand the layout and defer to bind, which
 * looks up the twenty children one after another. It builds the binding only if none is missing.
 * The fields include paired label and value TextViews, such as statusLabel and status, plus two
 * plain Views and one Guideline. They are fixed once the private constructor runs, and getRoot
 * returns the same root view that bind received.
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

public final class DialogcontentPaymentErrorDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final Guideline centerLine;

  /**
   * divider and dotteddivider are typed as plain View, so bind accepts any view class under those
   * ids, and callers only get View methods on them.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dotteddivider;

  @NonNull
  public final TextView processor;

  @NonNull
  public final TextView processorLabel;

  @NonNull
  public final TextView sbxTransactionAmount;

  @NonNull
  public final TextView sbxTransactionAmountLabel;

  @NonNull
  public final TextView sbxTransactionId;

  @NonNull
  public final TextView sbxTransactionIdLabel;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView subheader;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView timestampLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topTimestamp;

  @NonNull
  public final TextView transactionId;

  @NonNull
  public final TextView transactionIdLabel;

  /**
   * Takes views that bind has already checked. Because the constructor is private, instances come
   * only from bind, which keeps all twenty fields non-null.
   */
  private DialogcontentPaymentErrorDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalInfo, @NonNull Guideline centerLine, @NonNull View divider,
      @NonNull View dotteddivider, @NonNull TextView processor, @NonNull TextView processorLabel,
      @NonNull TextView sbxTransactionAmount, @NonNull TextView sbxTransactionAmountLabel,
      @NonNull TextView sbxTransactionId, @NonNull TextView sbxTransactionIdLabel,
      @NonNull TextView status, @NonNull TextView statusLabel, @NonNull TextView storeName,
      @NonNull TextView subheader, @NonNull TextView timestamp, @NonNull TextView timestampLabel,
      @NonNull TextView title, @NonNull TextView topTimestamp, @NonNull TextView transactionId,
      @NonNull TextView transactionIdLabel) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.centerLine = centerLine;
    this.divider = divider;
    this.dotteddivider = dotteddivider;
    this.processor = processor;
    this.processorLabel = processorLabel;
    this.sbxTransactionAmount = sbxTransactionAmount;
    this.sbxTransactionAmountLabel = sbxTransactionAmountLabel;
    this.sbxTransactionId = sbxTransactionId;
    this.sbxTransactionIdLabel = sbxTransactionIdLabel;
    this.status = status;
    this.statusLabel = statusLabel;
    this.storeName = storeName;
    this.subheader = subheader;
    this.timestamp = timestamp;
    this.timestampLabel = timestampLabel;
    this.title = title;
    this.topTimestamp = topTimestamp;
    this.transactionId = transactionId;
    this.transactionIdLabel = transactionIdLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogcontentPaymentErrorDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root carries no container layout
    // parameters until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogcontentPaymentErrorDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than passed to the inflater. This
    // way the inflater always returns the layout's own root, which bind then searches and casts.
    // Passing true together with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialogcontent_payment_error_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogcontentPaymentErrorDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Java's definite-assignment rule only lets the code after this block read id if id is
    // assigned before every break. That is why each step sets id before calling findChildViewById.
    missingId: {
      id = R.id.additionalInfo;
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      // The lookup's generic result is cast to the declared type on assignment. A view under this
      // id that is not a Guideline passes the null check but fails with ClassCastException.
      id = R.id.centerLine;
      Guideline centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dotteddivider;
      View dotteddivider = ViewBindings.findChildViewById(rootView, id);
      if (dotteddivider == null) {
        break missingId;
      }

      id = R.id.processor;
      TextView processor = ViewBindings.findChildViewById(rootView, id);
      if (processor == null) {
        break missingId;
      }

      id = R.id.processorLabel;
      TextView processorLabel = ViewBindings.findChildViewById(rootView, id);
      if (processorLabel == null) {
        break missingId;
      }

      id = R.id.sbxTransactionAmount;
      TextView sbxTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (sbxTransactionAmount == null) {
        break missingId;
      }

      id = R.id.sbxTransactionAmountLabel;
      TextView sbxTransactionAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (sbxTransactionAmountLabel == null) {
        break missingId;
      }

      id = R.id.sbxTransactionId;
      TextView sbxTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (sbxTransactionId == null) {
        break missingId;
      }

      id = R.id.sbxTransactionIdLabel;
      TextView sbxTransactionIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (sbxTransactionIdLabel == null) {
        break missingId;
      }

      // Example: if the layout lacked both status and title, this check for status fails first and
      // the message names status alone, because title is looked up later.
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.subheader;
      TextView subheader = ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.timestampLabel;
      TextView timestampLabel = ViewBindings.findChildViewById(rootView, id);
      if (timestampLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topTimestamp;
      TextView topTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (topTimestamp == null) {
        break missingId;
      }

      id = R.id.transactionId;
      TextView transactionId = ViewBindings.findChildViewById(rootView, id);
      if (transactionId == null) {
        break missingId;
      }

      id = R.id.transactionIdLabel;
      TextView transactionIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdLabel == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout. If every child is found but the root is another
      // type, a ClassCastException escapes instead of the missing-view message.
      return new DialogcontentPaymentErrorDetailsBinding((ConstraintLayout) rootView, additionalInfo,
          centerLine, divider, dotteddivider, processor, processorLabel, sbxTransactionAmount,
          sbxTransactionAmountLabel, sbxTransactionId, sbxTransactionIdLabel, status, statusLabel,
          storeName, subheader, timestamp, timestampLabel, title, topTimestamp, transactionId,
          transactionIdLabel);
    }
    // The message is the fixed prefix followed by the full resource name. For example, it ends in
    // :id/transactionIdLabel when that last lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
