/*
 * Wraps the bottomsheet_storelist layout, a ConstraintLayout that holds a header, a toolbar, a
 * title, result tabs, a store RecyclerView and a LinearLayout for the empty-favourites state.
 * Callers get a binding by inflating the layout or by passing an existing root to bind. bind
 * checks that each child ID is present and throws, naming the missing one, if any lookup fails.
 * The bottomSheetList field is the root view itself rather than a looked-up child.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.jaldara.emea.R;

public final class BottomsheetStorelistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object that getRoot returns, because bind assigns the root to it.
   */
  @NonNull
  public final ConstraintLayout bottomSheetList;

  @NonNull
  public final LinearLayout emptyFavourite;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TabLayout resultTabs;

  @NonNull
  public final RecyclerView storesList;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private BottomsheetStorelistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetList, @NonNull LinearLayout emptyFavourite,
      @NonNull ConstraintLayout header, @NonNull TabLayout resultTabs,
      @NonNull RecyclerView storesList, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomSheetList = bottomSheetList;
    this.emptyFavourite = emptyFavourite;
    this.header = header;
    this.resultTabs = resultTabs;
    this.storesList = storesList;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetStorelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetStorelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottomsheet_storelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetStorelistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup. If the root is not a ConstraintLayout, bind throws
      // ClassCastException instead of the missing-ID error.
      ConstraintLayout bottomSheetList = (ConstraintLayout) rootView;

      // The remaining six lookups run in order from empty_favourite to toolbar, and the first null
      // one stops the rest. For example, if stores_list is missing, id is R.id.stores_list at the
      // break, and title and toolbar are never searched.
      id = R.id.empty_favourite;
      LinearLayout emptyFavourite = ViewBindings.findChildViewById(rootView, id);
      if (emptyFavourite == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.result_tabs;
      TabLayout resultTabs = ViewBindings.findChildViewById(rootView, id);
      if (resultTabs == null) {
        break missingId;
      }

      id = R.id.stores_list;
      RecyclerView storesList = ViewBindings.findChildViewById(rootView, id);
      if (storesList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as bottomSheetList, so the two fields
      // always refer to the same view.
      return new BottomsheetStorelistBinding((ConstraintLayout) rootView, bottomSheetList,
          emptyFavourite, header, resultTabs, storesList, title, toolbar);
    }
    // getResourceName turns the failing ID into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
