/*
 * Binds the card layout's views to typed fields. inflate turns the layout resource into a view
 * tree, optionally adds it to a parent, and hands the root to bind. bind looks up each required
 * child by ID in a fixed order; if all are found, the private constructor stores them in final
 * fields that callers read directly. The first missing view stops the lookups and raises a
 * NullPointerException naming its ID. The root must be a ConstraintLayout, and the same object is
 * exposed both by getRoot and as primaryStarbucksCardRoot.
 */
package com.jaldara.emea.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.cards.R;

/**
 * A view binding of view_primary_starbucks_card.xml
 */
public final class ViewPrimaryStarbucksCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView primaryStarbucksCardAmount;

    @NonNull
    public final TextView primaryStarbucksCardAsOfLabel;

    @NonNull
    public final CardView primaryStarbucksCardCardView;

    @NonNull
    public final Button primaryStarbucksCardEditButton;

    @NonNull
    public final ImageView primaryStarbucksCardImageView;

    @NonNull
    public final TextView primaryStarbucksCardNickname;

    @NonNull
    public final ImageButton primaryStarbucksCardRefreshBalanceButton;

    /**
     * Same object as rootView: bind takes it by casting the root, so no child lookup or null check
     * is made for it.
     */
    @NonNull
    public final ConstraintLayout primaryStarbucksCardRoot;

    /**
     * Only bind calls this private constructor, and only after every lookup has returned non-null,
     * so all fields hold views of one tree.
     */
    private ViewPrimaryStarbucksCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView primaryStarbucksCardAmount,
            @NonNull TextView primaryStarbucksCardAsOfLabel,
            @NonNull CardView primaryStarbucksCardCardView,
            @NonNull Button primaryStarbucksCardEditButton,
            @NonNull ImageView primaryStarbucksCardImageView,
            @NonNull TextView primaryStarbucksCardNickname,
            @NonNull ImageButton primaryStarbucksCardRefreshBalanceButton,
            @NonNull ConstraintLayout primaryStarbucksCardRoot) {
        this.rootView = rootView;
        this.primaryStarbucksCardAmount = primaryStarbucksCardAmount;
        this.primaryStarbucksCardAsOfLabel = primaryStarbucksCardAsOfLabel;
        this.primaryStarbucksCardCardView = primaryStarbucksCardCardView;
        this.primaryStarbucksCardEditButton = primaryStarbucksCardEditButton;
        this.primaryStarbucksCardImageView = primaryStarbucksCardImageView;
        this.primaryStarbucksCardNickname = primaryStarbucksCardNickname;
        this.primaryStarbucksCardRefreshBalanceButton = primaryStarbucksCardRefreshBalanceButton;
        this.primaryStarbucksCardRoot = primaryStarbucksCardRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPrimaryStarbucksCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is left detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPrimaryStarbucksCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated layout's root rather than the parent,
        // which is the view bind needs. The parent, if given, still supplies layout params, and
        // attaching happens separately below.
        View root = inflater.inflate(R.layout.view_primary_starbucks_card, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPrimaryStarbucksCardBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the ID of the view that was not
        // found.
        int id;
        // Each break here jumps past the return to the throw at the end, skipping all later
        // lookups.
        missingId: {
            id = R.id.primaryStarbucksCardAmount;
            // findChildViewById returns null when no view with this ID is under rootView, and each
            // check below tests for that case.
            TextView primaryStarbucksCardAmount = ViewBindings.findChildViewById(rootView, id);
            if (primaryStarbucksCardAmount == null) {
                break missingId;
            }

            id = R.id.primaryStarbucksCardAsOfLabel;
            TextView primaryStarbucksCardAsOfLabel = ViewBindings.findChildViewById(rootView, id);
            if (primaryStarbucksCardAsOfLabel == null) {
                break missingId;
            }

            id = R.id.primaryStarbucksCardCardView;
            CardView primaryStarbucksCardCardView = ViewBindings.findChildViewById(rootView, id);
            if (primaryStarbucksCardCardView == null) {
                break missingId;
            }

            id = R.id.primaryStarbucksCardEditButton;
            Button primaryStarbucksCardEditButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryStarbucksCardEditButton == null) {
                break missingId;
            }

            id = R.id.primaryStarbucksCardImageView;
            ImageView primaryStarbucksCardImageView = ViewBindings.findChildViewById(rootView, id);
            if (primaryStarbucksCardImageView == null) {
                break missingId;
            }

            id = R.id.primaryStarbucksCardNickname;
            TextView primaryStarbucksCardNickname = ViewBindings.findChildViewById(rootView, id);
            if (primaryStarbucksCardNickname == null) {
                break missingId;
            }

            id = R.id.primaryStarbucksCardRefreshBalanceButton;
            ImageButton primaryStarbucksCardRefreshBalanceButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryStarbucksCardRefreshBalanceButton == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root of another type fails with
            // ClassCastException instead of the missing-view error.
            ConstraintLayout primaryStarbucksCardRoot = (ConstraintLayout) rootView;

            return new ViewPrimaryStarbucksCardBinding((ConstraintLayout) rootView,
                    primaryStarbucksCardAmount, primaryStarbucksCardAsOfLabel,
                    primaryStarbucksCardCardView, primaryStarbucksCardEditButton,
                    primaryStarbucksCardImageView, primaryStarbucksCardNickname,
                    primaryStarbucksCardRefreshBalanceButton, primaryStarbucksCardRoot);
        }
        // Example: if the amount and as-of label are found but the card view is not, id is still
        // R.id.primaryStarbucksCardCardView here, and the message names that resource. Views after
        // the first missing one are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
