/*
 * Wraps the appbar_subtitle_textview layout, which is a single TextView, so the root and
 * profileText are the same view; inflate builds it from the layout resource, and bind wraps it
 * without any lookups.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.R;

public final class AppbarSubtitleTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView profileText;

  private AppbarSubtitleTextviewBinding(@NonNull TextView rootView, @NonNull TextView profileText) {
    this.rootView = rootView;
    this.profileText = profileText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarSubtitleTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarSubtitleTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appbar_subtitle_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarSubtitleTextviewBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this check is what stops a null root; casting null succeeds, so
    // without it bind would return a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    TextView profileText = (TextView) rootView;

    return new AppbarSubtitleTextviewBinding((TextView) rootView, profileText);
  }
}
