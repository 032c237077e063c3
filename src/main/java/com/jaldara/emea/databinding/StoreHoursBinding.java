/*
 * Holds the store_hours layout: a ConstraintLayout root and the LinearLayout that serves as the
 * opening-hours container. Both inflate overloads end in bind, which requires that container under
 * the root. If it is absent, bind throws a NullPointerException naming its resource, so a returned
 * binding always holds both views.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * A view binding of store_hours.xml: the container the day rows are added to.
 */
public final class StoreHoursBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout openingHoursContainer;

    private StoreHoursBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout openingHoursContainer) {
        this.rootView = rootView;
        this.openingHoursContainer = openingHoursContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreHoursBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreHoursBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added below only on request; a true attachToParent
        // with a null parent fails at that add.
        View root = inflater.inflate(R.layout.store_hours, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreHoursBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.opening_hours_container;
            LinearLayout openingHoursContainer = ViewBindings.findChildViewById(rootView, id);
            if (openingHoursContainer == null) {
                break missingId;
            }

            // The unchecked cast throws ClassCastException for a root of any other type.
            return new StoreHoursBinding((ConstraintLayout) rootView, openingHoursContainer);
        }
        // Reached only by the break above, with id still set to opening_hours_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
