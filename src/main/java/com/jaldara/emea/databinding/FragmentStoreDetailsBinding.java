/*
 * Binds fragment_store_details, a FrameLayout holding a RecyclerView and a ProgressBar. Both
 * inflate overloads build the tree and hand it to bind. bind resolves recycler_view before
 * progress_bar and builds the binding only when both exist. A missing view raises a
 * NullPointerException carrying its resource name.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * A view binding of fragment_store_details.xml: the list of store details and the loading
 * indicator.
 */
public final class FragmentStoreDetailsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentStoreDetailsBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so inflation can create matching layout params; attaching is left
        // to the next step.
        View root = inflater.inflate(R.layout.fragment_store_details, parent, false);
        // attachToParent true with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStoreDetailsBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it identifies the view that was not
        // found.
        int id;
        // Every failed lookup jumps past the constructor call to the error path.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, progressBar before recyclerView, not the
            // lookup order.
            return new FragmentStoreDetailsBinding((FrameLayout) rootView, progressBar,
                    recyclerView);
        }
        // The thrown message names the missing ID's resource, e.g. a missing recycler_view is
        // reported even if progress_bar is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
