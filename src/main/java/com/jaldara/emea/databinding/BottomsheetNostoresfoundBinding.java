/*
 * Wraps the bottomsheet_nostoresfound layout, a ConstraintLayout holding three guidelines plus a
 * header and a body TextView. Callers get a binding either by inflating the layout through inflate
 * or by handing an existing view to bind. bind resolves all five children by ID before building
 * the binding, and it throws naming the first ID it cannot find. A binding that is returned
 * therefore always has every field set, and each field keeps the same view for the binding's
 * lifetime.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class BottomsheetNostoresfoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three guidelines are bound like any other child, so the layout must define all of them
   * even if callers never touch them.
   */
  @NonNull
  public final Guideline listSheetGuidelineLeft;

  @NonNull
  public final Guideline listSheetGuidelineRight;

  @NonNull
  public final Guideline listSheetGuidelineTop;

  @NonNull
  public final TextView txtNoFilterResultBody;

  @NonNull
  public final TextView txtNoFilterResultHeader;

  private BottomsheetNostoresfoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline listSheetGuidelineLeft, @NonNull Guideline listSheetGuidelineRight,
      @NonNull Guideline listSheetGuidelineTop, @NonNull TextView txtNoFilterResultBody,
      @NonNull TextView txtNoFilterResultHeader) {
    this.rootView = rootView;
    this.listSheetGuidelineLeft = listSheetGuidelineLeft;
    this.listSheetGuidelineRight = listSheetGuidelineRight;
    this.listSheetGuidelineTop = listSheetGuidelineTop;
    this.txtNoFilterResultBody = txtNoFilterResultBody;
    this.txtNoFilterResultHeader = txtNoFilterResultHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetNostoresfoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller is left to
    // add it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetNostoresfoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the parent's layout params
    // on the root. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.bottomsheet_nostoresfound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetNostoresfoundBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: left, right and top guidelines, then the body, then the
    // header. Only the first missing view is reported. For example, if both guidelines on the
    // sides exist but the top one does not, id is R.id.list_sheet_guideline_top when the break
    // fires, and the other two TextViews are never searched.
    missingId: {
      id = R.id.list_sheet_guideline_left;
      Guideline listSheetGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (listSheetGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.list_sheet_guideline_right;
      Guideline listSheetGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (listSheetGuidelineRight == null) {
        break missingId;
      }

      id = R.id.list_sheet_guideline_top;
      Guideline listSheetGuidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (listSheetGuidelineTop == null) {
        break missingId;
      }

      id = R.id.txt_no_filter_result_body;
      TextView txtNoFilterResultBody = ViewBindings.findChildViewById(rootView, id);
      if (txtNoFilterResultBody == null) {
        break missingId;
      }

      id = R.id.txt_no_filter_result_header;
      TextView txtNoFilterResultHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtNoFilterResultHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new BottomsheetNostoresfoundBinding((ConstraintLayout) rootView,
          listSheetGuidelineLeft, listSheetGuidelineRight, listSheetGuidelineTop,
          txtNoFilterResultBody, txtNoFilterResultHeader);
    }
    // getResourceName converts the last tried ID into a name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
