/*
 * Holds typed references to the views of the fragment_cards layout, built either by inflating that
 * layout or from a root that is already inflated. Both inflate overloads end in bind. bind finds
 * each required child by id and fails with the resource name of the first one that is absent. The
 * constructor runs only after every lookup has succeeded. The root must be a NestedScrollView,
 * because bind casts it to one once all children are found.
 */
package com.jaldara.emea.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.cards.PrimaryStarbucksCardView;
import com.jaldara.emea.cards.R;

public final class FragmentCardsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type so callers
   * get a NestedScrollView without a cast.
   */
  private final @NonNull NestedScrollView rootView;

  public final @NonNull View moreCardsDivider;

  public final @NonNull TextView moreCardsLabel;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references together.
   */
  public final @NonNull Group multiCardGroup;

  public final @NonNull RecyclerView multiCardRecyclerView;

  public final @NonNull PrimaryStarbucksCardView primaryStarbucksCardView;

  private FragmentCardsBinding(@NonNull NestedScrollView rootView,
      @NonNull View moreCardsDivider, @NonNull TextView moreCardsLabel,
      @NonNull Group multiCardGroup, @NonNull RecyclerView multiCardRecyclerView,
      @NonNull PrimaryStarbucksCardView primaryStarbucksCardView) {
    this.rootView = rootView;
    this.moreCardsDivider = moreCardsDivider;
    this.moreCardsLabel = moreCardsLabel;
    this.multiCardGroup = multiCardGroup;
    this.multiCardRecyclerView = multiCardRecyclerView;
    this.primaryStarbucksCardView = primaryStarbucksCardView;
  }

  @Override
  public @NonNull NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root's layout params are not resolved against any
   * container.
   */
  public static @NonNull FragmentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull FragmentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent is passed only so the root's layout params
    // are built for it. When attachToParent is true, parent must be non-null, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.fragment_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull FragmentCardsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Ids are checked in name order. If both moreCardsLabel and multiCardGroup are absent, the
    // message names moreCardsLabel, because it is checked first.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      id = R.id.moreCardsDivider;
      View moreCardsDivider = ViewBindings.findChildViewById(rootView, id);
      if (moreCardsDivider == null) {
        break missingId;
      }

      id = R.id.moreCardsLabel;
      // The generic result is cast to TextView on assignment. A view of another class under this
      // id therefore throws ClassCastException instead of breaking out of the block.
      TextView moreCardsLabel = ViewBindings.findChildViewById(rootView, id);
      if (moreCardsLabel == null) {
        break missingId;
      }

      id = R.id.multiCardGroup;
      Group multiCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiCardGroup == null) {
        break missingId;
      }

      id = R.id.multiCardRecyclerView;
      RecyclerView multiCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (multiCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.primaryStarbucksCardView;
      PrimaryStarbucksCardView primaryStarbucksCardView = ViewBindings.findChildViewById(rootView, id);
      if (primaryStarbucksCardView == null) {
        break missingId;
      }

      return new FragmentCardsBinding((NestedScrollView) rootView, moreCardsDivider, moreCardsLabel,
          multiCardGroup, multiCardRecyclerView, primaryStarbucksCardView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
