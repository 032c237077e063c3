/*
 * Binds the bottom sheet menu item, whose whole layout is a single TextView that serves as both
 * root and label. inflate inflates the layout, optionally attaches it to parent, then bind casts
 * the root.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.R;

public final class ItemBottomSheetMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so text set on label is the text of the root.
   */
  @NonNull
  public final TextView label;

  private ItemBottomSheetMenuBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_sheet_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetMenuBinding bind(@NonNull View rootView) {
    // No id lookup runs here that would dereference rootView, and casting null succeeds, so this
    // check stops a null root from reaching the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView label = (TextView) rootView;

    return new ItemBottomSheetMenuBinding((TextView) rootView, label);
  }
}
