/*
 * Gives typed access to the views of the fragment_passcode layout: ten digit Buttons, an
 * ImageButton, a plain View, four ImageViews, two TextViews, a TableLayout and an EditText. Both
 * inflate overloads inflate the layout and pass its root to bind, which finds all twenty children
 * by ID and only then casts the root to ConstraintLayout. The first missing child aborts binding
 * with a NullPointerException naming its resource. The root has no public field of its own, so
 * callers reach it through getRoot().
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class FragmentPasscodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so any TextView subclass with the ID btn_forgot_passcode satisfies bind.
   */
  @NonNull
  public final TextView btnForgotPasscode;

  @NonNull
  public final Button btnNumpad0;

  @NonNull
  public final Button btnNumpad1;

  @NonNull
  public final Button btnNumpad2;

  @NonNull
  public final Button btnNumpad3;

  @NonNull
  public final Button btnNumpad4;

  @NonNull
  public final Button btnNumpad5;

  @NonNull
  public final Button btnNumpad6;

  @NonNull
  public final Button btnNumpad7;

  @NonNull
  public final Button btnNumpad8;

  @NonNull
  public final Button btnNumpad9;

  @NonNull
  public final ImageButton btnNumpadBack;

  /**
   * Declared as plain View, so bind only checks that a view with this ID exists; callers must cast
   * before using a subclass API.
   */
  @NonNull
  public final View btnNumpadCustom;

  /**
   * Fields and parameters follow the alphabetical order of their names, so the four code
   * ImageViews come as four, one, three, two; pick them by name, not by position, when digit order
   * matters.
   */
  @NonNull
  public final ImageView fragmentPasscodeCodeFour;

  @NonNull
  public final ImageView fragmentPasscodeCodeOne;

  @NonNull
  public final ImageView fragmentPasscodeCodeThree;

  @NonNull
  public final ImageView fragmentPasscodeCodeTwo;

  @NonNull
  public final TextView fragmentPasscodeTitle;

  @NonNull
  public final TableLayout numpadContainer;

  @NonNull
  public final EditText passcodeInput;

  /**
   * Private, so bind is the only way to create an instance. Ten Buttons sit next to each other
   * here, so swapping two arguments would compile and silently bind the wrong key.
   */
  private FragmentPasscodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnForgotPasscode, @NonNull Button btnNumpad0, @NonNull Button btnNumpad1,
      @NonNull Button btnNumpad2, @NonNull Button btnNumpad3, @NonNull Button btnNumpad4,
      @NonNull Button btnNumpad5, @NonNull Button btnNumpad6, @NonNull Button btnNumpad7,
      @NonNull Button btnNumpad8, @NonNull Button btnNumpad9, @NonNull ImageButton btnNumpadBack,
      @NonNull View btnNumpadCustom, @NonNull ImageView fragmentPasscodeCodeFour,
      @NonNull ImageView fragmentPasscodeCodeOne, @NonNull ImageView fragmentPasscodeCodeThree,
      @NonNull ImageView fragmentPasscodeCodeTwo, @NonNull TextView fragmentPasscodeTitle,
      @NonNull TableLayout numpadContainer, @NonNull EditText passcodeInput) {
    this.rootView = rootView;
    this.btnForgotPasscode = btnForgotPasscode;
    this.btnNumpad0 = btnNumpad0;
    this.btnNumpad1 = btnNumpad1;
    this.btnNumpad2 = btnNumpad2;
    this.btnNumpad3 = btnNumpad3;
    this.btnNumpad4 = btnNumpad4;
    this.btnNumpad5 = btnNumpad5;
    this.btnNumpad6 = btnNumpad6;
    this.btnNumpad7 = btnNumpad7;
    this.btnNumpad8 = btnNumpad8;
    this.btnNumpad9 = btnNumpad9;
    this.btnNumpadBack = btnNumpadBack;
    this.btnNumpadCustom = btnNumpadCustom;
    this.fragmentPasscodeCodeFour = fragmentPasscodeCodeFour;
    this.fragmentPasscodeCodeOne = fragmentPasscodeCodeOne;
    this.fragmentPasscodeCodeThree = fragmentPasscodeCodeThree;
    this.fragmentPasscodeCodeTwo = fragmentPasscodeCodeTwo;
    this.fragmentPasscodeTitle = fragmentPasscodeTitle;
    this.numpadContainer = numpadContainer;
    this.passcodeInput = passcodeInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root is returned detached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand, so attachToParent true needs a
    // non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasscodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this labeled block with id still set to the
    // missing ID, and later lookups do not run.
    missingId: {
      id = R.id.btn_forgot_passcode;
      TextView btnForgotPasscode = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPasscode == null) {
        break missingId;
      }

      // Digit keys are checked one by one in numeric order; if btnNumpad0 and btnNumpad5 are both
      // missing, only btnNumpad0 is reported.
      id = R.id.btnNumpad0;
      Button btnNumpad0 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumpad0 == null) {
        break missingId;
      }

      id = R.id.btnNumpad1;
      Button btnNumpad1 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumpad1 == null) {
        break missingId;
      }

      id = R.id.btnNumpad2;
      Button btnNumpad2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumpad2 == null) {
        break missingId;
      }

      id = R.id.btnNumpad3;
      Button btnNumpad3 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumpad3 == null) {
        break missingId;
      }

      id = R.id.btnNumpad4;
      Button btnNumpad4 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumpad4 == null) {
        break missingId;
      }

      id = R.id.btnNumpad5;
      Button btnNumpad5 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumpad5 == null) {
        break missingId;
      }

      id = R.id.btnNumpad6;
      Button btnNumpad6 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumpad6 == null) {
        break missingId;
      }

      id = R.id.btnNumpad7;
      Button btnNumpad7 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumpad7 == null) {
        break missingId;
      }

      id = R.id.btnNumpad8;
      Button btnNumpad8 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumpad8 == null) {
        break missingId;
      }

      id = R.id.btnNumpad9;
      Button btnNumpad9 = ViewBindings.findChildViewById(rootView, id);
      if (btnNumpad9 == null) {
        break missingId;
      }

      id = R.id.btnNumpadBack;
      ImageButton btnNumpadBack = ViewBindings.findChildViewById(rootView, id);
      if (btnNumpadBack == null) {
        break missingId;
      }

      id = R.id.btnNumpadCustom;
      View btnNumpadCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnNumpadCustom == null) {
        break missingId;
      }

      id = R.id.fragment_passcode_code_four;
      ImageView fragmentPasscodeCodeFour = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPasscodeCodeFour == null) {
        break missingId;
      }

      id = R.id.fragment_passcode_code_one;
      ImageView fragmentPasscodeCodeOne = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPasscodeCodeOne == null) {
        break missingId;
      }

      id = R.id.fragment_passcode_code_three;
      ImageView fragmentPasscodeCodeThree = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPasscodeCodeThree == null) {
        break missingId;
      }

      id = R.id.fragment_passcode_code_two;
      ImageView fragmentPasscodeCodeTwo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPasscodeCodeTwo == null) {
        break missingId;
      }

      id = R.id.fragment_passcode_title;
      TextView fragmentPasscodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPasscodeTitle == null) {
        break missingId;
      }

      id = R.id.numpad_container;
      TableLayout numpadContainer = ViewBindings.findChildViewById(rootView, id);
      if (numpadContainer == null) {
        break missingId;
      }

      id = R.id.passcode_input;
      EditText passcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (passcodeInput == null) {
        break missingId;
      }

      // The root is cast only after all twenty lookups succeed, so a missing child is reported
      // before a root of the wrong type, which then throws ClassCastException.
      return new FragmentPasscodeBinding((ConstraintLayout) rootView, btnForgotPasscode, btnNumpad0,
          btnNumpad1, btnNumpad2, btnNumpad3, btnNumpad4, btnNumpad5, btnNumpad6, btnNumpad7,
          btnNumpad8, btnNumpad9, btnNumpadBack, btnNumpadCustom, fragmentPasscodeCodeFour,
          fragmentPasscodeCodeOne, fragmentPasscodeCodeThree, fragmentPasscodeCodeTwo,
          fragmentPasscodeTitle, numpadContainer, passcodeInput);
    }
    // getResourceName turns the failing numeric ID into its full name; e.g. if only passcode_input
    // is missing, nineteen checks pass and the message ends with package:id/passcode_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
