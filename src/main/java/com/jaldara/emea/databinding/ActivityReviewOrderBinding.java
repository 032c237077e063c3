/*
 * Binds the review order layout, whose root is a FrameLayout. inflate creates the tree, and bind
 * finds the order container and then its footer container before building the binding. Binding
 * fails with a NullPointerException naming the first ID not found.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * A view binding of activity_review_order.xml
 */
public final class ActivityReviewOrderBinding implements ViewBinding {
    /**
     * Root of the inflated tree as passed to bind; getRoot returns it typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout reviewOrderContainer;

    @NonNull
    public final FrameLayout reviewOrderFooterContainer;

    private ActivityReviewOrderBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout reviewOrderContainer,
            @NonNull FrameLayout reviewOrderFooterContainer) {
        this.rootView = rootView;
        this.reviewOrderContainer = reviewOrderContainer;
        this.reviewOrderFooterContainer = reviewOrderFooterContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReviewOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReviewOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the result the layout root rather than the
        // parent; any attaching is done by addView below.
        View root = inflater.inflate(R.layout.activity_review_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReviewOrderBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves this block for the throw and skips the return, so the binding is built
        // only when both lookups succeed.
        missingId: {
            id = R.id.reviewOrderContainer;
            FrameLayout reviewOrderContainer = ViewBindings.findChildViewById(rootView, id);
            if (reviewOrderContainer == null) {
                break missingId;
            }

            id = R.id.reviewOrderFooterContainer;
            FrameLayout reviewOrderFooterContainer = ViewBindings.findChildViewById(rootView, id);
            if (reviewOrderFooterContainer == null) {
                break missingId;
            }

            return new ActivityReviewOrderBinding((FrameLayout) rootView, reviewOrderContainer,
                    reviewOrderFooterContainer);
        }
        // Example: a missing reviewOrderFooterContainer leaves id equal to
        // R.id.reviewOrderFooterContainer, and getResourceName turns it into the name in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
