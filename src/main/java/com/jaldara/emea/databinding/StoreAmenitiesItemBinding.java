/*
 * Binds store_amenities_item, whose root is the caption TextView itself, so rootView and caption
 * are the same object. Unlike the other bindings, bind does no lookup and cannot report a missing
 * view.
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

/**
 * A view binding of store_amenities_item.xml: one amenity caption, which is the root itself.
 */
public final class StoreAmenitiesItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView caption;

    private StoreAmenitiesItemBinding(@NonNull TextView rootView, @NonNull TextView caption) {
        this.rootView = rootView;
        this.caption = caption;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreAmenitiesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreAmenitiesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added below only when attachToParent is true, which
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.store_amenities_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreAmenitiesItemBinding bind(@NonNull View rootView) {
        // The cast is the only check: a root that is not a TextView throws ClassCastException, and
        // any TextView is accepted.
        TextView caption = (TextView) rootView;

        return new StoreAmenitiesItemBinding((TextView) rootView, caption);
    }
}
