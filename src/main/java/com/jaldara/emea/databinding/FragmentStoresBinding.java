/*
 * Binds fragment_stores, a CoordinatorLayout holding a MapView, a Toolbar, filter and directions
 * buttons, an ImageButton inside a FrameLayout container, and three included layouts. bind looks
 * up the plain views first. For each include, it then finds the include's root by ID and hands it
 * to that layout's own binding class, so the result nests MopBottomsheetStorelistBinding,
 * BottomsheetNostoresfoundBinding and BottomsheetViewstoreslistBinding. A missing ID at this level
 * ends in a NullPointerException naming it, while anything a nested bind throws escapes uncaught.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.jaldara.emea.R;

/**
 * A view binding of fragment_stores.xml: the map under its toolbar (search menu, filter button),
 * the directions and my-location buttons, and the three store sheets (list, no stores found, view
 * list) included in the CoordinatorLayout.
 */
public final class FragmentStoresBinding implements ViewBinding {
    /**
     * Exposed through getRoot with its CoordinatorLayout type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Nested binding built by bind from the view with ID bottom_sheet_list, not a View.
     */
    @NonNull
    public final MopBottomsheetStorelistBinding bottomSheetList;

    @NonNull
    public final BottomsheetNostoresfoundBinding bottomSheetNoStoresFound;

    @NonNull
    public final BottomsheetViewstoreslistBinding bottomsheetViewStoresList;

    @NonNull
    public final Button buttonFilter;

    @NonNull
    public final Button directionsButton;

    @NonNull
    public final ImageButton locationButton;

    /**
     * Bound separately from locationButton, which bind expects to find under the same root.
     */
    @NonNull
    public final FrameLayout locationButtonContainer;

    /**
     * The binding only holds the reference; the MapView still needs its lifecycle calls forwarded
     * by whoever owns the map.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final Toolbar toolbar;

    private FragmentStoresBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MopBottomsheetStorelistBinding bottomSheetList,
            @NonNull BottomsheetNostoresfoundBinding bottomSheetNoStoresFound,
            @NonNull BottomsheetViewstoreslistBinding bottomsheetViewStoresList,
            @NonNull Button buttonFilter, @NonNull Button directionsButton,
            @NonNull ImageButton locationButton, @NonNull FrameLayout locationButtonContainer,
            @NonNull MapView mapView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.bottomSheetList = bottomSheetList;
        this.bottomSheetNoStoresFound = bottomSheetNoStoresFound;
        this.bottomsheetViewStoresList = bottomsheetViewStoresList;
        this.buttonFilter = buttonFilter;
        this.directionsButton = directionsButton;
        this.locationButton = locationButton;
        this.locationButtonContainer = locationButtonContainer;
        this.mapView = mapView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStoresBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStoresBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_stores, parent, false);
        // Runs after inflation; a true flag with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStoresBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup so the error path can name it.
        int id;
        missingId: {
            id = R.id.map_view;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.button_filter;
            Button buttonFilter = ViewBindings.findChildViewById(rootView, id);
            if (buttonFilter == null) {
                break missingId;
            }

            id = R.id.directions_button;
            Button directionsButton = ViewBindings.findChildViewById(rootView, id);
            if (directionsButton == null) {
                break missingId;
            }

            // The container is looked up before the button inside it, so if both are missing the
            // exception names location_button_container.
            id = R.id.location_button_container;
            FrameLayout locationButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (locationButtonContainer == null) {
                break missingId;
            }

            id = R.id.location_button;
            ImageButton locationButton = ViewBindings.findChildViewById(rootView, id);
            if (locationButton == null) {
                break missingId;
            }

            id = R.id.bottom_sheet_list;
            // Typed as a plain View because it is the root of an included layout; its children are
            // resolved by the nested binding.
            View bottomSheetList = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetList == null) {
                break missingId;
            }
            // The nested bind runs before the remaining top-level lookups, so whatever it throws
            // escapes here and preempts checks of the later IDs.
            MopBottomsheetStorelistBinding binding_bottomSheetList =
                    MopBottomsheetStorelistBinding.bind(bottomSheetList);

            id = R.id.bottom_sheet_no_stores_found;
            View bottomSheetNoStoresFound = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetNoStoresFound == null) {
                break missingId;
            }
            // Same pattern: the included root is found by ID, then bound by its own class.
            BottomsheetNostoresfoundBinding binding_bottomSheetNoStoresFound =
                    BottomsheetNostoresfoundBinding.bind(bottomSheetNoStoresFound);

            id = R.id.bottomsheet_view_stores_list;
            View bottomsheetViewStoresList = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetViewStoresList == null) {
                break missingId;
            }
            // Last nested bind; once it returns, every lookup has succeeded.
            BottomsheetViewstoreslistBinding binding_bottomsheetViewStoresList =
                    BottomsheetViewstoreslistBinding.bind(bottomsheetViewStoresList);

            // Constructor order differs from lookup order: the three nested bindings come first,
            // mapView and toolbar last.
            return new FragmentStoresBinding((CoordinatorLayout) rootView, binding_bottomSheetList,
                    binding_bottomSheetNoStoresFound, binding_bottomsheetViewStoresList,
                    buttonFilter, directionsButton, locationButton, locationButtonContainer,
                    mapView, toolbar);
        }
        // Reached only after a break; id still holds the top-level ID that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
