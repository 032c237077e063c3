/*
 * Binds the fragment_order_container layout, whose root is itself the single FrameLayout:
 * flContainer and getRoot() return the same object, and bind looks up no children. A root of
 * another type fails the cast in bind with ClassCastException.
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

public final class FragmentOrderContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private FragmentOrderContainerBinding(@NonNull FrameLayout rootView,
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
  public static FragmentOrderContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_order_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderContainerBinding bind(@NonNull View rootView) {
    // Checked by hand because @NonNull is not enforced at run time; a null root fails here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout flContainer = (FrameLayout) rootView;

    return new FragmentOrderContainerBinding((FrameLayout) rootView, flContainer);
  }
}
