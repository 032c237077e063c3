/*
 * Holds the four required views of the store_address layout under a ConstraintLayout root. The
 * inflate overloads inflate store_address and hand the root to bind. bind looks up street, city,
 * distance and the share icon in that order and stops at the first one missing. A binding exists
 * only once all four are found, and since the fields are final it never points at other views
 * later.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * A view binding of store_address.xml: street, city line, distance and the share icon.
 */
public final class StoreAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView city;

    @NonNull
    public final TextView distance;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final TextView street;

    private StoreAddressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView city,
            @NonNull TextView distance, @NonNull ImageView shareIcon, @NonNull TextView street) {
        this.rootView = rootView;
        this.city = city;
        this.distance = distance;
        this.shareIcon = shareIcon;
        this.street = street;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the add below does it when asked, so a true attachToParent
        // with a null parent fails there.
        View root = inflater.inflate(R.layout.store_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreAddressBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so the message after the block names the
        // first missing view. For example, a layout without distance reports distance even if the
        // share icon is missing too.
        missingId: {
            id = R.id.street;
            TextView street = ViewBindings.findChildViewById(rootView, id);
            if (street == null) {
                break missingId;
            }

            id = R.id.city;
            TextView city = ViewBindings.findChildViewById(rootView, id);
            if (city == null) {
                break missingId;
            }

            id = R.id.distance;
            TextView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }

            id = R.id.share_icon;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // ConstraintLayout.
            return new StoreAddressBinding((ConstraintLayout) rootView, city, distance, shareIcon,
                    street);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
