/*
 * Wraps the fragment_card_container layout, whose root is itself the container view, in a binding
 * object; inflate ends in bind, and bind casts the root to FrameLayout without searching any
 * children.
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

public final class FragmentCardContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private FragmentCardContainerBinding(@NonNull FrameLayout rootView,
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
  public static FragmentCardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardContainerBinding bind(@NonNull View rootView) {
    // No child lookup is made that would fail on a null root, so the null check is done explicitly
    // to throw with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flContainer and rootView are the same object; the cast throws ClassCastException for any
    // root that is not a FrameLayout.
    FrameLayout fl_container = (FrameLayout) rootView;

    return new FragmentCardContainerBinding((FrameLayout) rootView, fl_container);
  }
}
