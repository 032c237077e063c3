/*
 * Maps the bottom_sheet_transfer_balance layout onto typed final fields. The inflate overloads
 * inflate the layout and pass its root to bind, which looks up eight child views by id in order
 * and fails on the first one absent. The public container field is not a child lookup: it is the
 * layout root itself, so container and getRoot return the same object. The root must be a
 * ConstraintLayout, and unlike the other child checks that cast happens partway through bind.
 */
package com.jaldara.emea.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.cards.R;
import com.jaldara.emea.ui.widgets.spinner.custom.impl.DefaultSbxSpinner;
import com.jaldara.emea.ui.widgets.spinner.custom.impl.IconSbxSpinner;

public final class BottomSheetTransferBalanceBinding implements ViewBinding {
    /**
     * Same object as rootView; bind passes the cast root for both parameters, so changing one
     * changes what both fields show.
     */
    public final ConstraintLayout container;
    public final TextView bottomFromCardTitle;
    public final TextView bottomToCardTitle;
    public final Button greenButton;
    public final ImageView itemIcon;
    public final DefaultSbxSpinner recepientSpinner;
    private final ConstraintLayout rootView;
    public final IconSbxSpinner sourceCardSpinner;
    public final Space space;
    public final TextView warningExcessMessage;

    /**
     * The root appears twice: first as rootView, fourth as container.
     */
    private BottomSheetTransferBalanceBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, ConstraintLayout constraintLayout2, Button button, ImageView imageView, DefaultSbxSpinner defaultSbxSpinner, IconSbxSpinner iconSbxSpinner, Space space, TextView textView3) {
        this.rootView = constraintLayout;
        this.bottomFromCardTitle = textView;
        this.bottomToCardTitle = textView2;
        this.container = constraintLayout2;
        this.greenButton = button;
        this.itemIcon = imageView;
        this.recepientSpinner = defaultSbxSpinner;
        this.sourceCardSpinner = iconSbxSpinner;
        this.space = space;
        this.warningExcessMessage = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BottomSheetTransferBalanceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflated root is always what bind receives; when z is true it is also added to
     * viewGroup.
     */
    public static BottomSheetTransferBalanceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.bottom_sheet_transfer_balance, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static BottomSheetTransferBalanceBinding bind(View view) {
        // missingId follows each lookup, so the exception names the first id that returns null.
        int missingId = R.id.bottom_from_card_title;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
        if (textView != null) {
            missingId = R.id.bottom_to_card_title;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (textView2 != null) {
                // The root is cast after both titles are found and before green_button is looked
                // up; a non-ConstraintLayout root therefore throws ClassCastException here, not
                // the missing-view exception.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                missingId = R.id.green_button;
                Button button = (Button) ViewBindings.findChildViewById(view, missingId);
                if (button != null) {
                    missingId = R.id.item_icon;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
                    if (imageView != null) {
                        missingId = R.id.recepient_spinner;
                        DefaultSbxSpinner defaultSbxSpinner = (DefaultSbxSpinner) ViewBindings.findChildViewById(view, missingId);
                        if (defaultSbxSpinner != null) {
                            missingId = R.id.source_card_spinner;
                            IconSbxSpinner iconSbxSpinner = (IconSbxSpinner) ViewBindings.findChildViewById(view, missingId);
                            if (iconSbxSpinner != null) {
                                missingId = R.id.space;
                                // A Space is an empty spacing view, yet it is still required by id
                                // like the others.
                                Space space = (Space) ViewBindings.findChildViewById(view, missingId);
                                if (space != null) {
                                    missingId = R.id.warning_excess_message;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                    if (textView3 != null) {
                                        // All eight children were found; the single cast root
                                        // fills both rootView and container.
                                        return new BottomSheetTransferBalanceBinding(constraintLayout, textView, textView2, constraintLayout, button, imageView, defaultSbxSpinner, iconSbxSpinner, space, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after any null lookup; names the missing id in full.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
