/*
 * Binds the layout with a fragment area and a footer. inflate builds the tree, and bind finds the
 * footer and fragment containers by ID, failing on the first missing one. The CoordinatorLayout
 * root is returned by getRoot and also stored as mainContent.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * A view binding of activity_with_footer.xml
 */
public final class ActivityWithFooterBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Same object as rootView; bind takes it by casting the root, not by a child lookup.
     */
    @NonNull
    public final CoordinatorLayout mainContent;

    private ActivityWithFooterBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout footerContainer, @NonNull FrameLayout fragmentContainer,
            @NonNull CoordinatorLayout mainContent) {
        this.rootView = rootView;
        this.footerContainer = footerContainer;
        this.fragmentContainer = fragmentContainer;
        this.mainContent = mainContent;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWithFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWithFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_with_footer, parent, false);
        // parent must be non-null when this is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWithFooterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // footer_container is checked before fragment_container, so if both are absent the
            // message names footer_container.
            id = R.id.footer_container;
            FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout fails here with ClassCastException rather
            // than the missing-view error.
            CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

            return new ActivityWithFooterBinding((CoordinatorLayout) rootView, footerContainer,
                    fragmentContainer, mainContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
