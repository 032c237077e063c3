/*
 * Holds the store_amenities layout: a ConstraintLayout root and the RecyclerView that lists
 * amenities. Both inflate overloads end in bind, which requires the RecyclerView to be present
 * under the root. If it is absent, bind throws a NullPointerException naming its resource, so a
 * returned binding always has both views.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * A view binding of store_amenities.xml: the list of the store's amenities.
 */
public final class StoreAmenitiesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView amenitiesContainer;

    private StoreAmenitiesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView amenitiesContainer) {
        this.rootView = rootView;
        this.amenitiesContainer = amenitiesContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreAmenitiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreAmenitiesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the root can take layout parameters from parent without
        // being added twice. The explicit add below needs a non-null parent.
        View root = inflater.inflate(R.layout.store_amenities, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreAmenitiesBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id set to the lookup that failed.
        missingId: {
            id = R.id.amenities_container;
            RecyclerView amenitiesContainer = ViewBindings.findChildViewById(rootView, id);
            if (amenitiesContainer == null) {
                break missingId;
            }

            // rootView is cast without a check, so binding a root of another type ends in
            // ClassCastException.
            return new StoreAmenitiesBinding((ConstraintLayout) rootView, amenitiesContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
