/*
 * Binds the fragment_order_receipt layout, whose root is itself a RecyclerView:
 * receiptRecyclerView and getRoot() return the same object, and bind does no child lookups.
 * Binding fails only on a null root, which is checked by hand, or on a root that is not a
 * RecyclerView, which throws ClassCastException at the cast.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jaldara.emea.R;

public final class FragmentOrderReceiptBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView receiptRecyclerView;

  private FragmentOrderReceiptBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView receiptRecyclerView) {
    this.rootView = rootView;
    this.receiptRecyclerView = receiptRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is inflated unattached and
    // then added with parent.addView.
    View root = inflater.inflate(R.layout.fragment_order_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderReceiptBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView receiptRecyclerView = (RecyclerView) rootView;

    return new FragmentOrderReceiptBinding((RecyclerView) rootView, receiptRecyclerView);
  }
}
