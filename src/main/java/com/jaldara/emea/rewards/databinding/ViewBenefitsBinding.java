/*
 * Wraps an inflated benefits layout whose root is a LinearLayoutCompat and holds references to six
 * required descendant views, so callers need no lookups of their own. The inflate overloads build
 * the view tree and pass it to bind. bind can also be called on a tree inflated elsewhere. The
 * constructor is private, so every instance comes from bind, and all references are final once it
 * returns.
 */
package com.jaldara.emea.rewards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.rewards.R;

public final class ViewBenefitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat availableForGold;

  @NonNull
  public final LinearLayoutCompat availableForGreen;

  @NonNull
  public final LinearLayoutCompat benefitDescription;

  @NonNull
  public final TextView benefitsTableGold;

  @NonNull
  public final TextView benefitsTableGreen;

  @NonNull
  public final TextView benefitsTableTitle;

  private ViewBenefitsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat availableForGold, @NonNull LinearLayoutCompat availableForGreen,
      @NonNull LinearLayoutCompat benefitDescription, @NonNull TextView benefitsTableGold,
      @NonNull TextView benefitsTableGreen, @NonNull TextView benefitsTableTitle) {
    this.rootView = rootView;
    this.availableForGold = availableForGold;
    this.availableForGreen = availableForGreen;
    this.benefitDescription = benefitDescription;
    this.benefitsTableGold = benefitsTableGold;
    this.benefitsTableGreen = benefitsTableGreen;
    this.benefitsTableTitle = benefitsTableTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout attributes are not turned into layout params until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the layout's own root rather than parent, while parent
    // still supplies layout params; attaching is then done by hand. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBenefitsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view in this
    // order that was not found. For example, if available_for_gold exists but available_for_green
    // does not, the error names available_for_green.
    missingId: {
      id = R.id.available_for_gold;
      LinearLayoutCompat availableForGold = ViewBindings.findChildViewById(rootView, id);
      if (availableForGold == null) {
        break missingId;
      }

      id = R.id.available_for_green;
      LinearLayoutCompat availableForGreen = ViewBindings.findChildViewById(rootView, id);
      if (availableForGreen == null) {
        break missingId;
      }

      id = R.id.benefit_description;
      LinearLayoutCompat benefitDescription = ViewBindings.findChildViewById(rootView, id);
      if (benefitDescription == null) {
        break missingId;
      }

      id = R.id.benefits_table_gold;
      TextView benefitsTableGold = ViewBindings.findChildViewById(rootView, id);
      if (benefitsTableGold == null) {
        break missingId;
      }

      id = R.id.benefits_table_green;
      TextView benefitsTableGreen = ViewBindings.findChildViewById(rootView, id);
      if (benefitsTableGreen == null) {
        break missingId;
      }

      id = R.id.benefits_table_title;
      TextView benefitsTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitsTableTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ViewBenefitsBinding((LinearLayoutCompat) rootView, availableForGold,
          availableForGreen, benefitDescription, benefitsTableGold, benefitsTableGreen,
          benefitsTableTitle);
    }
    // Reached only through a break; the numeric id is turned into its resource name to make the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
