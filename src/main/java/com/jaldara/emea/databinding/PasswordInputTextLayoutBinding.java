/*
 * Holds typed references to the views of the password_input_text_layout layout, whose root must be
 * a ConstraintLayout. Callers either inflate the layout, which passes the new root to bind, or
 * call bind on a view tree they already have. bind looks up thirteen child views by ID and passes
 * them, with the root, to the private constructor, so every public field is set once and is never
 * null. If any child is absent, bind stops at the first missing ID in its lookup order and throws
 * a NullPointerException naming that resource.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.CustomTextInputLayout;

public final class PasswordInputTextLayoutBinding implements ViewBinding {
  /**
   * The root ConstraintLayout given to bind, returned unchanged by getRoot; unlike the public
   * fields, it is not found by an ID lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountCreateInputPasswordCheckCapital;

  @NonNull
  public final TextView accountCreateInputPasswordCheckEnglish;

  /**
   * Like every public field here, this is found under the root by its own ID, so it must be a
   * descendant of the root and cannot be the root itself.
   */
  @NonNull
  public final LinearLayout accountCreateInputPasswordCheckLayout;

  @NonNull
  public final TextView accountCreateInputPasswordCheckLength;

  @NonNull
  public final TextView accountCreateInputPasswordCheckLowerCase;

  @NonNull
  public final TextView accountCreateInputPasswordCheckNoDisallowed;

  @NonNull
  public final TextView accountCreateInputPasswordCheckNumber;

  @NonNull
  public final TextView accountCreateInputPasswordCheckSpecial;

  /**
   * The edit text and the CustomTextInputLayout below are bound separately by their own IDs, so
   * code can reach the text field directly without going through the layout.
   */
  @NonNull
  public final TextInputEditText inputPassword;

  @NonNull
  public final CustomTextInputLayout inputPasswordLayout;

  @NonNull
  public final ImageButton passwordToggleIcon;

  @NonNull
  public final ImageButton passwordWarningIcon;

  @NonNull
  public final TextView tvError;

  /**
   * Only bind calls this, and only after every lookup has succeeded; it just stores the
   * references, so no argument is checked again here.
   */
  private PasswordInputTextLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountCreateInputPasswordCheckCapital,
      @NonNull TextView accountCreateInputPasswordCheckEnglish,
      @NonNull LinearLayout accountCreateInputPasswordCheckLayout,
      @NonNull TextView accountCreateInputPasswordCheckLength,
      @NonNull TextView accountCreateInputPasswordCheckLowerCase,
      @NonNull TextView accountCreateInputPasswordCheckNoDisallowed,
      @NonNull TextView accountCreateInputPasswordCheckNumber,
      @NonNull TextView accountCreateInputPasswordCheckSpecial,
      @NonNull TextInputEditText inputPassword, @NonNull CustomTextInputLayout inputPasswordLayout,
      @NonNull ImageButton passwordToggleIcon, @NonNull ImageButton passwordWarningIcon,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.accountCreateInputPasswordCheckCapital = accountCreateInputPasswordCheckCapital;
    this.accountCreateInputPasswordCheckEnglish = accountCreateInputPasswordCheckEnglish;
    this.accountCreateInputPasswordCheckLayout = accountCreateInputPasswordCheckLayout;
    this.accountCreateInputPasswordCheckLength = accountCreateInputPasswordCheckLength;
    this.accountCreateInputPasswordCheckLowerCase = accountCreateInputPasswordCheckLowerCase;
    this.accountCreateInputPasswordCheckNoDisallowed = accountCreateInputPasswordCheckNoDisallowed;
    this.accountCreateInputPasswordCheckNumber = accountCreateInputPasswordCheckNumber;
    this.accountCreateInputPasswordCheckSpecial = accountCreateInputPasswordCheckSpecial;
    this.inputPassword = inputPassword;
    this.inputPasswordLayout = inputPasswordLayout;
    this.passwordToggleIcon = passwordToggleIcon;
    this.passwordWarningIcon = passwordWarningIcon;
    this.tvError = tvError;
  }

  /**
   * Declares ConstraintLayout instead of plain View, which narrows the ViewBinding return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no ViewGroup from which to build LayoutParams for the
   * root's layout_ attributes, so the returned root has none until it is added somewhere.
   */
  @NonNull
  public static PasswordInputTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true: passing parent still lets
   * the inflater create LayoutParams of the parent's type, and the explicit addView then attaches
   * the root. When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException after inflation.
   */
  @NonNull
  public static PasswordInputTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.password_input_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an ID is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Builds the binding only if all thirteen children are found under rootView; it works on any
   * view tree whose IDs match, not just one from inflate.
   */
  @NonNull
  public static PasswordInputTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path with a
    // single break, and id still holds the last ID tried, which is the missing one.
    missingId: {
      // Each step assigns id before the lookup so the error path can name it; if both
      // accountCreateInputPasswordCheckCapital and tvError were absent, only
      // account_create_input_password_check_capital would be reported, because lookups stop at the
      // first null.
      id = R.id.account_create_input_password_check_capital;
      TextView accountCreateInputPasswordCheckCapital = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateInputPasswordCheckCapital == null) {
        break missingId;
      }

      id = R.id.account_create_input_password_check_english;
      TextView accountCreateInputPasswordCheckEnglish = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateInputPasswordCheckEnglish == null) {
        break missingId;
      }

      id = R.id.account_create_input_password_check_layout;
      LinearLayout accountCreateInputPasswordCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateInputPasswordCheckLayout == null) {
        break missingId;
      }

      id = R.id.account_create_input_password_check_length;
      TextView accountCreateInputPasswordCheckLength = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateInputPasswordCheckLength == null) {
        break missingId;
      }

      id = R.id.account_create_input_password_check_lower_case;
      TextView accountCreateInputPasswordCheckLowerCase = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateInputPasswordCheckLowerCase == null) {
        break missingId;
      }

      id = R.id.account_create_input_password_check_no_disallowed;
      TextView accountCreateInputPasswordCheckNoDisallowed = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateInputPasswordCheckNoDisallowed == null) {
        break missingId;
      }

      id = R.id.account_create_input_password_check_number;
      TextView accountCreateInputPasswordCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateInputPasswordCheckNumber == null) {
        break missingId;
      }

      id = R.id.account_create_input_password_check_special;
      TextView accountCreateInputPasswordCheckSpecial = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateInputPasswordCheckSpecial == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputEditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.input_password_layout;
      CustomTextInputLayout inputPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordLayout == null) {
        break missingId;
      }

      id = R.id.password_toggle_icon;
      ImageButton passwordToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggleIcon == null) {
        break missingId;
      }

      id = R.id.password_warning_icon;
      ImageButton passwordWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordWarningIcon == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast here, after the
      // lookups, so a root of the wrong type fails with ClassCastException only once every child
      // has been found.
      return new PasswordInputTextLayoutBinding((ConstraintLayout) rootView,
          accountCreateInputPasswordCheckCapital, accountCreateInputPasswordCheckEnglish,
          accountCreateInputPasswordCheckLayout, accountCreateInputPasswordCheckLength,
          accountCreateInputPasswordCheckLowerCase, accountCreateInputPasswordCheckNoDisallowed,
          accountCreateInputPasswordCheckNumber, accountCreateInputPasswordCheckSpecial,
          inputPassword, inputPasswordLayout, passwordToggleIcon, passwordWarningIcon, tvError);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, such as a
    // name ending in id/tvError; the exception type is NullPointerException although nothing null
    // was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
