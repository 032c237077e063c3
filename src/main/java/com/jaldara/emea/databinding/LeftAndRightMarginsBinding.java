/*
 * Binds the two guidelines of the left_and_right_margins layout to typed fields. inflate adds the
 * layout's views straight into the given parent and then binds that parent, so the parent itself
 * becomes the root and both guidelines are looked up among its descendants. bind can also be
 * called on any view that already contains both guidelines.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class LeftAndRightMarginsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  private LeftAndRightMarginsBinding(@NonNull View rootView, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftAndRightMarginsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into parent and parent becomes the binding's root, so no form of this
    // method works without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so its return value is not needed
    // and parent is what gets bound.
    inflater.inflate(R.layout.left_and_right_margins, parent);
    return bind(parent);
  }

  @NonNull
  public static LeftAndRightMarginsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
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

      return new LeftAndRightMarginsBinding(rootView, guidelineLeft, guidelineRight);
    }
    // id still holds the last ID tried, which is the missing one; getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
