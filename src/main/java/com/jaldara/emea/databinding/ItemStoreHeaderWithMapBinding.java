/*
 * Binds the item_store_header_with_map layout: a ConstraintLayout root containing a text view with
 * ID openMap, a TabLayout, a title text view and an AppCompat Toolbar. bind checks the four
 * children in the order openMap, result_tabs, title, toolbar and throws on the first one that is
 * absent. The inflate methods only build the tree and call bind.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.jaldara.emea.R;

public final class ItemStoreHeaderWithMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView openMap;

  @NonNull
  public final TabLayout resultTabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ItemStoreHeaderWithMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView openMap, @NonNull TabLayout resultTabs, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.openMap = openMap;
    this.resultTabs = resultTabs;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreHeaderWithMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreHeaderWithMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_store_header_with_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreHeaderWithMapBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.openMap;
      TextView openMap = ViewBindings.findChildViewById(rootView, id);
      if (openMap == null) {
        break missingId;
      }

      id = R.id.result_tabs;
      // The found view is returned as a TabLayout. If the view with this ID is of another type,
      // the assignment throws ClassCastException.
      TabLayout resultTabs = ViewBindings.findChildViewById(rootView, id);
      if (resultTabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar here is the AppCompat class imported above, not the platform class, so the view
      // under this ID must be of that type.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ItemStoreHeaderWithMapBinding((ConstraintLayout) rootView, openMap, resultTabs,
          title, toolbar);
    }
    // If every child except the toolbar is present, id equals R.id.toolbar here and the message
    // names the toolbar resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
