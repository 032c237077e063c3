/*
 * Inflates or wraps the item_onboarding_milk layout and keeps typed references to its CardView
 * root, its default_item and item_title texts and its radio_button. bind looks up the three
 * children, then takes card from the root itself rather than by id. Every field is non-null on any
 * instance.
 */
package com.jaldara.emea.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.account.R;

/**
 * Binding for item_onboarding_milk. The root is the card, so card and getRoot are the same object.
 */
public final class ItemOnboardingMilkBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView defaultItem;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RadioButton radioButton;

  private ItemOnboardingMilkBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView defaultItem, @NonNull TextView itemTitle,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.card = card;
    this.defaultItem = defaultItem;
    this.itemTitle = itemTitle;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingMilkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingMilkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_onboarding_milk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingMilkBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // Three child lookups run in order, and a null breaks out with id on that view. With
    // default_item and item_title found but radio_button absent, the message names radio_button.
    missingId: {
      id = R.id.default_item;
      TextView defaultItem = ViewBindings.findChildViewById(rootView, id);
      if (defaultItem == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // card is not searched for, because the child lookup does not match the root itself. The
      // root is cast directly instead, which fails with ClassCastException if it is not a
      // CardView.
      CardView card = (CardView) rootView;

      return new ItemOnboardingMilkBinding((CardView) rootView, card, defaultItem, itemTitle,
          radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
