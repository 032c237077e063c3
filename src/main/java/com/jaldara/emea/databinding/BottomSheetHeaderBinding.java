/*
 * Binds the bottom_sheet_header layout, which is inflated straight into a caller's parent instead
 * of under a root of its own. inflate requires that parent, adds the layout's views to it and
 * binds the parent itself, so getRoot returns the parent, typed only as View. bind then looks up
 * the three header views by id inside that parent and throws, naming the first one missing.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class BottomSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final ImageButton dialogueButtonClose;

  @NonNull
  public final ConstraintLayout titleBar;

  private BottomSheetHeaderBinding(@NonNull View rootView, @NonNull TextView bottomSheetTitle,
      @NonNull ImageButton dialogueButtonClose, @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.bottomSheetTitle = bottomSheetTitle;
    this.dialogueButtonClose = dialogueButtonClose;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no parentless overload, because the layout's views need a parent to be added to, so
    // a null one is rejected here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no flag, this call attaches the inflated views to parent; its
    // return value is not needed because bind works on parent.
    inflater.inflate(R.layout.bottom_sheet_header, parent);
    return bind(parent);
  }

  @NonNull
  public static BottomSheetHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottom_sheet_title;
      TextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.dialogue_button_close;
      ImageButton dialogueButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogueButtonClose == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView is kept uncast, since it is whatever parent the views were inflated into.
      return new BottomSheetHeaderBinding(rootView, bottomSheetTitle, dialogueButtonClose,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
