/*
 * Gives typed, non-null access to the views of the fragment_add_creditcard layout, whose root is a
 * NestedScrollView. inflate creates the tree and hands its root to bind. bind resolves sixteen
 * children by id in a fixed order, stops at the first one missing and throws with that id's
 * resource name, and otherwise passes all of them to the private constructor. The billing address
 * section is not kept as a raw view but wrapped in its own AddressDialogBodyBinding, so callers
 * reach its fields through that nested binding.
 */
package com.jaldara.emea.payments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jaldara.emea.databinding.AddressDialogBodyBinding;
import com.jaldara.emea.payments.R;
import com.jaldara.emea.payments.addcard.creditcard.ExpirationDateEditText;
import com.jaldara.emea.ui.widgets.CustomTextInputLayout;
import com.jaldara.emea.ui.widgets.secure.SecureConstraintLayout;

public final class FragmentAddCreditcardBinding implements ViewBinding {
  /**
   * The scroll view at the top of the inflated tree, returned by getRoot; it is a different view
   * from the public root field.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputEditText addCreditCardCvv;

  @NonNull
  public final CustomTextInputLayout addCreditcardCardNumberLayout;

  @NonNull
  public final CustomTextInputLayout addCreditcardCvvLayout;

  @NonNull
  public final CustomTextInputLayout addCreditcardExpirationdateLayout;

  @NonNull
  public final ImageView addCreditcardImage;

  @NonNull
  public final CustomTextInputLayout addCreditcardNameOnCardLayout;

  @NonNull
  public final ImageView ccScannerImage;

  @NonNull
  public final TextInputEditText creditcardHolderName;

  @NonNull
  public final TextInputEditText editableCardCardNumber;

  @NonNull
  public final LinearLayout expirationCvvBlock;

  @NonNull
  public final ExpirationDateEditText expirationDate;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView paymentMethodBillingAddress;

  /**
   * Found by the id named root below the scroll view, so it is not the object that getRoot
   * returns.
   */
  @NonNull
  public final SecureConstraintLayout root;

  /**
   * Holds the binding built over the included billing address view rather than the view itself.
   */
  @NonNull
  public final AddressDialogBodyBinding singleBillingAddressContainer;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentAddCreditcardBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText addCreditCardCvv,
      @NonNull CustomTextInputLayout addCreditcardCardNumberLayout,
      @NonNull CustomTextInputLayout addCreditcardCvvLayout,
      @NonNull CustomTextInputLayout addCreditcardExpirationdateLayout,
      @NonNull ImageView addCreditcardImage,
      @NonNull CustomTextInputLayout addCreditcardNameOnCardLayout, @NonNull ImageView ccScannerImage,
      @NonNull TextInputEditText creditcardHolderName,
      @NonNull TextInputEditText editableCardCardNumber, @NonNull LinearLayout expirationCvvBlock,
      @NonNull ExpirationDateEditText expirationDate, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TextView paymentMethodBillingAddress,
      @NonNull SecureConstraintLayout root, @NonNull AddressDialogBodyBinding singleBillingAddressContainer) {
    this.rootView = rootView;
    this.addCreditCardCvv = addCreditCardCvv;
    this.addCreditcardCardNumberLayout = addCreditcardCardNumberLayout;
    this.addCreditcardCvvLayout = addCreditcardCvvLayout;
    this.addCreditcardExpirationdateLayout = addCreditcardExpirationdateLayout;
    this.addCreditcardImage = addCreditcardImage;
    this.addCreditcardNameOnCardLayout = addCreditcardNameOnCardLayout;
    this.ccScannerImage = ccScannerImage;
    this.creditcardHolderName = creditcardHolderName;
    this.editableCardCardNumber = editableCardCardNumber;
    this.expirationCvvBlock = expirationCvvBlock;
    this.expirationDate = expirationDate;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.paymentMethodBillingAddress = paymentMethodBillingAddress;
    this.root = root;
    this.singleBillingAddressContainer = singleBillingAddressContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCreditcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCreditcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters for the root; the view is
    // attached afterwards only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_creditcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id into id before searching, so whichever check breaks out, id already
   * holds the failing id and the code after the block can report it without knowing which check
   * failed.
   */
  @NonNull
  public static FragmentAddCreditcardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.add_credit_card_cvv;
      // findChildViewById returns a generic type that is cast on assignment, so a view of the
      // wrong class under an expected id fails with ClassCastException rather than the
      // missing-view exception.
      TextInputEditText addCreditCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (addCreditCardCvv == null) {
        break missingId;
      }

      id = R.id.add_creditcard_card_number_layout;
      CustomTextInputLayout addCreditcardCardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCreditcardCardNumberLayout == null) {
        break missingId;
      }

      id = R.id.add_creditcard_cvv_layout;
      CustomTextInputLayout addCreditcardCvvLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCreditcardCvvLayout == null) {
        break missingId;
      }

      id = R.id.add_creditcard_expirationdate_layout;
      CustomTextInputLayout addCreditcardExpirationdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCreditcardExpirationdateLayout == null) {
        break missingId;
      }

      id = R.id.add_creditcard_image;
      ImageView addCreditcardImage = ViewBindings.findChildViewById(rootView, id);
      if (addCreditcardImage == null) {
        break missingId;
      }

      id = R.id.add_creditcard_name_on_card_layout;
      CustomTextInputLayout addCreditcardNameOnCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCreditcardNameOnCardLayout == null) {
        break missingId;
      }

      id = R.id.cc_scanner_image;
      ImageView ccScannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ccScannerImage == null) {
        break missingId;
      }

      id = R.id.creditcard_holder_name;
      TextInputEditText creditcardHolderName = ViewBindings.findChildViewById(rootView, id);
      if (creditcardHolderName == null) {
        break missingId;
      }

      id = R.id.editable_card_card_number;
      TextInputEditText editableCardCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (editableCardCardNumber == null) {
        break missingId;
      }

      id = R.id.expiration_cvv_block;
      LinearLayout expirationCvvBlock = ViewBindings.findChildViewById(rootView, id);
      if (expirationCvvBlock == null) {
        break missingId;
      }

      id = R.id.expiration_date;
      ExpirationDateEditText expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      // The guidelines are required like any visible child; a layout without guideline_left fails
      // here.
      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.payment_method_billing_address;
      TextView paymentMethodBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodBillingAddress == null) {
        break missingId;
      }

      id = R.id.root;
      SecureConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.single_billing_address_container;
      // Kept as a plain View because it only carries the nested binding built on the next line.
      View singleBillingAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleBillingAddressContainer == null) {
        break missingId;
      }
      // The nested bind runs only after every lookup in this method has passed, and only its
      // result is stored, so callers never hold the container view directly.
      AddressDialogBodyBinding binding_singleBillingAddressContainer = AddressDialogBodyBinding.bind(singleBillingAddressContainer);

      // rootView is cast to NestedScrollView only here, after all lookups, so a layout with
      // another root type fails with ClassCastException at this point.
      return new FragmentAddCreditcardBinding((NestedScrollView) rootView, addCreditCardCvv,
          addCreditcardCardNumberLayout, addCreditcardCvvLayout, addCreditcardExpirationdateLayout,
          addCreditcardImage, addCreditcardNameOnCardLayout, ccScannerImage,
          creditcardHolderName, editableCardCardNumber, expirationCvvBlock, expirationDate,
          guidelineLeft, guidelineRight, paymentMethodBillingAddress, root,
          binding_singleBillingAddressContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name. If expiration_date
    // and guideline_left were both absent, only expiration_date would be reported, since it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
