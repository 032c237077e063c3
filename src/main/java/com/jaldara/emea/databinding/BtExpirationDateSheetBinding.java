/*
 * Wraps the bt_expiration_date_sheet layout, a LinearLayout holding a month GridView and a year
 * GridView. Callers get a binding by inflating the layout or by passing an existing root to bind.
 * The root is reused as the btExpirationDateSheet field, and bind looks up both grids by ID. If
 * either grid is missing, bind throws naming that grid instead of returning a partly filled
 * binding.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class BtExpirationDateSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout btExpirationDateSheet;

  @NonNull
  public final GridView btExpirationMonthGridView;

  @NonNull
  public final GridView btExpirationYearGridView;

  private BtExpirationDateSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btExpirationDateSheet, @NonNull GridView btExpirationMonthGridView,
      @NonNull GridView btExpirationYearGridView) {
    this.rootView = rootView;
    this.btExpirationDateSheet = btExpirationDateSheet;
    this.btExpirationMonthGridView = btExpirationMonthGridView;
    this.btExpirationYearGridView = btExpirationYearGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtExpirationDateSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtExpirationDateSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done by hand, so a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.bt_expiration_date_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtExpirationDateSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
      // before either grid is searched.
      LinearLayout btExpirationDateSheet = (LinearLayout) rootView;

      // The month grid is resolved before the year grid. If the month grid is present but the year
      // grid is not, id holds R.id.bt_expiration_year_grid_view when the break fires, and the
      // error names that view.
      id = R.id.bt_expiration_month_grid_view;
      GridView btExpirationMonthGridView = ViewBindings.findChildViewById(rootView, id);
      if (btExpirationMonthGridView == null) {
        break missingId;
      }

      id = R.id.bt_expiration_year_grid_view;
      GridView btExpirationYearGridView = ViewBindings.findChildViewById(rootView, id);
      if (btExpirationYearGridView == null) {
        break missingId;
      }

      return new BtExpirationDateSheetBinding((LinearLayout) rootView, btExpirationDateSheet,
          btExpirationMonthGridView, btExpirationYearGridView);
    }
    // This line is reached only through a break. It converts the last attempted ID into a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
