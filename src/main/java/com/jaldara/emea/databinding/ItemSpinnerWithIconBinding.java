/*
 * Binds the item_spinner_with_icon layout, a FrameLayout root with a single image view,
 * icSpinnerIcon. Callers either use one of the two inflate methods or pass an existing root to
 * bind. Both routes end in the same lookup, so the result always carries a non-null icon view, or
 * an exception is thrown instead.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemSpinnerWithIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icSpinnerIcon;

  private ItemSpinnerWithIconBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView icSpinnerIcon) {
    this.rootView = rootView;
    this.icSpinnerIcon = icSpinnerIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, while attaching waits for the addView
    // call, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_spinner_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerWithIconBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.ic_spinner_icon;
      ImageView icSpinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (icSpinnerIcon == null) {
        break missingId;
      }

      return new ItemSpinnerWithIconBinding((FrameLayout) rootView, icSpinnerIcon);
    }
    // id can only be R.id.ic_spinner_icon here, the one ID this method looks up, so that is the
    // resource named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
