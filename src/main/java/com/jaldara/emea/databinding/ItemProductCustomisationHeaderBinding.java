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

/**
 * A view binding class for the {@code R.layout.item_product_customisation_header} file.
 */
public final class ItemProductCustomisationHeaderBinding implements ViewBinding {
  /**
   * The root view of the layout file identified by {@link #getRoot()}.
   * 
   * @see #getRoot()
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The view identified by {@code R.id.headerTextView} in {@code R.layout.item_product_customisation_header}.*/
  @NonNull
  public final TextView headerTextView;

  /** The view identified by {@code R.id.resetButton} in {@code R.layout.item_product_customisation_header}.*/
  @NonNull
  public final Button resetButton;

  private ItemProductCustomisationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerTextView, @NonNull Button resetButton) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.resetButton = resetButton;
  }

  /**
   * Get the root view for {@code R.layout.item_product_customisation_header}.
   * 
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout {@code R.layout.item_product_customisation_header}.
   * This goes by the name {@code inflate}.
   * 
   */
  @NonNull
  public static ItemProductCustomisationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout {@code R.layout.item_product_customisation_header}.
   * This goes by the name {@code inflate}.
   * 
   */
  @NonNull
  public static ItemProductCustomisationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate hands back the inflated root rather than the parent. The
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.item_product_customisation_header, parent, false);
    // The parent must be non-null when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already inflated view from 
   * {@code R.layout.item_product_customisation_header}.
   * This goes by the name {@code bind}. Need to pass an inflated 
   * view as the rootView.
   * @param rootView The inflated {@code View} for the binding class.
   * @return a new instance of {@link ItemProductCustomisationHeaderBinding}.
   */
  @NonNull
  public static ItemProductCustomisationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still holding its resource id. The lookup
    // order decides which one is reported when several are absent.
    missingId: {
      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new ItemProductCustomisationHeaderBinding((ConstraintLayout) rootView, headerTextView,
          resetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layout view is reported as NullPointerException, so callers that want to catch it
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
