/*
 * Wraps the nutrition item layout, a LinearLayoutCompat root holding a divider, a nested
 * LinearLayoutCompat container and two TextViews, in a typed holder. inflate creates the tree and
 * passes it to bind. bind resolves the four children by id in a fixed order and returns the holder
 * only when none is null. The first missing child stops the search, and its id's resource name is
 * thrown in a NullPointerException.
 */
package com.jaldara.emea.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.order.R;

public final class ViewNutritionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as plain View, so only generic View properties are reachable here without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemValue;

  @NonNull
  public final LinearLayoutCompat textContainer;

  private ViewNutritionItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull View divider,
      @NonNull TextView itemName, @NonNull TextView itemValue,
      @NonNull LinearLayoutCompat textContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemName = itemName;
    this.itemValue = itemValue;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNutritionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNutritionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the root view is returned and parent gives only layout params. A
    // true attachToParent requires a non-null parent for addView below.
    View root = inflater.inflate(R.layout.view_nutrition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNutritionItemBinding bind(@NonNull View rootView) {
    // Breaks out to report the ID of the first missing view.
    int id;
    missingId: {
      // The order of lookups sets the reported id. For example, with itemValue and textContainer
      // both missing, itemValue is named, because it is checked third and the block breaks there.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemValue;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayoutCompat textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null; the cast throws ClassCastException if
      // the layout root is not a LinearLayoutCompat.
      return new ViewNutritionItemBinding((LinearLayoutCompat) rootView, divider, itemName,
          itemValue, textContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
