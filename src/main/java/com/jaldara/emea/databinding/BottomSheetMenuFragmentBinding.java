/*
 * Holds typed references to the text, list and icon views of the bottom_sheet_menu_fragment
 * layout, whose root is a ConstraintLayout. inflate builds the tree from the layout resource and
 * hands it to bind, which can also wrap an existing tree. bind looks up the three children in a
 * fixed order and throws at the first one missing, naming it, so an instance always has every
 * field set.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class BottomSheetMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final RecyclerView bottomSheetList;

  @NonNull
  public final ImageView icon;

  private BottomSheetMenuFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bodyText, @NonNull RecyclerView bottomSheetList,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.bottomSheetList = bottomSheetList;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout parameters here; it is attached on the
    // next line only when asked, and then must not be null.
    View root = inflater.inflate(R.layout.bottom_sheet_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMenuFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_list;
      RecyclerView bottomSheetList = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetList == null) {
        break missingId;
      }

      // The icon lookup runs last, so if both the list and the icon are missing, the message names
      // the list.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast only here, after the lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new BottomSheetMenuFragmentBinding((ConstraintLayout) rootView, bodyText,
          bottomSheetList, icon);
    }
    // For example, a missing list gives "Missing required view with ID:
    // com.jaldara.emea:id/bottom_sheet_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
