/*
 * Wraps the bottomsheet_viewstoreslist layout, a ConstraintLayout root with a single Button. The
 * inflate overloads build the view tree and then pass it to bind, while bind can also wrap a view
 * tree that already exists. The root doubles as the bottomsheetViewStoresList field, so only the
 * button is looked up, and bind throws naming the button's ID if it is absent.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class BottomsheetViewstoreslistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the same view as rootView, because bind uses the root itself for it.
   */
  @NonNull
  public final ConstraintLayout bottomsheetViewStoresList;

  @NonNull
  public final Button buttonStoreList;

  private BottomsheetViewstoreslistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomsheetViewStoresList, @NonNull Button buttonStoreList) {
    this.rootView = rootView;
    this.bottomsheetViewStoresList = bottomsheetViewStoresList;
    this.buttonStoreList = buttonStoreList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetViewstoreslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetViewstoreslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attach false gives the root correct layout params. The
    // addView below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottomsheet_viewstoreslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetViewstoreslistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root first means a root that is not a ConstraintLayout fails with
      // ClassCastException before the button lookup runs.
      ConstraintLayout bottomsheetViewStoresList = (ConstraintLayout) rootView;

      id = R.id.button_store_list;
      Button buttonStoreList = ViewBindings.findChildViewById(rootView, id);
      if (buttonStoreList == null) {
        break missingId;
      }

      return new BottomsheetViewstoreslistBinding((ConstraintLayout) rootView,
          bottomsheetViewStoresList, buttonStoreList);
    }
    // This line is reached only when the button lookup returns null, so id is always
    // R.id.button_store_list here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
