/*
 * Holds the store_phone layout: a ConstraintLayout root and its required phone number TextView.
 * The inflate overloads inflate store_phone and pass the root to bind. bind either finds the phone
 * number view and builds the binding or throws a NullPointerException naming the missing id.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * A view binding of store_phone.xml: the store phone number row.
 */
public final class StorePhoneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView phoneNumber;

    private StorePhoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView phoneNumber) {
        this.rootView = rootView;
        this.phoneNumber = phoneNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorePhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root get the parent's layout
        // parameters; the add below then needs a non-null parent.
        View root = inflater.inflate(R.layout.store_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorePhoneBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the block by break keeps id for the message.
        missingId: {
            id = R.id.phone_number;
            TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            // rootView is cast unchecked, so a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new StorePhoneBinding((ConstraintLayout) rootView, phoneNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
