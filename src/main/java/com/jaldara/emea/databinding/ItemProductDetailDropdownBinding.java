package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.spinner.custom.impl.DefaultSbxSpinner;

/**
 * A view binding class for the {@code R.layout.item_product_detail_dropdown} file.
 */
public final class ItemProductDetailDropdownBinding implements ViewBinding {
  /**
   * The root view of the layout file identified by {@link #getRoot()}.
   * 
   * @see #getRoot()
   */
  @NonNull
  private final DefaultSbxSpinner rootView;

  /** The view identified by {@code R.id.dropdownTextInputLayout} in {@code R.layout.item_product_detail_dropdown}.*/
  @NonNull
  public final DefaultSbxSpinner dropdownTextInputLayout;

  private ItemProductDetailDropdownBinding(@NonNull DefaultSbxSpinner rootView,
      @NonNull DefaultSbxSpinner dropdownTextInputLayout) {
    this.rootView = rootView;
    this.dropdownTextInputLayout = dropdownTextInputLayout;
  }

  /**
   * Get the root view for {@code R.layout.item_product_detail_dropdown}.
   * 
   */
  @Override
  @NonNull
  public DefaultSbxSpinner getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout {@code R.layout.item_product_detail_dropdown}.
   * This goes by the name {@code inflate}.
   * 
   */
  @NonNull
  public static ItemProductDetailDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout {@code R.layout.item_product_detail_dropdown}.
   * This goes by the name {@code inflate}.
   * 
   */
  @NonNull
  public static ItemProductDetailDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root is what gets bound. The parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_product_detail_dropdown, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already inflated view from 
   * {@code R.layout.item_product_detail_dropdown}.
   * This goes by the name {@code bind}. Need to pass an inflated 
   * view as the rootView.
   * @param rootView The inflated {@code View} for the binding class.
   * @return a new instance of {@link ItemProductDetailDropdownBinding}.
   */
  @NonNull
  public static ItemProductDetailDropdownBinding bind(@NonNull View rootView) {
    // There are no child lookups here. Without this check, a null root would pass the casts and
    // yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive the same cast root, so dropdownTextInputLayout is always the root view
    // itself. A root of another type throws ClassCastException.
    return new ItemProductDetailDropdownBinding((DefaultSbxSpinner) rootView, (DefaultSbxSpinner) rootView);
  }
}
