/*
 * Maps the bottom_sheet_reload layout onto typed final fields, one per view a caller needs. The
 * inflate overloads inflate the layout and hand its root to bind, which looks up twelve child
 * views by id one after another and stops at the first that is missing. Only when all twelve exist
 * does bind call the private constructor, so a built binding never holds a null view. The two
 * payment spinners are IconSbxSpinner while the amount spinner is a DefaultSbxSpinner, and bind
 * casts each found view to these types, so the layout must declare matching classes.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.cards.R;
import com.jaldara.emea.ui.widgets.spinner.custom.impl.DefaultSbxSpinner;
import com.jaldara.emea.ui.widgets.spinner.custom.impl.IconSbxSpinner;

public final class BottomSheetReloadBinding implements ViewBinding {
    public final Button addPaymentMethodButton;
    public final DefaultSbxSpinner amountSpinner;
    public final TextView autoReloadBottomText;
    public final Button autoReloadEditButton;
    /**
     * A ConstraintLayout Group is a helper that applies visibility to the views it references, so
     * callers can show or hide the auto-reload edit controls together through this one field.
     */
    public final Group autoReloadEditGroup;
    public final SwitchCompat autoReloadSwitch;
    public final TextView autoReloadTopText;
    public final ImageView creditcardImage;
    public final Button greenButton;
    /**
     * IconSbxSpinner here, unlike amountSpinner; changing the widget type in the layout without
     * changing this cast causes a ClassCastException in bind.
     */
    public final IconSbxSpinner paymentMethodSpinner;
    public final IconSbxSpinner paymentOptionsSpinner;
    private final ConstraintLayout rootView;
    public final TextView reloadErrorText;

    /**
     * Argument order follows the lookup order in bind; the three TextViews and three Buttons are
     * told apart only by position.
     */
    private BottomSheetReloadBinding(ConstraintLayout constraintLayout, Button button, DefaultSbxSpinner defaultSbxSpinner, TextView textView, Button button2, Group group, SwitchCompat switchCompat, TextView textView2, ImageView imageView, Button button3, IconSbxSpinner iconSbxSpinner, IconSbxSpinner iconSbxSpinner2, TextView textView3) {
        this.rootView = constraintLayout;
        this.addPaymentMethodButton = button;
        this.amountSpinner = defaultSbxSpinner;
        this.autoReloadBottomText = textView;
        this.autoReloadEditButton = button2;
        this.autoReloadEditGroup = group;
        this.autoReloadSwitch = switchCompat;
        this.autoReloadTopText = textView2;
        this.creditcardImage = imageView;
        this.greenButton = button3;
        this.paymentMethodSpinner = iconSbxSpinner;
        this.paymentOptionsSpinner = iconSbxSpinner2;
        this.reloadErrorText = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BottomSheetReloadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is attached by hand when z is true, so the return value always wraps the inflated
     * root, never viewGroup.
     */
    public static BottomSheetReloadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.bottom_sheet_reload, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static BottomSheetReloadBinding bind(View view) {
        // missingId always names the lookup in progress; the first null leaves it unchanged and
        // control drops to the throw, so later ids are never checked.
        int missingId = R.id.add_payment_method_button;
        Button button = (Button) ViewBindings.findChildViewById(view, missingId);
        if (button != null) {
            missingId = R.id.amount_spinner;
            DefaultSbxSpinner defaultSbxSpinner = (DefaultSbxSpinner) ViewBindings.findChildViewById(view, missingId);
            if (defaultSbxSpinner != null) {
                missingId = R.id.auto_reload_bottom_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (textView != null) {
                    missingId = R.id.auto_reload_edit_button;
                    Button button2 = (Button) ViewBindings.findChildViewById(view, missingId);
                    if (button2 != null) {
                        missingId = R.id.auto_reload_edit_group;
                        // A Group is found by id like any other child and is required; a layout
                        // without it fails binding.
                        Group group = (Group) ViewBindings.findChildViewById(view, missingId);
                        if (group != null) {
                            missingId = R.id.auto_reload_switch;
                            SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, missingId);
                            if (switchCompat != null) {
                                missingId = R.id.auto_reload_top_text;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                if (textView2 != null) {
                                    missingId = R.id.creditcard_image;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
                                    if (imageView != null) {
                                        missingId = R.id.green_button;
                                        Button button3 = (Button) ViewBindings.findChildViewById(view, missingId);
                                        if (button3 != null) {
                                            missingId = R.id.payment_method_spinner;
                                            IconSbxSpinner iconSbxSpinner = (IconSbxSpinner) ViewBindings.findChildViewById(view, missingId);
                                            if (iconSbxSpinner != null) {
                                                missingId = R.id.payment_options_spinner;
                                                IconSbxSpinner iconSbxSpinner2 = (IconSbxSpinner) ViewBindings.findChildViewById(view, missingId);
                                                if (iconSbxSpinner2 != null) {
                                                    missingId = R.id.reload_error_text;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                    if (textView3 != null) {
                                                        // Reached only after all twelve lookups succeed; the
                                                        // root is cast here and must be a ConstraintLayout.
                                                        return new BottomSheetReloadBinding((ConstraintLayout) view, button, defaultSbxSpinner, textView, button2, group, switchCompat, textView2, imageView, button3, iconSbxSpinner, iconSbxSpinner2, textView3);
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
        }
        // Reports only the first missing id, by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
