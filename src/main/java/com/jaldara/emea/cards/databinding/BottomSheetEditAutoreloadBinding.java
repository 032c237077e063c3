/*
 * Maps the bottom_sheet_edit_autoreload layout onto typed final fields so callers reach its views
 * without repeated id lookups. Either inflate overload inflates the layout and passes the new view
 * to bind, which looks up nine child views by id in a fixed order and builds the binding only when
 * every one is found. The constructor is private and only bind calls it, so every public field of
 * a built instance is non-null. The layout root must be a ConstraintLayout, because bind casts it.
 */
package com.jaldara.emea.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.cards.R;
import com.jaldara.emea.ui.widgets.spinner.custom.impl.DefaultSbxSpinner;

public final class BottomSheetEditAutoreloadBinding implements ViewBinding {
    public final Button addPaymentMethodButton;
    public final DefaultSbxSpinner amountSpinner;
    public final TextView autoReloadDescription;
    public final SwitchCompat autoReloadSwitch;
    public final ImageView creditcardImage;
    public final TextView disclaimer;
    public final Button greenButton;
    public final DefaultSbxSpinner paymentMethodSpinner;
    /**
     * Layout root, kept private and reached through getRoot; typed as ConstraintLayout to match
     * the cast in bind.
     */
    private final ConstraintLayout rootView;
    public final DefaultSbxSpinner triggerAmountSpinner;

    /**
     * Root comes first, then the children in the order bind finds them; several parameters share a
     * type, so a swapped argument would still compile but wire the wrong view.
     */
    private BottomSheetEditAutoreloadBinding(ConstraintLayout constraintLayout, Button button, DefaultSbxSpinner defaultSbxSpinner, TextView textView, SwitchCompat switchCompat, ImageView imageView, TextView textView2, Button button2, DefaultSbxSpinner defaultSbxSpinner2, DefaultSbxSpinner defaultSbxSpinner3) {
        this.rootView = constraintLayout;
        this.addPaymentMethodButton = button;
        this.amountSpinner = defaultSbxSpinner;
        this.autoReloadDescription = textView;
        this.autoReloadSwitch = switchCompat;
        this.creditcardImage = imageView;
        this.disclaimer = textView2;
        this.greenButton = button2;
        this.paymentMethodSpinner = defaultSbxSpinner2;
        this.triggerAmountSpinner = defaultSbxSpinner3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passing null and false means the root gets no layout params from a parent and is attached
     * nowhere; the caller must add it.
     */
    public static BottomSheetEditAutoreloadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation always uses attachToRoot false, and the view is added by hand when z is true, so
     * bind always receives the layout's own root rather than the parent that inflate would return
     * when attaching.
     */
    public static BottomSheetEditAutoreloadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.bottom_sheet_edit_autoreload, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static BottomSheetEditAutoreloadBinding bind(View view) {
        // missingId is set before each lookup, so when a lookup returns null and the nested checks
        // fall through, it still holds the failing id; e.g. with amount_spinner absent the checks
        // stop there and the message names amount_spinner.
        int missingId = R.id.add_payment_method_button;
        Button button = (Button) ViewBindings.findChildViewById(view, missingId);
        if (button != null) {
            missingId = R.id.amount_spinner;
            DefaultSbxSpinner defaultSbxSpinner = (DefaultSbxSpinner) ViewBindings.findChildViewById(view, missingId);
            if (defaultSbxSpinner != null) {
                missingId = R.id.auto_reload_description;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (textView != null) {
                    missingId = R.id.auto_reload_switch;
                    SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, missingId);
                    if (switchCompat != null) {
                        missingId = R.id.creditcard_image;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
                        if (imageView != null) {
                            missingId = R.id.disclaimer;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, missingId);
                            if (textView2 != null) {
                                missingId = R.id.green_button;
                                Button button2 = (Button) ViewBindings.findChildViewById(view, missingId);
                                if (button2 != null) {
                                    missingId = R.id.payment_method_spinner;
                                    DefaultSbxSpinner defaultSbxSpinner2 = (DefaultSbxSpinner) ViewBindings.findChildViewById(view, missingId);
                                    if (defaultSbxSpinner2 != null) {
                                        missingId = R.id.trigger_amount_spinner;
                                        DefaultSbxSpinner defaultSbxSpinner3 = (DefaultSbxSpinner) ViewBindings.findChildViewById(view, missingId);
                                        if (defaultSbxSpinner3 != null) {
                                            // Reached only when all nine lookups succeed; the cast
                                            // fails with ClassCastException if the root is not a
                                            // ConstraintLayout.
                                            return new BottomSheetEditAutoreloadBinding((ConstraintLayout) view, button, defaultSbxSpinner, textView, switchCompat, imageView, textView2, button2, defaultSbxSpinner2, defaultSbxSpinner3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup lands here; getResourceName gives the full package:id/name form,
        // which points straight at the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
