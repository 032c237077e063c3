/*
 * Gives typed access to the views of the custom_store_toolbar layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up each required child by ID, casts the root
 * to ConstraintLayout, and only then calls the private constructor. bind may also be called on a
 * tree inflated elsewhere. A missing child ends the lookup with a NullPointerException naming its
 * ID, so a binding is only returned when every field is filled.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class CustomStoreToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFilter;

  @NonNull
  public final ImageButton buttonSearch;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineHeaderBottom;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind once all seven child lookups have succeeded, which is what makes every
   * parameter non-null.
   */
  private CustomStoreToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFilter, @NonNull ImageButton buttonSearch,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineHeaderBottom,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonFilter = buttonFilter;
    this.buttonSearch = buttonSearch;
    this.guidelineEnd = guidelineEnd;
    this.guidelineHeaderBottom = guidelineHeaderBottom;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomStoreToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomStoreToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to that container, but attaching
    // waits for the next step, because inflate would return the parent instead of this layout's
    // root when it attaches.
    View root = inflater.inflate(R.layout.custom_store_toolbar, parent, false);
    // A caller passing true must also pass a non-null parent, as the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomStoreToolbarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found.
    // If several are missing, the first in this order is reported, so with button_search and title
    // both absent the error names button_search.
    missingId: {
      id = R.id.button_filter;
      Button buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.button_search;
      ImageButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_header_bottom;
      Guideline guidelineHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHeaderBottom == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CustomStoreToolbarBinding((ConstraintLayout) rootView, buttonFilter, buttonSearch,
          guidelineEnd, guidelineHeaderBottom, guidelineStart, guidelineTop, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
