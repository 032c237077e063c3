package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * A view binding class for the {@code R.layout.item_product_detail_switch} file.
 */
public final class ItemProductDetailSwitchBinding implements ViewBinding {
  /**
   * The root view of the layout file identified by {@link #getRoot()}.
   * 
   * @see #getRoot()
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The view identified by {@code R.id.productDetailSwitchRoot} in {@code R.layout.item_product_detail_switch}.*/
  @NonNull
  public final ConstraintLayout productDetailSwitchRoot;

  /** The view identified by {@code R.id.switchSwitch} in {@code R.layout.item_product_detail_switch}.*/
  @NonNull
  public final SwitchCompat switchSwitch;

  /** The view identified by {@code R.id.switchValueTextView} in {@code R.layout.item_product_detail_switch}.*/
  @NonNull
  public final TextView switchValueTextView;

  private ItemProductDetailSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout productDetailSwitchRoot, @NonNull SwitchCompat switchSwitch,
      @NonNull TextView switchValueTextView) {
    this.rootView = rootView;
    this.productDetailSwitchRoot = productDetailSwitchRoot;
    this.switchSwitch = switchSwitch;
    this.switchValueTextView = switchValueTextView;
  }

  /**
   * Get the root view for {@code R.layout.item_product_detail_switch}.
   * 
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout {@code R.layout.item_product_detail_switch}.
   * This goes by the name {@code inflate}.
   * 
   */
  @NonNull
  public static ItemProductDetailSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the layout {@code R.layout.item_product_detail_switch}.
   * This goes by the name {@code inflate}.
   * 
   */
  @NonNull
  public static ItemProductDetailSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.item_product_detail_switch, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an already inflated view from 
   * {@code R.layout.item_product_detail_switch}.
   * This goes by the name {@code bind}. Need to pass an inflated 
   * view as the rootView.
   * @param rootView The inflated {@code View} for the binding class.
   * @return a new instance of {@link ItemProductDetailSwitchBinding}.
   */
  @NonNull
  public static ItemProductDetailSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // productDetailSwitchRoot is the root itself, cast before any lookup because
      // findChildViewById only searches below the root. A root that is not a ConstraintLayout
      // throws ClassCastException here, before id is assigned, so the missing-view path is never
      // reached with an unset id.
      ConstraintLayout productDetailSwitchRoot = (ConstraintLayout) rootView;

      // Only the switch and its value text are looked up. The first one absent is the one named in
      // the exception.
      id = R.id.switchSwitch;
      SwitchCompat switchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (switchSwitch == null) {
        break missingId;
      }

      id = R.id.switchValueTextView;
      TextView switchValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (switchValueTextView == null) {
        break missingId;
      }

      // rootView and productDetailSwitchRoot are always the same object, so changing one field's
      // view changes the other's.
      return new ItemProductDetailSwitchBinding((ConstraintLayout) rootView, productDetailSwitchRoot,
          switchSwitch, switchValueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing switch or value text is reported as NullPointerException carrying the resource
    // name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
