/*
 * Binds fragment_simplewebview, a FrameLayout holding a WebView and a ProgressBar. The inflate
 * path inflates detached, optionally adds the root to the parent, then calls bind. bind looks up
 * progress_bar before web_view and builds the binding only when both are present. Its structure
 * matches FragmentWebviewBinding; only the layout resource inflated differs.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * Binding for fragment_simplewebview,
     whose root is a FrameLayout; the WebView fills it with no scrolling parent.
 */
public final class FragmentSimplewebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private FragmentSimplewebviewBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimplewebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimplewebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_simplewebview, parent, false);
    // Attachment is a separate step after inflation; parent must be non-null when the flag is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimplewebviewBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // id tracks the current lookup so the error path below can name it.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // If both IDs are missing, the exception names progress_bar because it is checked first.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Constructor takes progressBar before webView, matching lookup order.
      return new FragmentSimplewebviewBinding((FrameLayout) rootView, progressBar, webView);
    }
    // Builds the message from the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
