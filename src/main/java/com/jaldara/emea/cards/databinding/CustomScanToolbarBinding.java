/*
 * Maps the custom_scan_toolbar layout onto typed final fields: an add-card image, star count and
 * icon, a user name text, and seven guidelines. The inflate overloads inflate the layout and hand
 * its root to bind, which looks up all eleven children by id in a fixed order. Binding stops at
 * the first missing id and throws, so a built instance never has a null field. The seven
 * guidelines are required like any visible view, so removing one from the layout breaks binding
 * even though it draws nothing.
 */
package com.jaldara.emea.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.cards.R;

public final class CustomScanToolbarBinding implements ViewBinding {
    public final ImageView addCard;
    /**
     * A ConstraintLayout Guideline is an invisible helper that other views are constrained to;
     * holding it here lets callers read or move it, e.g. with setGuidelinePercent, at run time.
     */
    public final Guideline guidelineEnd;
    public final Guideline guidelineHeaderBottom;
    public final Guideline guidelineStart;
    public final Guideline guidelineToolbarEnd;
    public final Guideline guidelineToolbarStart;
    public final Guideline guidelineUsernameEnd;
    public final Guideline guidelineUsernameStart;
    private final ConstraintLayout rootView;
    public final TextView starsCount;
    public final ImageView starsIcon;
    public final TextView userName;

    /**
     * The seven Guideline parameters differ only by position and must follow the lookup order in
     * bind: end, header bottom, start, toolbar end, toolbar start, username end, username start.
     */
    private CustomScanToolbarBinding(ConstraintLayout constraintLayout, ImageView imageView, Guideline guideline, Guideline guideline2, Guideline guideline3, Guideline guideline4, Guideline guideline5, Guideline guideline6, Guideline guideline7, TextView textView, ImageView imageView2, TextView textView2) {
        this.rootView = constraintLayout;
        this.addCard = imageView;
        this.guidelineEnd = guideline;
        this.guidelineHeaderBottom = guideline2;
        this.guidelineStart = guideline3;
        this.guidelineToolbarEnd = guideline4;
        this.guidelineToolbarStart = guideline5;
        this.guidelineUsernameEnd = guideline6;
        this.guidelineUsernameStart = guideline7;
        this.starsCount = textView;
        this.starsIcon = imageView2;
        this.userName = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent means no parent layout params and no attachment; the caller adds the root itself.
     */
    public static CustomScanToolbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false in the inflate call, so bind gets the toolbar's own root; with
     * z true it is then added to viewGroup.
     */
    public static CustomScanToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.custom_scan_toolbar, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CustomScanToolbarBinding bind(View view) {
        // missingId is reassigned before each of the eleven lookups; the first null leaves it
        // naming that id and skips the rest.
        int missingId = R.id.add_card;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
        if (imageView != null) {
            missingId = R.id.guideline_end;
            // The guidelines are checked in alphabetical id order, which is also the constructor's
            // parameter order.
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, missingId);
            if (guideline != null) {
                missingId = R.id.guideline_header_bottom;
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, missingId);
                if (guideline2 != null) {
                    missingId = R.id.guideline_start;
                    Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, missingId);
                    if (guideline3 != null) {
                        missingId = R.id.guideline_toolbar_end;
                        Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, missingId);
                        if (guideline4 != null) {
                            missingId = R.id.guideline_toolbar_start;
                            Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(view, missingId);
                            if (guideline5 != null) {
                                missingId = R.id.guideline_username_end;
                                Guideline guideline6 = (Guideline) ViewBindings.findChildViewById(view, missingId);
                                if (guideline6 != null) {
                                    missingId = R.id.guideline_username_start;
                                    Guideline guideline7 = (Guideline) ViewBindings.findChildViewById(view, missingId);
                                    if (guideline7 != null) {
                                        missingId = R.id.stars_count;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
                                        if (textView != null) {
                                            missingId = R.id.stars_icon;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, missingId);
                                            if (imageView2 != null) {
                                                missingId = R.id.user_name;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                if (textView2 != null) {
                                                    // Built only when all eleven lookups succeed; the
                                                    // root must be a ConstraintLayout or this cast
                                                    // throws.
                                                    return new CustomScanToolbarBinding((ConstraintLayout) view, imageView, guideline, guideline2, guideline3, guideline4, guideline5, guideline6, guideline7, textView, imageView2, textView2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message gives the full resource name of the first missing id only, not every absent
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
