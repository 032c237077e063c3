/*
 * Wraps the bottom_sheet_yes_no layout so its FrameLayout root and two option TextViews can be
 * used as typed fields. Both inflate overloads lead into bind, and bind can also be called
 * directly on a view that already exists. bind looks up each child by ID and throws if any is
 * absent, so a built binding never has an empty field.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class BottomSheetYesNoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bottomSheetYesNoFirstOption;

  @NonNull
  public final TextView bottomSheetYesNoSecondOption;

  private BottomSheetYesNoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bottomSheetYesNoFirstOption,
      @NonNull TextView bottomSheetYesNoSecondOption) {
    this.rootView = rootView;
    this.bottomSheetYesNoFirstOption = bottomSheetYesNoFirstOption;
    this.bottomSheetYesNoSecondOption = bottomSheetYesNoSecondOption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so a true attachToParent with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_yes_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetYesNoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the ID being searched. For
    // example, if the first option is found but the second is not, id ends as
    // R.id.bottom_sheet_yes_no_second_option and the error names that view.
    missingId: {
      id = R.id.bottom_sheet_yes_no_first_option;
      TextView bottomSheetYesNoFirstOption = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetYesNoFirstOption == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_yes_no_second_option;
      TextView bottomSheetYesNoSecondOption = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetYesNoSecondOption == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a FrameLayout.
      return new BottomSheetYesNoBinding((FrameLayout) rootView, bottomSheetYesNoFirstOption,
          bottomSheetYesNoSecondOption);
    }
    // This line is reached only through a break. getResourceName turns the numeric ID into its
    // resource name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
