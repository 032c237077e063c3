/*
 * Wraps the item layout's root ConstraintLayout together with its description text, image and
 * title views, so callers reach them as typed fields instead of repeated lookups. Both inflate
 * overloads parse the layout and hand the resulting root to bind. bind resolves the three children
 * by id in a fixed order and builds the instance only once all are found, and the private
 * constructor leaves bind as the only way to create one.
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

public final class TitleDetailsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  private TitleDetailsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemDescription, @NonNull ImageView itemImage,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemDescription = itemDescription;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleDetailsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleDetailsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind needs, while parent
    // still supplies layout params. Attaching is done separately below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.title_details_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleDetailsItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is written before every lookup so that, after a break, it holds the first id that was
      // not found.
      id = R.id.item_description;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new TitleDetailsItemLayoutBinding((ConstraintLayout) rootView, itemDescription,
          itemImage, itemTitle);
    }
    // getResourceName yields the full resource name, so a layout lacking the image would produce a
    // message ending in the item_image entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
