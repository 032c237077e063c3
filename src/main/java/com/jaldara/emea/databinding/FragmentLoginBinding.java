/*
 * Binds fragment_login, whose root is SecureConstraintLayout, exposing two Material
 * TextInputLayout wrappers and a TextView. The inflate overloads build the tree and pass it to
 * bind. bind checks custom_password_layout, fragment_login_button_forgot_password and
 * input_email_address_layout in that order. Any missing ID ends in a NullPointerException carrying
 * its resource name, so a returned binding has all three views.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.secure.SecureConstraintLayout;

/**
 * Binding for fragment_login, whose root is a SecureConstraintLayout.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * getRoot returns this with its SecureConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final SecureConstraintLayout rootView;

  /**
   * Wrapper found by custom_password_layout, the first ID bind checks.
   */
  @NonNull
  public final TextInputLayout customPasswordLayout;

  /**
   * Typed as TextView, so the layout element may be a TextView or any subclass of it.
   */
  @NonNull
  public final TextView fragmentLoginButtonForgotPassword;

  @NonNull
  public final TextInputLayout inputEmailAddressLayout;

  private FragmentLoginBinding(@NonNull SecureConstraintLayout rootView,
      @NonNull TextInputLayout customPasswordLayout,
      @NonNull TextView fragmentLoginButtonForgotPassword,
      @NonNull TextInputLayout inputEmailAddressLayout) {
    this.rootView = rootView;
    this.customPasswordLayout = customPasswordLayout;
    this.fragmentLoginButtonForgotPassword = fragmentLoginButtonForgotPassword;
    this.inputEmailAddressLayout = inputEmailAddressLayout;
  }

  @Override
  @NonNull
  public SecureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // Each null lookup breaks out with id naming the view that was missing.
    missingId: {
      id = R.id.custom_password_layout;
      TextInputLayout customPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (customPasswordLayout == null) {
        break missingId;
      }

      id = R.id.fragment_login_button_forgot_password;
      TextView fragmentLoginButtonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginButtonForgotPassword == null) {
        break missingId;
      }

      id = R.id.input_email_address_layout;
      TextInputLayout inputEmailAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailAddressLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a SecureConstraintLayout,
      // even after all lookups pass.
      return new FragmentLoginBinding((SecureConstraintLayout) rootView, customPasswordLayout,
          fragmentLoginButtonForgotPassword, inputEmailAddressLayout);
    }
    // Converts the failed ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
