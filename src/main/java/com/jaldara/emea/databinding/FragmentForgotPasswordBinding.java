/*
 * Binds the fragment_forgot_password layout, whose root is a SecureConstraintLayout, into typed
 * non-null fields for a TextInputLayout, a TextInputEditText, a TextView and four guidelines. Both
 * inflate overloads inflate the layout and hand its root to bind. bind finds the children in a
 * fixed order and throws naming the first one that is absent. Otherwise it builds the instance
 * through the private constructor.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.secure.SecureConstraintLayout;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final SecureConstraintLayout rootView;

  /**
   * Found under the id etPassword; it and inputEmailAddressLayout are the layout's two Material
   * text input views, exposed for the caller to read or configure.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextInputLayout inputEmailAddressLayout;

  /**
   * Private, so instances come only from bind, which passes only views it actually found.
   */
  private FragmentForgotPasswordBinding(@NonNull SecureConstraintLayout rootView,
      @NonNull TextInputEditText etPassword, @NonNull TextView forgotPasswordText,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull TextInputLayout inputEmailAddressLayout) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.forgotPasswordText = forgotPasswordText;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.inputEmailAddressLayout = inputEmailAddressLayout;
  }

  @Override
  @NonNull
  public SecureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned for bind. A non-null parent is needed
    // whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw after this block with id naming that view. etPassword is
    // searched first, so it is the one reported if it is missing, even when other views are
    // missing too.
    missingId: {
      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.forgot_password_text;
      TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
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

      id = R.id.input_email_address_layout;
      TextInputLayout inputEmailAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailAddressLayout == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root that is not a SecureConstraintLayout
      // throws ClassCastException only when every child was found.
      return new FragmentForgotPasswordBinding((SecureConstraintLayout) rootView, etPassword,
          forgotPasswordText, guidelineBottom, guidelineLeft, guidelineRight, guidelineTop,
          inputEmailAddressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
