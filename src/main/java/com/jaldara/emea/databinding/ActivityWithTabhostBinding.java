/*
 * Binds the tabbed screen's views. inflate builds the tree from its layout resource, and bind
 * looks up the bottom navigation, the snackbar coordinator, the footer container, the tab shadow
 * and the view pager, in that order. Each lookup must succeed, and the first missing ID ends
 * binding with a NullPointerException that names it. The root is cast to ConstraintLayout and
 * reached only through getRoot, since no public field holds it.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaldara.emea.R;
import com.jaldara.emea.ui.widgets.NonSwipeableViewPager;

/**
 * A view binding of activity_with_tabhost.xml
 */
public final class ActivityWithTabhostBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under the root by R.id.bottomTabView. Like every public field here, it is set once in
     * the constructor and is never null after bind returns.
     */
    @NonNull
    public final BottomNavigationView bottomTabView;

    @NonNull
    public final CoordinatorLayout customSnackBarView;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final View toolbarShadowTabs;

    /**
     * Looked up last, so it is reported missing only when the four views before it are all
     * present.
     */
    @NonNull
    public final NonSwipeableViewPager vpContent;

    private ActivityWithTabhostBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomTabView,
            @NonNull CoordinatorLayout customSnackBarView, @NonNull FrameLayout footerContainer,
            @NonNull View toolbarShadowTabs, @NonNull NonSwipeableViewPager vpContent) {
        this.rootView = rootView;
        this.bottomTabView = bottomTabView;
        this.customSnackBarView = customSnackBarView;
        this.footerContainer = footerContainer;
        this.toolbarShadowTabs = toolbarShadowTabs;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWithTabhostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWithTabhostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, which bind casts; the parent
        // only lends layout params until addView attaches the root.
        View root = inflater.inflate(R.layout.activity_with_tabhost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWithTabhostBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still names the view that was not found.
        int id;
        missingId: {
            id = R.id.bottomTabView;
            BottomNavigationView bottomTabView = ViewBindings.findChildViewById(rootView, id);
            if (bottomTabView == null) {
                break missingId;
            }

            id = R.id.customSnackBarView;
            CoordinatorLayout customSnackBarView = ViewBindings.findChildViewById(rootView, id);
            if (customSnackBarView == null) {
                break missingId;
            }

            id = R.id.footer_container;
            FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.toolbar_shadow_tabs;
            View toolbarShadowTabs = ViewBindings.findChildViewById(rootView, id);
            if (toolbarShadowTabs == null) {
                break missingId;
            }

            id = R.id.vpContent;
            NonSwipeableViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
            if (vpContent == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed, so a root of another type
            // fails with ClassCastException only at that point.
            return new ActivityWithTabhostBinding((ConstraintLayout) rootView, bottomTabView,
                    customSnackBarView, footerContainer, toolbarShadowTabs, vpContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // inflate returns bind's result directly, so callers of either method get this exception
        // when a view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
