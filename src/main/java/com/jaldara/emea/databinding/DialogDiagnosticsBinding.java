/*
 * Gives typed access to the views of the dialog_diagnostics layout: a header, a log text view,
 * clear, copy and close controls, and three guidelines. bind looks up all eight children by ID in
 * a fixed order and builds the instance from the root, cast to ConstraintLayout, only after every
 * lookup succeeds. The inflate overloads create the tree and pass it to bind, so each path applies
 * the same checks and raises the same error for a missing view.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class DialogDiagnosticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view with ID clear_button must be a TextView or a subclass, or the
   * assignment after its lookup fails.
   */
  @NonNull
  public final TextView clearButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineToolbar;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView logContent;

  /**
   * Called only by bind, after all eight lookups have returned non-null views.
   */
  private DialogDiagnosticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clearButton, @NonNull ImageView closeButton, @NonNull TextView copyButton,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineToolbar, @NonNull TextView header, @NonNull TextView logContent) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.copyButton = copyButton;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineToolbar = guidelineToolbar;
    this.header = header;
    this.logContent = logContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_diagnostics, parent, false);
    // An attachToParent of true needs a non-null parent. Attaching here rather than in inflate
    // keeps root pointing at the layout's own view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiagnosticsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // A break leaves this block with id set to the child that was not found, skipping the return.
    // With close_button and log_content both absent, the check order makes the error name
    // close_button.
    missingId: {
      id = R.id.clear_button;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.copy_button;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_toolbar;
      Guideline guidelineToolbar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineToolbar == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.log_content;
      TextView logContent = ViewBindings.findChildViewById(rootView, id);
      if (logContent == null) {
        break missingId;
      }

      return new DialogDiagnosticsBinding((ConstraintLayout) rootView, clearButton, closeButton,
          copyButton, guidelineLeft, guidelineRight, guidelineToolbar, header, logContent);
    }
    // getResourceName converts the numeric ID into its full resource name, which is appended to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
