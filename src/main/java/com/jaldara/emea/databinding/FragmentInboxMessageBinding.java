/*
 * Binds fragment_inbox_message, pairing a MessageWebView with a ProgressBar under a FrameLayout
 * root. The inflate overloads create the tree and delegate to bind. bind resolves message_view,
 * then progress_bar. It throws a NullPointerException naming the first ID that is not found, so a
 * returned binding always has both views.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;
import com.urbanairship.messagecenter.webkit.MessageWebView;

/**
 * Binding for fragment_inbox_message, whose root is a FrameLayout.
 */
public final class FragmentInboxMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MessageWebView messageView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentInboxMessageBinding(@NonNull FrameLayout rootView,
      @NonNull MessageWebView messageView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_inbox_message, parent, false);
    // parent only lends layout params during inflation; the root is actually added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxMessageBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    missingId: {
      id = R.id.message_view;
      // The generic result is cast by this assignment, so a view of another type carrying this ID
      // throws ClassCastException.
      MessageWebView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when both children exist; the root is then cast to FrameLayout.
      return new FragmentInboxMessageBinding((FrameLayout) rootView, messageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
