/*
 * Builds an object that holds one final reference to each required view of the pay_fragment
 * layout. inflate creates the layout without attaching it and hands the root to bind, attaching to
 * the parent afterwards only on request. bind takes fragmentContainer straight from the root and
 * finds thirteen other views by id in a fixed order. It throws a NullPointerException naming the
 * first id it cannot find, so a returned binding has no empty fields.
 */
package com.jaldara.emea.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.jaldara.emea.cards.R;
import com.jaldara.emea.ui.widgets.NonSwipeableViewPager;

public final class PayFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot and also stored in fragmentContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addCard;

  /**
   * Declared with the custom pager type, so the view under cardsViewPager must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final NonSwipeableViewPager cardsViewPager;

  /**
   * Refers to the same object as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout fragmentContainer;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineToolbarEnd;

  @NonNull
  public final Guideline guidelineToolbarStart;

  @NonNull
  public final Guideline guidelineUsernameEnd;

  @NonNull
  public final Guideline guidelineUsernameStart;

  @NonNull
  public final TextView starsCount;

  @NonNull
  public final ImageView starsIcon;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView userName;

  /**
   * Private, so bind is the only caller, and it has already rejected any null view before getting
   * here.
   */
  private PayFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addCard,
      @NonNull NonSwipeableViewPager cardsViewPager,
      @NonNull ConstraintLayout fragmentContainer, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineToolbarEnd,
      @NonNull Guideline guidelineToolbarStart, @NonNull Guideline guidelineUsernameEnd,
      @NonNull Guideline guidelineUsernameStart, @NonNull TextView starsCount,
      @NonNull ImageView starsIcon, @NonNull TabLayout tabs, @NonNull ConstraintLayout toolbar,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.cardsViewPager = cardsViewPager;
    this.fragmentContainer = fragmentContainer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineToolbarEnd = guidelineToolbarEnd;
    this.guidelineToolbarStart = guidelineToolbarStart;
    this.guidelineUsernameEnd = guidelineUsernameEnd;
    this.guidelineUsernameStart = guidelineUsernameStart;
    this.starsCount = starsCount;
    this.starsIcon = starsIcon;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.userName = userName;
  }

  /**
   * Gives the root as a ConstraintLayout instead of a bare View, sparing callers a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so no LayoutParams are built for the root from its own width and height
   * attributes; the caller attaches the view later.
   */
  @NonNull
  public static PayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent and
    // bind would search the wrong tree. The parent is still passed so the root gets matching
    // LayoutParams.
    View root = inflater.inflate(R.layout.pay_fragment, parent, false);
    // Attaching is done manually, so attachToParent true needs a non-null parent or the addView
    // call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout holding all thirteen ids below; anything
   * else ends in an exception.
   */
  @NonNull
  public static PayFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id sits outside the labeled block so that, after any break, it still holds the id of the
    // lookup that failed, ready for the error message.
    missingId: {
      id = R.id.add_card;
      // findChildViewById searches only the root's descendants and returns null when the id is
      // absent. Assigning the result inserts a cast to the declared type, which throws
      // ClassCastException for a view of the wrong class.
      ImageView addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.cardsViewPager;
      NonSwipeableViewPager cardsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cardsViewPager == null) {
        break missingId;
      }

      // Not found by id, because the view that carries this id is the root, which
      // findChildViewById does not search. The cast requires the root to be a ConstraintLayout.
      ConstraintLayout fragmentContainer = (ConstraintLayout) rootView;

      // The six guideline lookups run in order like the rest. If guideline_end and tabs were both
      // missing, only guideline_end would be reported, since the block exits at the first gap.
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_toolbar_end;
      Guideline guidelineToolbarEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineToolbarEnd == null) {
        break missingId;
      }

      id = R.id.guideline_toolbar_start;
      Guideline guidelineToolbarStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineToolbarStart == null) {
        break missingId;
      }

      id = R.id.guideline_username_end;
      Guideline guidelineUsernameEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineUsernameEnd == null) {
        break missingId;
      }

      id = R.id.guideline_username_start;
      Guideline guidelineUsernameStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineUsernameStart == null) {
        break missingId;
      }

      id = R.id.stars_count;
      TextView starsCount = ViewBindings.findChildViewById(rootView, id);
      if (starsCount == null) {
        break missingId;
      }

      id = R.id.stars_icon;
      ImageView starsIcon = ViewBindings.findChildViewById(rootView, id);
      if (starsIcon == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new PayFragmentBinding((ConstraintLayout) rootView, addCard, cardsViewPager,
          fragmentContainer, guidelineEnd, guidelineStart, guidelineToolbarEnd,
          guidelineToolbarStart, guidelineUsernameEnd, guidelineUsernameStart, starsCount,
          starsIcon, tabs, toolbar, userName);
    }
    // Only reached through a break, so id names the missing view. getResourceName expands it to
    // the full package:type/entry name, so the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
