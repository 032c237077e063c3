/*
 * Binds a small app bar whose RelativeLayout root is exposed both through getRoot and through a
 * second field, alongside two title text views. Inflation goes through bind, which takes the
 * container straight from the root and finds only the two text views by id, failing on the first
 * one missing.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class TwoLabelAppbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, so anything done through either field acts on one view.
   */
  @NonNull
  public final RelativeLayout mainFramelayoutTitle;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarTitleRightText;

  private TwoLabelAppbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainFramelayoutTitle, @NonNull TextView toolbarTitle,
      @NonNull TextView toolbarTitleRightText) {
    this.rootView = rootView;
    this.mainFramelayoutTitle = mainFramelayoutTitle;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleRightText = toolbarTitleRightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLabelAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoLabelAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the RelativeLayout root itself. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.two_label_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLabelAppbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the title container.
      RelativeLayout mainFramelayoutTitle = (RelativeLayout) rootView;

      // findChildViewById searches beneath the root, which is why the container is taken by cast.
      // That cast runs before id is first set, so a root of another type fails with
      // ClassCastException rather than reaching the message below.
      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitleRightText;
      TextView toolbarTitleRightText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleRightText == null) {
        break missingId;
      }

      // Reached only when both text views were found. The root and mainFramelayoutTitle arguments
      // are the same object.
      return new TwoLabelAppbarBinding((RelativeLayout) rootView, mainFramelayoutTitle, toolbarTitle,
          toolbarTitleRightText);
    }
    // When toolbarTitle is absent, the message names that id, because it is checked before
    // toolbarTitleRightText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
