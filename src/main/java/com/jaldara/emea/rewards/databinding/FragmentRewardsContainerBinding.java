/*
 * Binds the fragment_rewards_container layout, rooted at a ConstraintLayout, to its TabLayout, a
 * shadow View and a ViewPager, with the root also exposed as mainContent. bind resolves the three
 * children in order and throws NullPointerException naming the first missing id.
 */
package com.jaldara.emea.rewards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaldara.emea.rewards.R;

public final class FragmentRewardsContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final TabLayout tabs;

  /**
   * Typed as a plain View, so any view type with the toolbar_shadow id satisfies the binding.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final ViewPager viewpager;

  private FragmentRewardsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContent, @NonNull TabLayout tabs,
      @NonNull View toolbarShadow, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.tabs = tabs;
    this.toolbarShadow = toolbarShadow;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_rewards_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root directly rather than looked up, so it is never the missing view. The
      // cast fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      // For example, if tabs is found but viewpager is not, id ends as R.id.viewpager and only
      // that name appears in the exception.
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentRewardsContainerBinding((ConstraintLayout) rootView, mainContent, tabs,
          toolbarShadow, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
