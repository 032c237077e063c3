/*
 * Binds the views of the mop_bottomsheet_storelist layout to typed fields under a ConstraintLayout
 * root, including a RecyclerView, a Material TabLayout and a Toolbar. inflate yields a detached
 * root, optionally added to a parent. bind then looks up eight children by ID in a fixed order,
 * throwing a NullPointerException that names the first absent one. mopBottomSheetList is the root
 * itself rather than a child, so it always refers to the same object as getRoot.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class MopBottomsheetStorelistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmStore;

  @NonNull
  public final LinearLayout emptyFavourite;

  @NonNull
  public final ConstraintLayout header;

  /**
   * Same object as rootView; taken from the root in bind instead of looked up.
   */
  @NonNull
  public final ConstraintLayout mopBottomSheetList;

  @NonNull
  public final TextView openMap;

  @NonNull
  public final RecyclerView storesList;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private MopBottomsheetStorelistBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmStore, @NonNull LinearLayout emptyFavourite,
      @NonNull ConstraintLayout header, @NonNull ConstraintLayout mopBottomSheetList,
      @NonNull TextView openMap, @NonNull RecyclerView storesList, @NonNull TabLayout tabs,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.confirmStore = confirmStore;
    this.emptyFavourite = emptyFavourite;
    this.header = header;
    this.mopBottomSheetList = mopBottomSheetList;
    this.openMap = openMap;
    this.storesList = storesList;
    this.tabs = tabs;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MopBottomsheetStorelistBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MopBottomsheetStorelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the sheet's own root is returned; attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.mop_bottomsheet_storelist, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MopBottomsheetStorelistBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups follow field order, not layout order. For example, if both header and toolbar are
    // absent, the message names header.
    missingId: {
      id = R.id.confirm_store;
      Button confirmStore = ViewBindings.findChildViewById(rootView, id);
      if (confirmStore == null) {
        break missingId;
      }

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

      // Takes the root by cast, not by lookup, so id keeps header's value. A non-ConstraintLayout
      // root throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout mopBottomSheetList = (ConstraintLayout) rootView;

      id = R.id.openMap;
      TextView openMap = ViewBindings.findChildViewById(rootView, id);
      if (openMap == null) {
        break missingId;
      }

      id = R.id.stores_list;
      RecyclerView storesList = ViewBindings.findChildViewById(rootView, id);
      if (storesList == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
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

      return new MopBottomsheetStorelistBinding((ConstraintLayout) rootView, confirmStore,
          emptyFavourite, header, mopBottomSheetList, openMap, storesList, tabs, title, toolbar);
    }
    // id is the ID of the lookup that returned null; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
