/*
 * Binds the receipt layout by gathering fourteen required children into one object: the address,
 * card, discount, subtotal, tax and total texts, a dashed line view, a logo image and two
 * guidelines. inflate builds the tree and hands it to bind. bind searches below the root for each
 * child in alphabetical id order, and the first child it fails to find stops the process with a
 * NullPointerException naming that id. Only a complete set reaches the private constructor, so
 * callers can use every field without null checks.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class ItemMenuOrderReceiptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView discountsAmount;

  /**
   * Declared as a plain View, so a widget of any type carrying this id satisfies bind, and callers
   * get no type-specific methods through it.
   */
  @NonNull
  public final View discountsDashedLine;

  @NonNull
  public final TextView discountsLabel;

  /**
   * Guidelines are ConstraintLayout helper views. They are found by id like any other child, so
   * the layout must still contain both of them for bind to succeed.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView myCardLabel;

  @NonNull
  public final TextView subtotalAmount;

  @NonNull
  public final TextView subtotalLabel;

  @NonNull
  public final TextView taxAmount;

  @NonNull
  public final TextView taxLabel;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalLabel;

  private ItemMenuOrderReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressLabel, @NonNull TextView discountsAmount,
      @NonNull View discountsDashedLine, @NonNull TextView discountsLabel,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight, @NonNull ImageView logo,
      @NonNull TextView myCardLabel, @NonNull TextView subtotalAmount,
      @NonNull TextView subtotalLabel, @NonNull TextView taxAmount, @NonNull TextView taxLabel,
      @NonNull TextView totalAmount, @NonNull TextView totalLabel) {
    this.rootView = rootView;
    this.addressLabel = addressLabel;
    this.discountsAmount = discountsAmount;
    this.discountsDashedLine = discountsDashedLine;
    this.discountsLabel = discountsLabel;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.logo = logo;
    this.myCardLabel = myCardLabel;
    this.subtotalAmount = subtotalAmount;
    this.subtotalLabel = subtotalLabel;
    this.taxAmount = taxAmount;
    this.taxLabel = taxLabel;
    this.totalAmount = totalAmount;
    this.totalLabel = totalLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuOrderReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuOrderReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; when attachToParent is true it
    // must be non-null, or addView below fails.
    View root = inflater.inflate(R.layout.item_menu_order_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuOrderReceiptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters for the error reported. If both logo and tax_amount are missing, the break
    // happens at logo because it is checked first, and tax_amount is never looked up.
    missingId: {
      id = R.id.address_label;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.discounts_amount;
      TextView discountsAmount = ViewBindings.findChildViewById(rootView, id);
      if (discountsAmount == null) {
        break missingId;
      }

      id = R.id.discounts_dashed_line;
      View discountsDashedLine = ViewBindings.findChildViewById(rootView, id);
      if (discountsDashedLine == null) {
        break missingId;
      }

      id = R.id.discounts_label;
      TextView discountsLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountsLabel == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      // findChildViewById returns a generic view, and assigning it to Guideline casts it. A view
      // with this id but of another type therefore throws ClassCastException rather than failing
      // the null check.
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.my_card_label;
      TextView myCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (myCardLabel == null) {
        break missingId;
      }

      id = R.id.subtotal_amount;
      TextView subtotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (subtotalAmount == null) {
        break missingId;
      }

      id = R.id.subtotal_label;
      TextView subtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLabel == null) {
        break missingId;
      }

      id = R.id.tax_amount;
      TextView taxAmount = ViewBindings.findChildViewById(rootView, id);
      if (taxAmount == null) {
        break missingId;
      }

      id = R.id.tax_label;
      TextView taxLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      // This return is reached only after all fourteen checks pass. The root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemMenuOrderReceiptBinding((ConstraintLayout) rootView, addressLabel,
          discountsAmount, discountsDashedLine, discountsLabel, guidelineLeft, guidelineRight, logo,
          myCardLabel, subtotalAmount, subtotalLabel, taxAmount, taxLabel, totalAmount, totalLabel);
    }
    // id still holds the failing child's id, and getResourceName converts it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
