/*
 * Binds the previous-order notice layout, whose root is a FrameLayout. Most children become typed
 * view fields. Two children, the divider and the rewards progress, are passed on to their own
 * binding classes, and the resulting nested bindings are stored instead of the views, so callers
 * reach their children through those objects. bind looks up children in alphabetical id order and
 * builds each nested binding as soon as its view is found, before the later lookups run. The
 * constructor is reached only when every lookup succeeds.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemMenuPreviousOrderNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView description;

  /**
   * Holds a nested binding for the divider rather than the view found by id.
   */
  @NonNull
  public final DividerBinding divider;

  @NonNull
  public final Button getDirectionsBtn;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final TextView pickUpLabel;

  @NonNull
  public final TextView pickUpValue;

  @NonNull
  public final TextView readyLabel;

  @NonNull
  public final Button receiptBtn;

  /**
   * Also a nested binding, created from the view found under R.id.rewards_progress.
   */
  @NonNull
  public final ViewRewardsProgressBinding rewardsProgress;

  @NonNull
  public final TextView title;

  private ItemMenuPreviousOrderNoticeBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardView, @NonNull TextView description, @NonNull DividerBinding divider,
      @NonNull Button getDirectionsBtn, @NonNull Guideline guidelineCenter,
      @NonNull TextView pickUpLabel, @NonNull TextView pickUpValue, @NonNull TextView readyLabel,
      @NonNull Button receiptBtn, @NonNull ViewRewardsProgressBinding rewardsProgress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.description = description;
    this.divider = divider;
    this.getDirectionsBtn = getDirectionsBtn;
    this.guidelineCenter = guidelineCenter;
    this.pickUpLabel = pickUpLabel;
    this.pickUpValue = pickUpValue;
    this.readyLabel = readyLabel;
    this.receiptBtn = receiptBtn;
    this.rewardsProgress = rewardsProgress;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuPreviousOrderNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuPreviousOrderNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, because attaching happens here
    // rather than inside the inflater.
    View root = inflater.inflate(R.layout.item_menu_previous_order_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuPreviousOrderNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as a plain View because it is not stored directly; it is only passed to
      // DividerBinding.bind on the next step.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The local gets a distinct name because divider already names the found view, and both are
      // alive in this block.
      DividerBinding divider_binding = DividerBinding.bind(divider);

      id = R.id.get_directions_btn;
      Button getDirectionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (getDirectionsBtn == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.pick_up_label;
      TextView pickUpLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickUpLabel == null) {
        break missingId;
      }

      id = R.id.pick_up_value;
      TextView pickUpValue = ViewBindings.findChildViewById(rootView, id);
      if (pickUpValue == null) {
        break missingId;
      }

      id = R.id.ready_label;
      TextView readyLabel = ViewBindings.findChildViewById(rootView, id);
      if (readyLabel == null) {
        break missingId;
      }

      // R.id.receipt_btn is the same constant the separator binding uses, since resource ids are
      // shared across layouts. Each binding searches only below its own root, so the two lookups
      // never see each other's views.
      id = R.id.receipt_btn;
      Button receiptBtn = ViewBindings.findChildViewById(rootView, id);
      if (receiptBtn == null) {
        break missingId;
      }

      id = R.id.rewards_progress;
      View rewardsProgress = ViewBindings.findChildViewById(rootView, id);
      if (rewardsProgress == null) {
        break missingId;
      }
      // Built immediately, like the divider binding, so its work happens before the title lookup
      // that follows.
      ViewRewardsProgressBinding rewardsProgress_binding = ViewRewardsProgressBinding.bind(rewardsProgress);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemMenuPreviousOrderNoticeBinding((FrameLayout) rootView, cardView, description,
          divider_binding, getDirectionsBtn, guidelineCenter, pickUpLabel, pickUpValue, readyLabel,
          receiptBtn, rewardsProgress_binding, title);
    }
    // The message names only the first missing id; nested bindings are never partly returned from
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
