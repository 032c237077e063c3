/*
 * Gives typed access to the fragment_newhome layout, whose root is a MotionLayout with an appbar
 * view, a NestedScrollView, a LinearLayout and a DashboardCardContainer below it. inflate loads
 * the layout and passes the root to bind. bind finds each child in order, wraps the appbar view in
 * its own NewhomeAppbarBinding, and throws on the first view it cannot find.
 */
package com.jaldara.emea.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.home.R;
import com.jaldara.emea.home.dashboard.DashboardCardContainer;

public final class FragmentNewhomeBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Nested binding for the appbar view, built by NewhomeAppbarBinding.bind rather than exposed as
   * a raw View.
   */
  @NonNull
  public final NewhomeAppbarBinding appbar;

  @NonNull
  public final NestedScrollView dashboardScrollview;

  @NonNull
  public final LinearLayout dashboardScrollviewChild;

  @NonNull
  public final DashboardCardContainer homecardContainer;

  /**
   * Same object as rootView, given a public field alongside getRoot().
   */
  @NonNull
  public final MotionLayout root;

  private FragmentNewhomeBinding(@NonNull MotionLayout rootView,
      @NonNull NewhomeAppbarBinding appbar, @NonNull NestedScrollView dashboardScrollview,
      @NonNull LinearLayout dashboardScrollviewChild,
      @NonNull DashboardCardContainer homecardContainer, @NonNull MotionLayout root) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.dashboardScrollview = dashboardScrollview;
    this.dashboardScrollviewChild = dashboardScrollviewChild;
    this.homecardContainer = homecardContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewhomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewhomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the MotionLayout root that bind casts.
    // Attaching is done by addView below when asked.
    View root = inflater.inflate(R.layout.fragment_newhome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewhomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      // Fetched as a plain View, and its typing is left to NewhomeAppbarBinding.bind on the next
      // step.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception it throws comes ahead of a missing
      // scroll view or container.
      NewhomeAppbarBinding binding_appbar = NewhomeAppbarBinding.bind(appbar);

      id = R.id.dashboardScrollview;
      NestedScrollView dashboardScrollview = ViewBindings.findChildViewById(rootView, id);
      if (dashboardScrollview == null) {
        break missingId;
      }

      id = R.id.dashboardScrollviewChild;
      LinearLayout dashboardScrollviewChild = ViewBindings.findChildViewById(rootView, id);
      if (dashboardScrollviewChild == null) {
        break missingId;
      }

      id = R.id.homecard_container;
      DashboardCardContainer homecardContainer = ViewBindings.findChildViewById(rootView, id);
      if (homecardContainer == null) {
        break missingId;
      }

      // Cast without a lookup, so this field cannot be missing, only of the wrong type.
      MotionLayout root = (MotionLayout) rootView;

      return new FragmentNewhomeBinding((MotionLayout) rootView, binding_appbar, dashboardScrollview,
          dashboardScrollviewChild, homecardContainer, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
