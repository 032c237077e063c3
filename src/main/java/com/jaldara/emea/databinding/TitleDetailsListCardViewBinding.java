/*
 * Binds a card whose LinearLayout root holds a header TextView and three TitleDetailsItem rows,
 * exposing each as a final field. Callers either inflate the card layout, optionally adding it to
 * a parent, or pass an already inflated root to bind. Both paths end in bind, which looks up the
 * four children in order and fails on the first one that is absent.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;
import com.jaldara.emea.ui.base.TitleDetailsItem;

public final class TitleDetailsListCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  /**
   * The three item fields share the TitleDetailsItem type. A view with one of these ids but of
   * another class makes bind fail with ClassCastException at the assignment, not with the
   * missing-view message.
   */
  @NonNull
  public final TitleDetailsItem titleDetailsFirstItem;

  @NonNull
  public final TitleDetailsItem titleDetailsSecondItem;

  @NonNull
  public final TitleDetailsItem titleDetailsThirdItem;

  private TitleDetailsListCardViewBinding(@NonNull LinearLayout rootView, @NonNull TextView header,
      @NonNull TitleDetailsItem titleDetailsFirstItem,
      @NonNull TitleDetailsItem titleDetailsSecondItem,
      @NonNull TitleDetailsItem titleDetailsThirdItem) {
    this.rootView = rootView;
    this.header = header;
    this.titleDetailsFirstItem = titleDetailsFirstItem;
    this.titleDetailsSecondItem = titleDetailsSecondItem;
    this.titleDetailsThirdItem = titleDetailsThirdItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleDetailsListCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleDetailsListCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card's root rather than parent. parent
    // must be non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.title_details_list_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleDetailsListCardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title_details_first_item;
      // The rows are looked up after the header and in first, second, third order, so the first
      // absent id in that sequence is the one reported.
      TitleDetailsItem titleDetailsFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (titleDetailsFirstItem == null) {
        break missingId;
      }

      id = R.id.title_details_second_item;
      TitleDetailsItem titleDetailsSecondItem = ViewBindings.findChildViewById(rootView, id);
      if (titleDetailsSecondItem == null) {
        break missingId;
      }

      id = R.id.title_details_third_item;
      TitleDetailsItem titleDetailsThirdItem = ViewBindings.findChildViewById(rootView, id);
      if (titleDetailsThirdItem == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast fails if the layout's root is not a
      // LinearLayout.
      return new TitleDetailsListCardViewBinding((LinearLayout) rootView, header,
          titleDetailsFirstItem, titleDetailsSecondItem, titleDetailsThirdItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name of the id left in id by the failing step.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
