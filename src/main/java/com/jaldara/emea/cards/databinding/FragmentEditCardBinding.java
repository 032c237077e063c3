/*
 * Holds typed references to the views of fragment_edit_card, including six included sub-layouts
 * that are exposed as their own bindings. inflate inflates the layout detached, adds it to the
 * parent only when asked, and calls bind. bind walks twelve ids in name order. For a plain view it
 * keeps the view it found. For an included root it passes the found view to
 * ItemEditCardBinding.bind or ItemEditCardNicknameBinding.bind and keeps the binding returned. The
 * first missing id ends the walk with a NullPointerException naming it, and the root must be a
 * NestedScrollView.
 */
package com.jaldara.emea.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.cards.R;
import com.jaldara.emea.databinding.ItemEditCardBinding;
import com.jaldara.emea.databinding.ItemEditCardNicknameBinding;

public final class FragmentEditCardBinding implements ViewBinding {
  private final @NonNull NestedScrollView rootView;

  public final @NonNull TextView cardBalance;

  public final @NonNull CardView cardContainer;

  public final @NonNull ImageView cardImage;

  /**
   * A nested binding rather than a view. The same type also backs editPaymentMethods, removeCard,
   * setPrimary and transferBalance, each wrapping a different included root.
   */
  public final @NonNull ItemEditCardBinding editAutoReload;

  /**
   * The only field of the nickname binding type, built from the edit_nickname root.
   */
  public final @NonNull ItemEditCardNicknameBinding editNickname;

  public final @NonNull ItemEditCardBinding editPaymentMethods;

  /**
   * Positions other views only and draws nothing.
   */
  @NonNull
  public final Guideline guidelineMiddle;

  public final @NonNull ProgressBar progressBar;

  public final @NonNull TextView refreshBalanceDate;

  public final @NonNull ItemEditCardBinding removeCard;

  public final @NonNull ItemEditCardBinding setPrimary;

  public final @NonNull ItemEditCardBinding transferBalance;

  private FragmentEditCardBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView cardBalance, @NonNull CardView cardContainer, @NonNull ImageView cardImage,
      @NonNull ItemEditCardBinding editAutoReload, @NonNull ItemEditCardNicknameBinding editNickname,
      @NonNull ItemEditCardBinding editPaymentMethods, @NonNull Guideline guidelineMiddle,
      @NonNull ProgressBar progressBar, @NonNull TextView refreshBalanceDate,
      @NonNull ItemEditCardBinding removeCard, @NonNull ItemEditCardBinding setPrimary,
      @NonNull ItemEditCardBinding transferBalance) {
    this.rootView = rootView;
    this.cardBalance = cardBalance;
    this.cardContainer = cardContainer;
    this.cardImage = cardImage;
    this.editAutoReload = editAutoReload;
    this.editNickname = editNickname;
    this.editPaymentMethods = editPaymentMethods;
    this.guidelineMiddle = guidelineMiddle;
    this.progressBar = progressBar;
    this.refreshBalanceDate = refreshBalanceDate;
    this.removeCard = removeCard;
    this.setPrimary = setPrimary;
    this.transferBalance = transferBalance;
  }

  /**
   * Narrows the return type to NestedScrollView so callers need no cast.
   */
  @Override
  public @NonNull NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout params are not resolved against any container.
   */
  public static @NonNull FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull FragmentEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand below. When attachToParent is true,
    // parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_edit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull FragmentEditCardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Ids are walked in name order. If progress_bar and remove_card are both missing, progress_bar
    // is reported because it is checked first.
    missingId: {
      // id is set before each lookup so the failure path below still knows which id was not found.
      id = R.id.card_balance;
      TextView cardBalance = ViewBindings.findChildViewById(rootView, id);
      if (cardBalance == null) {
        break missingId;
      }

      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.edit_auto_reload;
      // Included roots are found as a plain View, because the binding built from them is what this
      // class exposes. The null check covers only the include's root, not its children.
      View editAutoReload = ViewBindings.findChildViewById(rootView, id);
      if (editAutoReload == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found. Any exception it throws is not caught
      // here, so it escapes before the later ids are checked.
      ItemEditCardBinding binding_editAutoReload = ItemEditCardBinding.bind(editAutoReload);

      id = R.id.edit_nickname;
      View editNickname = ViewBindings.findChildViewById(rootView, id);
      if (editNickname == null) {
        break missingId;
      }
      ItemEditCardNicknameBinding binding_editNickname = ItemEditCardNicknameBinding.bind(editNickname);

      id = R.id.edit_payment_methods;
      View editPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (editPaymentMethods == null) {
        break missingId;
      }
      ItemEditCardBinding binding_editPaymentMethods = ItemEditCardBinding.bind(editPaymentMethods);

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh_balance_date;
      TextView refreshBalanceDate = ViewBindings.findChildViewById(rootView, id);
      if (refreshBalanceDate == null) {
        break missingId;
      }

      id = R.id.remove_card;
      View removeCard = ViewBindings.findChildViewById(rootView, id);
      if (removeCard == null) {
        break missingId;
      }
      ItemEditCardBinding binding_removeCard = ItemEditCardBinding.bind(removeCard);

      id = R.id.set_primary;
      View setPrimary = ViewBindings.findChildViewById(rootView, id);
      if (setPrimary == null) {
        break missingId;
      }
      ItemEditCardBinding binding_setPrimary = ItemEditCardBinding.bind(setPrimary);

      id = R.id.transfer_balance;
      View transferBalance = ViewBindings.findChildViewById(rootView, id);
      if (transferBalance == null) {
        break missingId;
      }
      ItemEditCardBinding binding_transferBalance = ItemEditCardBinding.bind(transferBalance);

      // Reached only after all twelve lookups and six nested binds succeed. The root cast comes
      // last, so a root of the wrong class is detected only once every child exists.
      return new FragmentEditCardBinding((NestedScrollView) rootView, cardBalance, cardContainer,
          cardImage, binding_editAutoReload, binding_editNickname, binding_editPaymentMethods,
          guidelineMiddle, progressBar, refreshBalanceDate, binding_removeCard, binding_setPrimary,
          binding_transferBalance);
    }
    // getResourceName gives the package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
