package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * A view binding class for the {@code R.layout.item_product_detail_quantity_picker} file.
 */
public final class ItemProductDetailQuantityPickerBinding implements ViewBinding {
  /**
   * The root view of the layout file identified by {@link #getRoot()}.
   * 
   * @see #getRoot()
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The view identified by {@code R.id.quantityPickerDecrementImageView} in {@code R.layout.item_product_detail_quantity_picker}.*/
  @NonNull
  public final ImageView quantityPickerDecrementImageView;

  /** The view identified by {@code R.id.quantityPickerIncrementImageView} in {@code R.layout.item_product_detail_quantity_picker}.*/
  @NonNull
  public final ImageView quantityPickerIncrementImageView;

  /** The view identified by {@code R.id.quantityPickerLabelTextView} in {@code R.layout.item_product_detail_quantity_picker}.*/
  @NonNull
  public final TextView quantityPickerLabelTextView;

  /** The view identified by {@code R.id.quantityPickerRoot} in {@code R.layout.item_product_detail_quantity_picker}.*/
  @NonNull
  public final ConstraintLayout quantityPickerRoot;

  /** The view identified by {@code R.id.quantityPickerValueTextView} in {@code R.layout.item_product_detail_quantity_picker}.*/
  @NonNull
  public final TextView quantityPickerValueTextView;

  private ItemProductDetailQuantityPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView quantityPickerDecrementImageView,
      @NonNull ImageView quantityPickerIncrementImageView,
      @NonNull TextView quantityPickerLabelTextView, @NonNull ConstraintLayout quantityPickerRoot,
      @NonNull TextView quantityPickerValueTextView) {
    this.rootView = rootView;
    this.quantityPickerDecrementImageView = quantityPickerDecrementImageView;
    this.quantityPickerIncrementImageView = quantityPickerIncrementImageView;
    this.quantityPickerLabelTextView = quantityPickerLabelTextView;
    this.quantityPickerRoot = quantityPickerRoot;
    this.quantityPickerValueTextView = quantityPickerValueTextView;
  }

  /**
   * Get the root view for {@code R.layout.item_product_detail_quantity_picker}.
   * 
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout {@code R.layout.item_product_detail_quantity_picker}.
   * This goes by the name {@code inflate}.
   * 
   */
  @NonNull
  public static ItemProductDetailQuantityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout {@code R.layout.item_product_detail_quantity_picker}.
   * This goes by the name {@code inflate}.
   * 
   */
  @NonNull
  public static ItemProductDetailQuantityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the inflated root for bind rather than the parent.
    View root = inflater.inflate(R.layout.item_product_detail_quantity_picker, parent, false);
    // The parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already inflated view from 
   * {@code R.layout.item_product_detail_quantity_picker}.
   * This goes by the name {@code bind}. Need to pass an inflated 
   * view as the rootView.
   * @param rootView The inflated {@code View} for the binding class.
   * @return a new instance of {@link ItemProductDetailQuantityPickerBinding}.
   */
  @NonNull
  public static ItemProductDetailQuantityPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so the error below names the first missing view in
    // this order. For example, if both image views are absent, only the decrement one is reported.
    missingId: {
      id = R.id.quantityPickerDecrementImageView;
      ImageView quantityPickerDecrementImageView = ViewBindings.findChildViewById(rootView, id);
      if (quantityPickerDecrementImageView == null) {
        break missingId;
      }

      id = R.id.quantityPickerIncrementImageView;
      ImageView quantityPickerIncrementImageView = ViewBindings.findChildViewById(rootView, id);
      if (quantityPickerIncrementImageView == null) {
        break missingId;
      }

      id = R.id.quantityPickerLabelTextView;
      TextView quantityPickerLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (quantityPickerLabelTextView == null) {
        break missingId;
      }

      // quantityPickerRoot is the root itself, so it is cast rather than looked up, because
      // findChildViewById only searches below the root. It can never take the missing-id path, and
      // a wrong root type throws ClassCastException here.
      ConstraintLayout quantityPickerRoot = (ConstraintLayout) rootView;

      // Moving this lookup above the label lookup would change which id is reported when both
      // views are absent.
      id = R.id.quantityPickerValueTextView;
      TextView quantityPickerValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (quantityPickerValueTextView == null) {
        break missingId;
      }

      // rootView and quantityPickerRoot always refer to the same object, so state set through one
      // field shows through the other.
      return new ItemProductDetailQuantityPickerBinding((ConstraintLayout) rootView,
          quantityPickerDecrementImageView, quantityPickerIncrementImageView,
          quantityPickerLabelTextView, quantityPickerRoot, quantityPickerValueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name comes from whichever lookup broke out last set id, never from
    // quantityPickerRoot.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
