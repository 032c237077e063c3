/*
 * Holds the views of the standard_button_footer layout: a FrameLayout root and its one required
 * button. Both inflate overloads end in bind, which builds the binding only when the button is
 * found under the root and otherwise throws. The private constructor leaves bind as the only way
 * to get an instance.
 */
package com.jaldara.emea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldara.emea.R;

/**
 * A view binding of standard_button_footer.xml
 */
public final class StandardButtonFooterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button greenButton;

    private StandardButtonFooterBinding(@NonNull FrameLayout rootView, @NonNull Button greenButton) {
        this.rootView = rootView;
        this.greenButton = greenButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StandardButtonFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StandardButtonFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the root is added at most once, below. The parent still
        // supplies its layout parameters, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.standard_button_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StandardButtonFooterBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and reaches the throw with id still holding
        // the id that was looked up.
        missingId: {
            id = R.id.green_button;
            Button greenButton = ViewBindings.findChildViewById(rootView, id);
            if (greenButton == null) {
                break missingId;
            }

            return new StandardButtonFooterBinding((FrameLayout) rootView, greenButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
