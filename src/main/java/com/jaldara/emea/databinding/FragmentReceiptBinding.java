/*
 * Binds the receipt layout, whose ConstraintLayout root is exposed both through getRoot and as the
 * container field. Beside the root it holds date, title and star-count text views, a FrameLayout
 * for details, three Guidelines and a custom pricing view. inflate creates the tree and hands its
 * root to bind. bind casts the root, then resolves eight children by id in declaration order and
 * throws on the first one that is absent, so every field of a built binding is non-null.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.StarbucksPricingView;

public final class FragmentReceiptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final FrameLayout detailsContainer;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final StarbucksPricingView pricingView;

  @NonNull
  public final TextView starCountText;

  @NonNull
  public final TextView title;

  /**
   * container and rootView receive the same object, so code may use either reference to reach the
   * root layout.
   */
  private FragmentReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView date,
      @NonNull FrameLayout detailsContainer, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull StarbucksPricingView pricingView, @NonNull TextView starCountText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.date = date;
    this.detailsContainer = detailsContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.pricingView = pricingView;
    this.starCountText = starCountText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; attaching is done by hand only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptBinding bind(@NonNull View rootView) {
    int id;
    // The root doubles as the container field, and this cast runs before any lookup, so a root
    // that is not a ConstraintLayout fails with ClassCastException before any child is checked.
    ConstraintLayout container = (ConstraintLayout) rootView;
    // Lookups run in the order date, detailsContainer, three guidelines, pricingView,
    // star_count_text, title; only the first missing id is reported, because id is overwritten
    // before each search.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      FrameLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      // findChildViewById is generic, so its result is cast to the pricing view type on
      // assignment; a view with this id but of another class throws ClassCastException rather than
      // taking the missing-id path.
      id = R.id.pricingView;
      StarbucksPricingView pricingView = ViewBindings.findChildViewById(rootView, id);
      if (pricingView == null) {
        break missingId;
      }

      id = R.id.star_count_text;
      TextView starCountText = ViewBindings.findChildViewById(rootView, id);
      if (starCountText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentReceiptBinding((ConstraintLayout) rootView, container, date,
          detailsContainer, guidelineBottom, guidelineLeft, guidelineRight, pricingView,
          starCountText, title);
    }
    // For example, if the bottom guideline is absent, id still equals R.id.guideline_bottom and
    // the message ends in "id/guideline_bottom".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
