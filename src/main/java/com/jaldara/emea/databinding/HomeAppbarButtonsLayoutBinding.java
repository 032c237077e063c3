/*
 * Gives typed access to the views of the home app bar buttons layout, so callers need no repeated
 * id lookups. Both inflate methods end in bind, and callers with an already inflated view can call
 * bind directly. bind looks up five children by id and throws on the first one that is missing. It
 * then treats the root ConstraintLayout itself as the profile buttons wrapper.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

public final class HomeAppbarButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonHistory;

  @NonNull
  public final Button buttonInbox;

  @NonNull
  public final ImageView buttonSettings;

  @NonNull
  public final Button buttonSignIn;

  @NonNull
  public final ImageView inboxDot;

  /**
   * Same object as rootView, because bind takes it by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout profileButtonsWrapper;

  private HomeAppbarButtonsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonHistory, @NonNull Button buttonInbox,
      @NonNull ImageView buttonSettings, @NonNull Button buttonSignIn,
      @NonNull ImageView inboxDot, @NonNull ConstraintLayout profileButtonsWrapper) {
    this.rootView = rootView;
    this.buttonHistory = buttonHistory;
    this.buttonInbox = buttonInbox;
    this.buttonSettings = buttonSettings;
    this.buttonSignIn = buttonSignIn;
    this.inboxDot = inboxDot;
    this.profileButtonsWrapper = profileButtonsWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAppbarButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAppbarButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, which
    // bind needs. Attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.home_appbar_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAppbarButtonsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_history;
      Button buttonHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonHistory == null) {
        break missingId;
      }

      id = R.id.button_inbox;
      Button buttonInbox = ViewBindings.findChildViewById(rootView, id);
      if (buttonInbox == null) {
        break missingId;
      }

      id = R.id.button_settings;
      ImageView buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.button_sign_in;
      Button buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.inbox_dot;
      ImageView inboxDot = ViewBindings.findChildViewById(rootView, id);
      if (inboxDot == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by a cast instead; a
      // root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout profileButtonsWrapper = (ConstraintLayout) rootView;

      return new HomeAppbarButtonsLayoutBinding((ConstraintLayout) rootView, buttonHistory,
          buttonInbox, buttonSettings, buttonSignIn, inboxDot, profileButtonsWrapper);
    }
    // Reached only through a break, with id holding the first lookup that failed. For example, if
    // button_inbox is absent, id is R.id.button_inbox and the later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
