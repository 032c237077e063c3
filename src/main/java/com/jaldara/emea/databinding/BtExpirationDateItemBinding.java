/*
 * Wraps the bt_expiration_date_item layout, whose root is itself a TextView, so the binding needs
 * no child lookups. inflate builds that view and passes it to bind. bind checks the root for null
 * and casts it, and it exposes the same view as both the root and text1.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.R;

public final class BtExpirationDateItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private BtExpirationDateItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BtExpirationDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtExpirationDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bt_expiration_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtExpirationDateItemBinding bind(@NonNull View rootView) {
    // The parameter is marked non-null, but it is still checked at runtime, so a null view fails
    // here with a message naming rootView instead of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so text1 is the root cast to TextView. A root of any other type
    // throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new BtExpirationDateItemBinding((TextView) rootView, text1);
  }
}
