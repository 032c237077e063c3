/*
 * Binds the item_spinner_with_icon_text layout: a ConstraintLayout root with an icon image view
 * and a label text view. bind looks up the icon first and the label second, and returns an
 * instance only when both exist. The inflate methods build the tree and then reduce to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemSpinnerWithIconTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icSpinnerIcon;

  @NonNull
  public final TextView spinnerLabel;

  private ItemSpinnerWithIconTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icSpinnerIcon, @NonNull TextView spinnerLabel) {
    this.rootView = rootView;
    this.icSpinnerIcon = icSpinnerIcon;
    this.spinnerLabel = spinnerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerWithIconTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerWithIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_with_icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerWithIconTextBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // This is the same ID as the icon in item_spinner_with_icon. The lookup searches only under
      // this root, so sharing the ID across layouts does not cause a clash.
      id = R.id.ic_spinner_icon;
      ImageView icSpinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (icSpinnerIcon == null) {
        break missingId;
      }

      id = R.id.spinner_label;
      TextView spinnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLabel == null) {
        break missingId;
      }

      return new ItemSpinnerWithIconTextBinding((ConstraintLayout) rootView, icSpinnerIcon,
          spinnerLabel);
    }
    // Reached only through a break. If the icon is present but the label is missing, id equals
    // R.id.spinner_label and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
