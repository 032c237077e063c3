/*
 * Gives typed access to the views of the dialog_confirm_password layout: a password input with its
 * text field, a forgot-password button and four guidelines. bind checks each child by ID in a
 * fixed order and builds the instance from the root, cast to ConstraintLayout, only when all are
 * found. The inflate overloads only create the view tree and pass its root to bind, so a layout
 * missing any of these views fails the same way on every path.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.emea.R;

public final class DialogConfirmPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Material wrapper around a text field. etPassword is found by its own ID rather than through
   * this layout, and both must exist.
   */
  @NonNull
  public final TextInputLayout customPasswordLayout;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final Button fragmentLoginButtonForgotPassword;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Private so the only way to get an instance is through bind, which guarantees every argument
   * was found.
   */
  private DialogConfirmPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout customPasswordLayout, @NonNull TextInputEditText etPassword,
      @NonNull Button fragmentLoginButtonForgotPassword, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop) {
    this.rootView = rootView;
    this.customPasswordLayout = customPasswordLayout;
    this.etPassword = etPassword;
    this.fragmentLoginButtonForgotPassword = fragmentLoginButtonForgotPassword;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_password, parent, false);
    // Adding the view here, rather than inside inflate, keeps the returned root as this layout's
    // own view. An attachToParent of true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmPasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Breaking out of this labelled block skips the constructor with id left at the first ID that
    // was not found. For example, if etPassword and guideline_top are both missing, the error
    // names etPassword.
    missingId: {
      id = R.id.custom_password_layout;
      TextInputLayout customPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (customPasswordLayout == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.fragment_login_button_forgot_password;
      Button fragmentLoginButtonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginButtonForgotPassword == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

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

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      return new DialogConfirmPasswordBinding((ConstraintLayout) rootView, customPasswordLayout,
          etPassword, fragmentLoginButtonForgotPassword, guidelineBottom, guidelineLeft,
          guidelineRight, guidelineTop);
    }
    // getResourceName gives the full resource name for the numeric ID, and the
    // NullPointerException carries it as its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
