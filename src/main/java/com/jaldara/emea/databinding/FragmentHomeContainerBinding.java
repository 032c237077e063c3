/*
 * Wraps the inflated fragment_home_container layout in a ViewBinding whose only view field is the
 * root itself. Both inflate overloads build the view tree and pass it to bind. bind does no ID
 * lookup: it casts the root to FrameLayout and stores that one object as both rootView and
 * flContainer.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.R;

/**
 * Binding for fragment_home_container. The root is the child fragments' container,
     so flContainer and getRoot are the same object.
 */
public final class FragmentHomeContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private FragmentHomeContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home_container, parent, false);
    // The view is inflated unattached, with parent used only to create layout params, and is added
    // here afterwards; a true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeContainerBinding bind(@NonNull View rootView) {
    // A null view fails here with a named exception instead of failing at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a FrameLayout; since nothing is looked
    // up by ID, no missing-view error can occur.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new FragmentHomeContainerBinding((FrameLayout) rootView, flContainer);
  }
}
