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
 * A view binding class for the {@code R.layout.item_product_detail_header} file.
 */
public final class ItemProductDetailHeaderBinding implements ViewBinding {
  /**
   * The root view of the layout file identified by {@link #getRoot()}.
   * 
   * @see #getRoot()
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The view identified by {@code R.id.headerTextView} in {@code R.layout.item_product_detail_header}.*/
  @NonNull
  public final TextView headerTextView;

  /** The view identified by {@code R.id.resetButton} in {@code R.layout.item_product_detail_header}.*/
  @NonNull
  public final Button resetButton;

  private ItemProductDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerTextView, @NonNull Button resetButton) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.resetButton = resetButton;
  }

  /**
   * Get the root view for {@code R.layout.item_product_detail_header}.
   * 
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout {@code R.layout.item_product_detail_header}.
   * This goes by the name {@code inflate}.
   * 
   */
  @NonNull
  public static ItemProductDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout {@code R.layout.item_product_detail_header}.
   * This goes by the name {@code inflate}.
   * 
   */
  @NonNull
  public static ItemProductDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, while the
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.item_product_detail_header, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already inflated view from 
   * {@code R.layout.item_product_detail_header}.
   * This goes by the name {@code bind}. Need to pass an inflated 
   * view as the rootView.
   * @param rootView The inflated {@code View} for the binding class.
   * @return a new instance of {@link ItemProductDetailHeaderBinding}.
   */
  @NonNull
  public static ItemProductDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. On the first missing view the block is left with id set to that
    // view's id, which the message below resolves to a resource name.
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

      // A root that is not a ConstraintLayout throws ClassCastException instead of the
      // missing-view error.
      return new ItemProductDetailHeaderBinding((ConstraintLayout) rootView, headerTextView,
          resetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as NullPointerException, not as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
