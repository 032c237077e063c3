/*
 * Binds the product detail layout. inflate builds the tree from its resource and optionally adds
 * it to a parent, and bind looks up the main container and then the footer container before
 * building the binding. A missing container ends binding with a NullPointerException naming its
 * ID, and the root is cast to ConstraintLayout.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * A view binding of activity_product_detail.xml
 */
public final class ActivityProductDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout productDetailContainer;

    @NonNull
    public final FrameLayout productDetailFooterContainer;

    private ActivityProductDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout productDetailContainer,
            @NonNull FrameLayout productDetailFooterContainer) {
        this.rootView = rootView;
        this.productDetailContainer = productDetailContainer;
        this.productDetailFooterContainer = productDetailFooterContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout's root, which bind needs;
        // the parent, if any, only supplies layout params here.
        View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
        // A true flag requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProductDetailBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so the error after the block names the view that failed.
        int id;
        missingId: {
            id = R.id.productDetailContainer;
            FrameLayout productDetailContainer = ViewBindings.findChildViewById(rootView, id);
            if (productDetailContainer == null) {
                break missingId;
            }

            // Checked only if the main container was found, so with both missing only
            // productDetailContainer is reported.
            id = R.id.productDetailFooterContainer;
            FrameLayout productDetailFooterContainer = ViewBindings.findChildViewById(rootView, id);
            if (productDetailFooterContainer == null) {
                break missingId;
            }

            // The root is cast here without a lookup; a root of a different type fails with
            // ClassCastException.
            return new ActivityProductDetailBinding((ConstraintLayout) rootView,
                    productDetailContainer, productDetailFooterContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
