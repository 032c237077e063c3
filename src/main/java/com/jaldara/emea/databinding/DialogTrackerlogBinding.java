/*
 * Binds the dialog_trackerlog layout to typed references. inflate expands the layout and hands the
 * root to bind, which finds seven required children by id and passes them, with the root, to the
 * private constructor. A caller gets a DialogTrackerlogBinding only when every child is present,
 * so each public field is set once and is never null afterwards. getRoot returns the
 * ConstraintLayout that bind received; the caller adds it to a window or parent unless inflate was
 * asked to attach it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class DialogTrackerlogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineToolbar;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView logList;

  private DialogTrackerlogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clearButton, @NonNull ImageView closeButton,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineToolbar, @NonNull TextView header,
      @NonNull RecyclerView logList) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineToolbar = guidelineToolbar;
    this.header = header;
    this.logList = logList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackerlogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater creates no container layout parameters for the
    // root, so whoever adds the view later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackerlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // done by hand afterwards, so the inflater returns the layout's own root, not the parent, and
    // bind gets the view it expects. If attachToParent is true and parent is null, addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_trackerlog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackerlogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step stores the id before its lookup, so after a null result breaks out of the block,
    // id still names that view. The checks run in this order: with clear_button and header both
    // absent, only clear_button is reported.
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

      id = R.id.log_list;
      RecyclerView logList = ViewBindings.findChildViewById(rootView, id);
      if (logList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new DialogTrackerlogBinding((ConstraintLayout) rootView, clearButton, closeButton,
          guidelineLeft, guidelineRight, guidelineToolbar, header, logList);
    }
    // This point is reached only through a break, never after the return. getResourceName turns
    // the numeric id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
