/*
 * Binds the lets get started dashboard card to nine typed views: balance and label texts, a card
 * image inside a CardView, description and header texts, two guidelines and a primary Button.
 * Either inflate overload inflates the card layout and passes its root to bind. bind finds each ID
 * in a fixed order and builds the binding only when all nine exist; otherwise it throws, naming
 * the first ID not found. A returned binding therefore never holds a null view.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.home.R;

public final class DashboardcardLetsgetstartedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView cardBalanceLabel;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final CardView cardImageContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final TextView header;

  @NonNull
  public final Button primaryCTA;

  /**
   * Only bind calls this private constructor, after all nine lookups have succeeded.
   */
  private DashboardcardLetsgetstartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balance, @NonNull TextView cardBalanceLabel, @NonNull ImageView cardImage,
      @NonNull CardView cardImageContainer, @NonNull TextView description,
      @NonNull Guideline guideLeft, @NonNull Guideline guideRight, @NonNull TextView header,
      @NonNull Button primaryCTA) {
    this.rootView = rootView;
    this.balance = balance;
    this.cardBalanceLabel = cardBalanceLabel;
    this.cardImage = cardImage;
    this.cardImageContainer = cardImageContainer;
    this.description = description;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.header = header;
    this.primaryCTA = primaryCTA;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardcardLetsgetstartedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so layout_ attributes on the root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardcardLetsgetstartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the card root, which bind expects; attaching is done
    // by addView only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboardcard_letsgetstarted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardcardLetsgetstartedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Example: if only primaryCTA is missing, all eight earlier lookups succeed, and the break
      // happens at the last step with id = R.id.primaryCTA.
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

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardImageContainer;
      CardView cardImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardImageContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.primaryCTA;
      Button primaryCTA = ViewBindings.findChildViewById(rootView, id);
      if (primaryCTA == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root throws a
      // ClassCastException here.
      return new DashboardcardLetsgetstartedBinding((ConstraintLayout) rootView, balance,
          cardBalanceLabel, cardImage, cardImageContainer, description, guideLeft, guideRight, header,
          primaryCTA);
    }
    // id holds the ID whose lookup failed; getResourceName turns it into package:id/name form for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
