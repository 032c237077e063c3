/*
 * Binds the collapsing-toolbar screen's views. inflate builds the tree from the layout resource
 * and passes its root to bind, which finds the two frame containers, the included app bar and the
 * shadow view, and fails on the first one that is missing. The included app bar is wrapped in its
 * own binding type, and the CoordinatorLayout root doubles as mainContent.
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
 * A view binding of activity_collapsing_toolbar.xml
 */
public final class ActivityCollapsingToolbarBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * This field is a nested binding rather than a view, so views inside the included app bar are
     * reached through that binding's own fields.
     */
    @NonNull
    public final AppbarLayoutBinding includedAppbar;

    @NonNull
    public final CoordinatorLayout mainContent;

    @NonNull
    public final View toolbarShadow;

    private ActivityCollapsingToolbarBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout footerContainer, @NonNull FrameLayout fragmentContainer,
            @NonNull AppbarLayoutBinding includedAppbar, @NonNull CoordinatorLayout mainContent,
            @NonNull View toolbarShadow) {
        this.rootView = rootView;
        this.footerContainer = footerContainer;
        this.fragmentContainer = fragmentContainer;
        this.includedAppbar = includedAppbar;
        this.mainContent = mainContent;
        this.toolbarShadow = toolbarShadow;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's root rather than
        // the parent, so bind receives the right view.
        View root = inflater.inflate(R.layout.activity_collapsing_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCollapsingToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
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

            id = R.id.includedAppbar;
            View includedAppbar = ViewBindings.findChildViewById(rootView, id);
            if (includedAppbar == null) {
                break missingId;
            }
            // The nested binding is created from the found view before the remaining lookups run,
            // so the toolbar shadow is checked only afterwards.
            AppbarLayoutBinding binding_includedAppbar = AppbarLayoutBinding.bind(includedAppbar);

            // Taken from the root rather than looked up, so it is always present and is the same
            // object as rootView.
            CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

            id = R.id.toolbar_shadow;
            View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
            if (toolbarShadow == null) {
                break missingId;
            }

            return new ActivityCollapsingToolbarBinding((CoordinatorLayout) rootView, footerContainer,
                    fragmentContainer, binding_includedAppbar, mainContent, toolbarShadow);
        }
        // id still holds the last ID tried. For example, a missing toolbar_shadow leaves
        // R.id.toolbar_shadow here, and getResourceName turns it into the name shown in the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
