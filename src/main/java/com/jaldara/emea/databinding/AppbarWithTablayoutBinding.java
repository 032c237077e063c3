/*
 * Wraps the appbar_with_tablayout layout, a lone TabLayout, so the root and resultTabs are one
 * view; inflate builds it from the layout resource and hands it to bind, which only casts it.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.jaldara.emea.R;

public final class AppbarWithTablayoutBinding implements ViewBinding {
  @NonNull
  private final TabLayout rootView;

  @NonNull
  public final TabLayout resultTabs;

  private AppbarWithTablayoutBinding(@NonNull TabLayout rootView, @NonNull TabLayout resultTabs) {
    this.rootView = rootView;
    this.resultTabs = resultTabs;
  }

  @Override
  @NonNull
  public TabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarWithTablayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarWithTablayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appbar_with_tablayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarWithTablayoutBinding bind(@NonNull View rootView) {
    // bind performs no lookups, so this explicit check is what rejects a null root; a null cast
    // would otherwise pass silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    TabLayout resultTabs = (TabLayout) rootView;

    return new AppbarWithTablayoutBinding((TabLayout) rootView, resultTabs);
  }
}
