/*
 * Holds the store_day layout: a ConstraintLayout root with six required text views. These are a
 * day, hours and open-24-hours label in a plain set and again in a selected set. The inflate
 * overloads funnel into bind, which finds all six by id under the root and returns a binding only
 * when every one is present. This class only holds the views; it sets no text or visibility.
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
 * A view binding of store_day.xml: one day of opening hours, in a plain and a selected (today)
 * pair of views.
 */
public final class StoreDayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView day;

    @NonNull
    public final TextView daySelected;

    @NonNull
    public final TextView hours;

    @NonNull
    public final TextView hoursSelected;

    @NonNull
    public final TextView txtOpen24hours;

    @NonNull
    public final TextView txtOpen24hoursSelected;

    private StoreDayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView day,
            @NonNull TextView daySelected, @NonNull TextView hours,
            @NonNull TextView hoursSelected, @NonNull TextView txtOpen24hours,
            @NonNull TextView txtOpen24hoursSelected) {
        this.rootView = rootView;
        this.day = day;
        this.daySelected = daySelected;
        this.hours = hours;
        this.hoursSelected = hoursSelected;
        this.txtOpen24hours = txtOpen24hours;
        this.txtOpen24hoursSelected = txtOpen24hoursSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false during inflation so the root is added at most once; attachToParent
        // true requires a non-null parent for the add below.
        View root = inflater.inflate(R.layout.store_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreDayBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run the plain set first, then the selected set, an order that differs from
        // the constructor's. On a miss, id still holds the failed id, so with both day and
        // day_selected absent the error names day.
        missingId: {
            id = R.id.day;
            TextView day = ViewBindings.findChildViewById(rootView, id);
            if (day == null) {
                break missingId;
            }

            id = R.id.hours;
            TextView hours = ViewBindings.findChildViewById(rootView, id);
            if (hours == null) {
                break missingId;
            }

            id = R.id.txt_open24hours;
            TextView txtOpen24hours = ViewBindings.findChildViewById(rootView, id);
            if (txtOpen24hours == null) {
                break missingId;
            }

            id = R.id.day_selected;
            TextView daySelected = ViewBindings.findChildViewById(rootView, id);
            if (daySelected == null) {
                break missingId;
            }

            id = R.id.hours_selected;
            TextView hoursSelected = ViewBindings.findChildViewById(rootView, id);
            if (hoursSelected == null) {
                break missingId;
            }

            id = R.id.txt_open24hours_selected;
            TextView txtOpen24hoursSelected = ViewBindings.findChildViewById(rootView, id);
            if (txtOpen24hoursSelected == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order. The root must really
            // be a ConstraintLayout or the cast throws.
            return new StoreDayBinding((ConstraintLayout) rootView, day, daySelected, hours,
                    hoursSelected, txtOpen24hours, txtOpen24hoursSelected);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException carrying the resource name of the
        // first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
