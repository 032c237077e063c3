/*
 * Gives typed access to the seven child views of the dashboardcard_taptopay layout: two buttons,
 * two text views, an image and two guidelines. inflate loads the layout and hands its root to
 * bind. bind resolves each child in declaration order and stops at the first missing one with a
 * NullPointerException naming it, so every field of a returned instance is non-null.
 */
package com.jaldara.emea.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.home.R;

/**
 * Holds references only and sets no text or listeners, so callers fill balance and wire the
 * buttons themselves.
 */
public final class DashboardcardTaptopayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addMoneyCTA;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView cardBalanceLabel;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final Button primaryCTA;

  private DashboardcardTaptopayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addMoneyCTA, @NonNull TextView balance, @NonNull TextView cardBalanceLabel,
      @NonNull ImageView cardImage, @NonNull Guideline guideLeft, @NonNull Guideline guideRight,
      @NonNull Button primaryCTA) {
    this.rootView = rootView;
    this.addMoneyCTA = addMoneyCTA;
    this.balance = balance;
    this.cardBalanceLabel = cardBalanceLabel;
    this.cardImage = cardImage;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.primaryCTA = primaryCTA;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardcardTaptopayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached card, with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardcardTaptopayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params, but attachToRoot is false, so the returned view is the
    // card root itself. With true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.dashboardcard_taptopay, parent, false);
    // attachToParent true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardcardTaptopayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as an early exit: any null lookup breaks out with id still set to
    // that view's id.
    missingId: {
      id = R.id.addMoneyCTA;
      Button addMoneyCTA = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyCTA == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.cardBalanceLabel;
      TextView cardBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardBalanceLabel == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.guide_left;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.primaryCTA;
      Button primaryCTA = ViewBindings.findChildViewById(rootView, id);
      if (primaryCTA == null) {
        break missingId;
      }

      // All seven lookups succeeded. The root must be a ConstraintLayout or this cast throws.
      return new DashboardcardTaptopayBinding((ConstraintLayout) rootView, addMoneyCTA, balance,
          cardBalanceLabel, cardImage, guideLeft, guideRight, primaryCTA);
    }
    // The resource name, not the raw integer, goes into the message, so a missing primaryCTA is
    // reported by its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
