/*
 * Binds the edit card nickname item: a Material text input, its CustomTextInputLayout wrapper and
 * an icon, all found by id, plus the root ConstraintLayout exposed as container. inflate inflates
 * the item layout, optionally attaches it to parent, then binds it. bind checks the ids in order,
 * casts the root between the second and third lookup, and throws a NullPointerException naming the
 * first missing id.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.CustomTextInputLayout;

public final class ItemEditCardNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText cardNickname;

  @NonNull
  public final CustomTextInputLayout cardNicknameLayout;

  /**
   * Same object as rootView; bind casts the root into this field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  private ItemEditCardNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText cardNickname, @NonNull CustomTextInputLayout cardNicknameLayout,
      @NonNull ConstraintLayout container, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.cardNickname = cardNickname;
    this.cardNicknameLayout = cardNicknameLayout;
    this.container = container;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditCardNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditCardNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item root itself; attaching is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_edit_card_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditCardNicknameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_nickname;
      // The edit text and its layout are looked up separately, each as a descendant of the root,
      // so neither lookup depends on where the edit text sits inside the layout.
      TextInputEditText cardNickname = ViewBindings.findChildViewById(rootView, id);
      if (cardNickname == null) {
        break missingId;
      }

      id = R.id.card_nickname_layout;
      CustomTextInputLayout cardNicknameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNicknameLayout == null) {
        break missingId;
      }

      // Runs after both text input lookups succeed, so a root that is not a ConstraintLayout fails
      // here with ClassCastException before icon is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as container.
      return new ItemEditCardNicknameBinding((ConstraintLayout) rootView, cardNickname,
          cardNicknameLayout, container, icon);
    }
    // For example, with card_nickname_layout absent, id is R.id.card_nickname_layout and icon is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
