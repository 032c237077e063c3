/*
 * Binds the popup_dropdown layout: its root ConstraintLayout, which also fills the llContent
 * field, plus a RecyclerView and a TextView found under it by ID. inflate produces the root and
 * passes it to bind, which throws a NullPointerException naming the first missing ID.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class PopupDropdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvWidth;

  private PopupDropdownBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout llContent,
      @NonNull RecyclerView rvContent, @NonNull TextView tvWidth) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.rvContent = rvContent;
    this.tvWidth = tvWidth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets LayoutParams of the parent's type; attaching is left
    // to the addView below.
    View root = inflater.inflate(R.layout.popup_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDropdownBinding bind(@NonNull View rootView) {
    // llContent is the root itself, so it is cast rather than looked up, and a root that is not a
    // ConstraintLayout throws ClassCastException here, before any child lookup.
    ConstraintLayout llContent = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvWidth;
      TextView tvWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvWidth == null) {
        break missingId;
      }

      // rootView and llContent refer to the same object, so getRoot() and llContent return the
      // same view.
      return new PopupDropdownBinding((ConstraintLayout) rootView, llContent, rvContent, tvWidth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
