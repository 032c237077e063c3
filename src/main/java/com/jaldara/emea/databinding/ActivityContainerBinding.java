/*
 * Binds the container layout: inflate builds the view tree, and bind checks that the one child
 * container exists before wrapping the root. The root must be a ConstraintLayout, and it is
 * exposed both by getRoot and as mainContent.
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
 * A view binding of activity_container.xml
 */
public final class ActivityContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by ID under the root; bind throws if it is absent, so it is never null once the
     * binding exists.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ConstraintLayout mainContent;

    private ActivityContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout mainContent) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.mainContent = mainContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_container, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        // Inflating with false first keeps the returned view the layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // Same object as rootView, taken by cast; a root of another type fails with
            // ClassCastException.
            ConstraintLayout mainContent = (ConstraintLayout) rootView;

            return new ActivityContainerBinding((ConstraintLayout) rootView, fragmentContainer,
                    mainContent);
        }
        // Reached only when fragment_container was not found, so id names it in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
