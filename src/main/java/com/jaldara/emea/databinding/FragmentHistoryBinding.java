/*
 * Binds the views of the fragment_history layout. inflate loads the layout detached and may add it
 * to a parent; bind then looks up each required child by id and returns a holder of typed
 * references. The first lookup that fails stops bind and throws with that id's resource name, so
 * the layout and this binding must keep the same ids and view types.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * Binding for fragment_history, whose root is a ConstraintLayout.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView historyDisclaimer;

  @NonNull
  public final ImageView noTransactionsImage;

  @NonNull
  public final TextView noTransactionsText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView historyDisclaimer, @NonNull ImageView noTransactionsImage,
      @NonNull TextView noTransactionsText, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.historyDisclaimer = historyDisclaimer;
    this.noTransactionsImage = noTransactionsImage;
    this.noTransactionsText = noTransactionsText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not generated against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // The layout was inflated without attaching and is added here, so bind always receives the
    // layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // Each break leaves id set to the view that was just looked up; the success path returns from
    // inside the block.
    missingId: {
      id = R.id.history_disclaimer;
      TextView historyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (historyDisclaimer == null) {
        break missingId;
      }

      id = R.id.no_transactions_image;
      ImageView noTransactionsImage = ViewBindings.findChildViewById(rootView, id);
      if (noTransactionsImage == null) {
        break missingId;
      }

      id = R.id.no_transactions_text;
      TextView noTransactionsText = ViewBindings.findChildViewById(rootView, id);
      if (noTransactionsText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, historyDisclaimer,
          noTransactionsImage, noTransactionsText, progressBar, recyclerView);
    }
    // getResourceName gives the package:type/entry form of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
