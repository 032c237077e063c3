/*
 * Wraps the dialog_map_search layout: a search box with a clear button, a suggestions header and
 * divider, a suggestion list, a spinner and a no-results image and text, all reachable as typed
 * fields. Both inflate overloads inflate the layout and hand the root to bind. bind finds every
 * required child under the root and throws NullPointerException naming the first one it cannot
 * find. The header divider is held as its own DividerBinding rather than a plain view, so its
 * inner views are reached through that nested binding.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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

public final class DialogMapSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearSearchButton;

  /**
   * This holds a nested binding, not a view; the divider's root view is reached through its
   * getRoot.
   */
  @NonNull
  public final DividerBinding headerDivider;

  @NonNull
  public final ImageView noSuggestionsFoundImage;

  @NonNull
  public final TextView noSuggestionsFoundText;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final EditText searchTermInput;

  @NonNull
  public final RecyclerView suggestedPlacesList;

  @NonNull
  public final TextView suggestionsHeader;

  private DialogMapSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clearSearchButton, @NonNull DividerBinding headerDivider,
      @NonNull ImageView noSuggestionsFoundImage, @NonNull TextView noSuggestionsFoundText,
      @NonNull ProgressBar progressSpinner, @NonNull EditText searchTermInput,
      @NonNull RecyclerView suggestedPlacesList, @NonNull TextView suggestionsHeader) {
    this.rootView = rootView;
    this.clearSearchButton = clearSearchButton;
    this.headerDivider = headerDivider;
    this.noSuggestionsFoundImage = noSuggestionsFoundImage;
    this.noSuggestionsFoundText = noSuggestionsFoundText;
    this.progressSpinner = progressSpinner;
    this.searchTermInput = searchTermInput;
    this.suggestedPlacesList = suggestedPlacesList;
    this.suggestionsHeader = suggestionsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned root is the layout's own root. A non-null
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_map_search, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error message below.
    int id;
    // Lookups run in declaration order, clearSearchButton first. If both clearSearchButton and
    // suggestionsHeader are missing, the message names clearSearchButton, because the first failed
    // check breaks out before id moves on.
    missingId: {
      id = R.id.clearSearchButton;
      ImageButton clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      // The divider is found as a plain View because it is wrapped by DividerBinding.bind next,
      // not used directly.
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }
      // Binding of the included divider's own children is delegated here, after its root is known
      // to exist.
      DividerBinding binding_headerDivider = DividerBinding.bind(headerDivider);

      id = R.id.noSuggestionsFoundImage;
      ImageView noSuggestionsFoundImage = ViewBindings.findChildViewById(rootView, id);
      if (noSuggestionsFoundImage == null) {
        break missingId;
      }

      id = R.id.noSuggestionsFoundText;
      TextView noSuggestionsFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noSuggestionsFoundText == null) {
        break missingId;
      }

      id = R.id.progressSpinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.searchTermInput;
      EditText searchTermInput = ViewBindings.findChildViewById(rootView, id);
      if (searchTermInput == null) {
        break missingId;
      }

      id = R.id.suggestedPlacesList;
      RecyclerView suggestedPlacesList = ViewBindings.findChildViewById(rootView, id);
      if (suggestedPlacesList == null) {
        break missingId;
      }

      id = R.id.suggestionsHeader;
      TextView suggestionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsHeader == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several parameters share
      // a type (two TextViews), so a swap would still compile.
      return new DialogMapSearchBinding((ConstraintLayout) rootView, clearSearchButton,
          binding_headerDivider, noSuggestionsFoundImage, noSuggestionsFoundText, progressSpinner,
          searchTermInput, suggestedPlacesList, suggestionsHeader);
    }
    // getResourceName gives a name in package:type/entry form, which makes the message readable
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
