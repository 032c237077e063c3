/*
 * Binds fragment_welcome_homepage, exposing an ImageView, two Buttons and three TextViews under a
 * ConstraintLayout root. The inflate overloads create the tree detached, optionally add it to a
 * parent, and delegate to bind. bind performs six ID lookups in declaration order and returns a
 * binding only when all succeed. The first failed lookup jumps out of the labeled block, and its
 * resource name goes into a NullPointerException.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * Binding for fragment_welcome_homepage, whose root is a ConstraintLayout.
 */
public final class FragmentWelcomeHomepageBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First view bind looks up, so its absence is reported before any other.
   */
  @NonNull
  public final ImageView homeLogo;

  /**
   * Typed as Button, so the element with login_button must be a Button or a subclass of it.
   */
  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button registerButton;

  /**
   * One of three TextViews looked up last, in the order free, order, redeem.
   */
  @NonNull
  public final TextView welcomeHomeItemFree;

  @NonNull
  public final TextView welcomeHomeItemOrder;

  @NonNull
  public final TextView welcomeHomeItemRedeem;

  private FragmentWelcomeHomepageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeLogo, @NonNull Button loginButton, @NonNull Button registerButton,
      @NonNull TextView welcomeHomeItemFree, @NonNull TextView welcomeHomeItemOrder,
      @NonNull TextView welcomeHomeItemRedeem) {
    this.rootView = rootView;
    this.homeLogo = homeLogo;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.welcomeHomeItemFree = welcomeHomeItemFree;
    this.welcomeHomeItemOrder = welcomeHomeItemOrder;
    this.welcomeHomeItemRedeem = welcomeHomeItemRedeem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_welcome_homepage, parent, false);
    // When the flag is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeHomepageBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // A break here carries the failed ID out in id; success returns from inside the block.
    missingId: {
      id = R.id.home_logo;
      ImageView homeLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeLogo == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // If both login_button and register_button are missing, only login_button is named, since
      // the method stops at the first miss.
      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.welcome_home_item_free;
      TextView welcomeHomeItemFree = ViewBindings.findChildViewById(rootView, id);
      if (welcomeHomeItemFree == null) {
        break missingId;
      }

      id = R.id.welcome_home_item_order;
      TextView welcomeHomeItemOrder = ViewBindings.findChildViewById(rootView, id);
      if (welcomeHomeItemOrder == null) {
        break missingId;
      }

      // If this is the only missing view, all five earlier lookups have already run before the
      // exception is thrown.
      id = R.id.welcome_home_item_redeem;
      TextView welcomeHomeItemRedeem = ViewBindings.findChildViewById(rootView, id);
      if (welcomeHomeItemRedeem == null) {
        break missingId;
      }

      // Arguments follow the constructor's declaration order, which here matches the lookup order.
      return new FragmentWelcomeHomepageBinding((ConstraintLayout) rootView, homeLogo, loginButton,
          registerButton, welcomeHomeItemFree, welcomeHomeItemOrder, welcomeHomeItemRedeem);
    }
    // getResourceName yields the full package:type/entry name of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
