/*
 * Binds the fragment_rewards_and_offers layout, rooted at a CoordinatorLayout, to its app bar,
 * collapsing toolbar, toolbar, title text and RecyclerView. inflate produces the root and hands it
 * to bind, which resolves each id in turn and throws on the first one missing.
 */
package com.jaldara.emea.rewards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaldara.emea.rewards.R;

public final class FragmentRewardsAndOffersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The same object as the private root, so getRoot and this field both return the layout's top
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView recyclerTitle;

  @NonNull
  public final RecyclerView rewardsRv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private FragmentRewardsAndOffersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CoordinatorLayout mainContent,
      @NonNull TextView recyclerTitle, @NonNull RecyclerView rewardsRv, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.mainContent = mainContent;
    this.recyclerTitle = recyclerTitle;
    this.rewardsRv = rewardsRv;
    this.toolbar = toolbar;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsAndOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsAndOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root, not the parent.
    // Attachment, if asked for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rewards_and_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsAndOffersBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up so that a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // mainContent is the root itself, so it needs no lookup and cannot be reported missing. A
      // root that is not a CoordinatorLayout fails here with ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.recyclerTitle;
      TextView recyclerTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTitle == null) {
        break missingId;
      }

      // Example: with appbar and recyclerTitle present but rewards_rv absent, the block breaks
      // here with id still equal to R.id.rewards_rv, and the thrown message ends in id/rewards_rv.
      id = R.id.rewards_rv;
      RecyclerView rewardsRv = ViewBindings.findChildViewById(rootView, id);
      if (rewardsRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      return new FragmentRewardsAndOffersBinding((CoordinatorLayout) rootView, appbar,
          mainContent, recyclerTitle, rewardsRv, toolbar, toolbarCollapsing);
    }
    // Converts the recorded id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
