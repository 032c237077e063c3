package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.emea.R;

/**
 * A view binding class for the {@code R.layout.item_product_detail_category} file.
 */
public final class ItemProductDetailCategoryBinding implements ViewBinding {
  /**
   * The root view of the layout file identified by {@link #getRoot()}.
   * 
   * @see #getRoot()
   */
  @NonNull
  private final TextInputLayout rootView;

  /** The view identified by {@code R.id.categoryTextInputEditText} in {@code R.layout.item_product_detail_category}.*/
  @NonNull
  public final TextInputEditText categoryTextInputEditText;

  /** The view identified by {@code R.id.categoryTextInputLayout} in {@code R.layout.item_product_detail_category}.*/
  @NonNull
  public final TextInputLayout categoryTextInputLayout;

  private ItemProductDetailCategoryBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText categoryTextInputEditText,
      @NonNull TextInputLayout categoryTextInputLayout) {
    this.rootView = rootView;
    this.categoryTextInputEditText = categoryTextInputEditText;
    this.categoryTextInputLayout = categoryTextInputLayout;
  }

  /**
   * Get the root view for {@code R.layout.item_product_detail_category}.
   * 
   */
  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout {@code R.layout.item_product_detail_category}.
   * This goes by the name {@code inflate}.
   * 
   */
  @NonNull
  public static ItemProductDetailCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout {@code R.layout.item_product_detail_category}.
   * This goes by the name {@code inflate}.
   * 
   */
  @NonNull
  public static ItemProductDetailCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_product_detail_category, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already inflated view from 
   * {@code R.layout.item_product_detail_category}.
   * This goes by the name {@code bind}. Need to pass an inflated 
   * view as the rootView.
   * @param rootView The inflated {@code View} for the binding class.
   * @return a new instance of {@link ItemProductDetailCategoryBinding}.
   */
  @NonNull
  public static ItemProductDetailCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the edit text is looked up. findChildViewById searches below the root and would not
      // match an id carried by the root itself.
      id = R.id.categoryTextInputEditText;
      TextInputEditText categoryTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextInputEditText == null) {
        break missingId;
      }

      // The same cast root fills both rootView and categoryTextInputLayout, so the two fields
      // always refer to one view. A root that is not a TextInputLayout throws ClassCastException.
      return new ItemProductDetailCategoryBinding(
          (TextInputLayout) rootView,
          categoryTextInputEditText, (TextInputLayout) rootView);
    }
    // With a single lookup, this message can only name categoryTextInputEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
