/*
 * Binds the store-filter dialog layout R.layout.dialog_store_filters: apply and reset buttons, a
 * title, and a heading plus a RecyclerView each for amenities and for store hours. Inflation goes
 * through bind, which resolves all seven children by id and throws NullPointerException naming the
 * first one not found. Only after that does the private constructor keep the children in public
 * final fields beside the ConstraintLayout root.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class DialogStoreFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonApply;

  @NonNull
  public final Button buttonReset;

  /**
   * Only the RecyclerView is bound; no adapter or layout manager is attached here, so the list
   * shows nothing until one is supplied.
   */
  @NonNull
  public final RecyclerView filtersAmenitiesContent;

  @NonNull
  public final TextView filtersAmenitiesTitle;

  @NonNull
  public final RecyclerView filtersStoreHoursContent;

  @NonNull
  public final TextView filtersStoreHoursTitle;

  @NonNull
  public final TextView title;

  private DialogStoreFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonApply, @NonNull Button buttonReset,
      @NonNull RecyclerView filtersAmenitiesContent, @NonNull TextView filtersAmenitiesTitle,
      @NonNull RecyclerView filtersStoreHoursContent, @NonNull TextView filtersStoreHoursTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.buttonReset = buttonReset;
    this.filtersAmenitiesContent = filtersAmenitiesContent;
    this.filtersAmenitiesTitle = filtersAmenitiesTitle;
    this.filtersStoreHoursContent = filtersStoreHoursContent;
    this.filtersStoreHoursTitle = filtersStoreHoursTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoreFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so that the inflated root is returned, and attaches it manually
   * only when asked; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static DialogStoreFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_store_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoreFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // A null lookup breaks out of this block to the throw below, with id set to the view that was
    // not found.
    missingId: {
      id = R.id.button_apply;
      Button buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_reset;
      Button buttonReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonReset == null) {
        break missingId;
      }

      id = R.id.filters_amenities_content;
      RecyclerView filtersAmenitiesContent = ViewBindings.findChildViewById(rootView, id);
      if (filtersAmenitiesContent == null) {
        break missingId;
      }

      id = R.id.filters_amenities_title;
      TextView filtersAmenitiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (filtersAmenitiesTitle == null) {
        break missingId;
      }

      id = R.id.filters_store_hours_content;
      RecyclerView filtersStoreHoursContent = ViewBindings.findChildViewById(rootView, id);
      if (filtersStoreHoursContent == null) {
        break missingId;
      }

      id = R.id.filters_store_hours_title;
      TextView filtersStoreHoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (filtersStoreHoursTitle == null) {
        break missingId;
      }

      // The lookup searches only under rootView, so a view with the common id title in another
      // layout cannot match.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a layout whose root is not a ConstraintLayout
      // throws ClassCastException here.
      return new DialogStoreFiltersBinding((ConstraintLayout) rootView, buttonApply, buttonReset,
          filtersAmenitiesContent, filtersAmenitiesTitle, filtersStoreHoursContent,
          filtersStoreHoursTitle, title);
    }
    // Resolves the failing id to its resource name, so a missing reset button gives a message
    // ending in id/button_reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
