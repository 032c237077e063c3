/*
 * Inflates or wraps the item_onboarding_shot layout and keeps typed references to its CardView
 * root and its default_item, image, radio_button and shot children. Each inflate overload creates
 * the views and calls bind, which searches the four child ids in order. Only then does bind build
 * the binding through the private constructor, so every field is non-null on any instance.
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
 * Binding for item_onboarding_shot. The root is the card, so card and getRoot are the same object.
 */
public final class ItemOnboardingShotBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView defaultItem;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView shot;

  private ItemOnboardingShotBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView defaultItem, @NonNull ImageView image, @NonNull RadioButton radioButton,
      @NonNull TextView shot) {
    this.rootView = rootView;
    this.card = card;
    this.defaultItem = defaultItem;
    this.image = image;
    this.radioButton = radioButton;
    this.shot = shot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingShotBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the card gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_onboarding_shot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingShotBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // A break leaves id on the first child not found. With default_item and image present but
    // radio_button absent, the message names radio_button and shot is never searched.
    missingId: {
      id = R.id.default_item;
      TextView defaultItem = ViewBindings.findChildViewById(rootView, id);
      if (defaultItem == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.shot;
      TextView shot = ViewBindings.findChildViewById(rootView, id);
      if (shot == null) {
        break missingId;
      }

      // The card comes from the root, not from a lookup, since the child search does not check the
      // root itself. A root that is not a CardView fails this cast with ClassCastException.
      CardView card = (CardView) rootView;

      return new ItemOnboardingShotBinding((CardView) rootView, card, defaultItem, image,
          radioButton, shot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
