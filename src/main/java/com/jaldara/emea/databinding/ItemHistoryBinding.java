/*
 * Holds typed references to the views of one history row inflated from the item_history layout, so
 * callers can reach them without repeated lookups. Both inflate overloads build the view tree and
 * then pass its root to bind. bind finds each of the twelve required children by ID in a fixed
 * order and binds the included divider through DividerBinding. It builds the instance only when
 * every child is present and throws otherwise. A binding's fields are final, so one instance stays
 * tied to one inflated tree.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.StarbucksStarView;

public final class ItemHistoryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier and the three Guideline fields are ConstraintLayout helpers that position other
   * children; they are still required, so a layout without any of them fails bind.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final ImageView detailArrowImage;

  /**
   * A nested binding for the included layout, not a plain view; its own views are reached through
   * this field.
   */
  @NonNull
  public final DividerBinding divider;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView historyItemAmount;

  @NonNull
  public final ImageView historyItemImage;

  @NonNull
  public final TextView historyItemSubtitle;

  @NonNull
  public final TextView historyItemTimestamp;

  @NonNull
  public final TextView historyItemTitle;

  @NonNull
  public final StarbucksStarView starView;

  private ItemHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierBottom,
      @NonNull ImageView detailArrowImage, @NonNull DividerBinding divider,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TextView historyItemAmount,
      @NonNull ImageView historyItemImage, @NonNull TextView historyItemSubtitle,
      @NonNull TextView historyItemTimestamp, @NonNull TextView historyItemTitle,
      @NonNull StarbucksStarView starView) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.detailArrowImage = detailArrowImage;
    this.divider = divider;
    this.guidelineCenter = guidelineCenter;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.historyItemAmount = historyItemAmount;
    this.historyItemImage = historyItemImage;
    this.historyItemSubtitle = historyItemSubtitle;
    this.historyItemTimestamp = historyItemTimestamp;
    this.historyItemTitle = historyItemTitle;
    this.starView = starView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; attaching happens afterwards
   * through addView, so bind always receives the inflated root itself. Passing attachToParent as
   * true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, and the first miss breaks out of this block, so id then
    // names the missing view. Because lookups run in declaration order, only the first missing
    // view is reported when several are absent.
    missingId: {
      id = R.id.barrier_bottom;
      // The generic lookup result is checked against the variable's type at this assignment, so a
      // view of another class under this ID throws ClassCastException here.
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.detail_arrow_image;
      ImageView detailArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (detailArrowImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Any exception from DividerBinding.bind ends this method before the remaining IDs are
      // checked.
      DividerBinding bindingDivider = DividerBinding.bind(divider);

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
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

      id = R.id.history_item_amount;
      TextView historyItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (historyItemAmount == null) {
        break missingId;
      }

      id = R.id.history_item_image;
      ImageView historyItemImage = ViewBindings.findChildViewById(rootView, id);
      if (historyItemImage == null) {
        break missingId;
      }

      id = R.id.history_item_subtitle;
      TextView historyItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (historyItemSubtitle == null) {
        break missingId;
      }

      id = R.id.history_item_timestamp;
      TextView historyItemTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (historyItemTimestamp == null) {
        break missingId;
      }

      id = R.id.history_item_title;
      TextView historyItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyItemTitle == null) {
        break missingId;
      }

      id = R.id.star_view;
      StarbucksStarView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a root of another type throws
      // ClassCastException at this point.
      return new ItemHistoryBinding((ConstraintLayout) rootView, barrierBottom, detailArrowImage,
          bindingDivider, guidelineCenter, guidelineLeft, guidelineRight, historyItemAmount,
          historyItemImage, historyItemSubtitle, historyItemTimestamp, historyItemTitle, starView);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form, so a missing history_item_title gives a message ending in
    // id/history_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
