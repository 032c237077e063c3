/*
 * Holds typed references to the views of fragment_cards_no_card_yet, built by inflating that
 * layout or from an existing root. inflate always inflates without attaching, adds the root to the
 * parent only when asked, and then calls bind. bind looks up five children by id and throws with
 * the name of the first one that is missing. The root must be a CoordinatorLayout, and it is
 * exposed both through getRoot and as mainContent.
 */
package com.jaldara.emea.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.cards.R;

public final class FragmentCardsNoCardYetBinding implements ViewBinding {
  private final @NonNull CoordinatorLayout rootView;

  public final @NonNull TextView cardsMainDescription;

  public final @NonNull ImageView cardsMainImageStars;

  public final @NonNull Button cardsMainRegister;

  /**
   * Guidelines are invisible ConstraintLayout helpers that only position other views.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * The same object as rootView, because bind assigns the root to it instead of looking it up.
   */
  public final @NonNull CoordinatorLayout mainContent;

  private FragmentCardsNoCardYetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView cardsMainDescription, @NonNull ImageView cardsMainImageStars,
      @NonNull Button cardsMainRegister, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.cardsMainDescription = cardsMainDescription;
    this.cardsMainImageStars = cardsMainImageStars;
    this.cardsMainRegister = cardsMainRegister;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.mainContent = mainContent;
  }

  @Override
  public @NonNull CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout params are not resolved against a container.
   */
  public static @NonNull FragmentCardsNoCardYetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull FragmentCardsNoCardYetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, never by the inflater. A true flag with a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_cards_no_card_yet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull FragmentCardsNoCardYetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Lookups follow id-name order. If cards_main_register and guideline_left are both absent,
    // cards_main_register is reported because it comes first.
    missingId: {
      id = R.id.cards_main_description;
      TextView cardsMainDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardsMainDescription == null) {
        break missingId;
      }

      id = R.id.cards_main_image_stars;
      ImageView cardsMainImageStars = ViewBindings.findChildViewById(rootView, id);
      if (cardsMainImageStars == null) {
        break missingId;
      }

      id = R.id.cards_main_register;
      Button cardsMainRegister = ViewBindings.findChildViewById(rootView, id);
      if (cardsMainRegister == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      // mainContent needs no null check and can never be reported missing, since it is the root
      // itself. A root of another class fails here with ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      return new FragmentCardsNoCardYetBinding((CoordinatorLayout) rootView, cardsMainDescription,
          cardsMainImageStars, cardsMainRegister, guidelineLeft, guidelineRight, mainContent);
    }
    // id still holds the last value assigned, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
