/*
 * Inflates or wraps the item_onboarding_size layout and keeps typed references to its CardView
 * root and its cup_image, default_item, radio_button, size and size_volume children. The inflate
 * overloads create the views, attach them only on request, and pass the root to bind. bind
 * searches the five child ids in order and calls the private constructor only when all are found,
 * so no field is null on any instance.
 */
package com.jaldara.emea.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.account.R;

/**
 * Binding for item_onboarding_size. The root is the card, so card and getRoot are the same object.
 */
public final class ItemOnboardingSizeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView cupImage;

  @NonNull
  public final TextView defaultItem;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView sizeVolume;

  private ItemOnboardingSizeBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull ImageView cupImage, @NonNull TextView defaultItem, @NonNull RadioButton radioButton,
      @NonNull TextView size, @NonNull TextView sizeVolume) {
    this.rootView = rootView;
    this.card = card;
    this.cupImage = cupImage;
    this.defaultItem = defaultItem;
    this.radioButton = radioButton;
    this.size = size;
    this.sizeVolume = sizeVolume;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the addView branch is never taken from here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_onboarding_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingSizeBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // Five lookups run in order, stopping at the first null. With cup_image, default_item and
    // radio_button found but size absent, id is left on size and size_volume is never searched.
    missingId: {
      id = R.id.cup_image;
      ImageView cupImage = ViewBindings.findChildViewById(rootView, id);
      if (cupImage == null) {
        break missingId;
      }

      id = R.id.default_item;
      TextView defaultItem = ViewBindings.findChildViewById(rootView, id);
      if (defaultItem == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.size_volume;
      TextView sizeVolume = ViewBindings.findChildViewById(rootView, id);
      if (sizeVolume == null) {
        break missingId;
      }

      // The card is the root cast directly, since the child search does not match the root itself;
      // a root that is not a CardView raises ClassCastException here.
      CardView card = (CardView) rootView;

      return new ItemOnboardingSizeBinding((CardView) rootView, card, cupImage, defaultItem,
          radioButton, size, sizeVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
