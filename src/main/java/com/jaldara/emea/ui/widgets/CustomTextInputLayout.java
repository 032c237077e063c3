/*
 * A TextInputLayout that applies the app's regular font once attached and keeps the inner
 * EditText's background free of color filters. drawableStateChanged and setError each let the
 * superclass run first and then clear any color filter on the EditText background. This way a
 * filter that the superclass sets on state changes or errors does not stay.
 */
package com.jaldara.emea.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.emea.R;

public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(@NonNull Context context) {
        super(context);
    }

    public CustomTextInputLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomTextInputLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any failure to load the font is swallowed, leaving the typeface already in use.
        try {
            setTypeface(ResourcesCompat.getFont(getContext(), R.font.regular));
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        clearEditTextColorfilter();
    }

    @Override
    public void setError(@Nullable CharSequence charSequence) {
        super.setError(charSequence);
        clearEditTextColorfilter();
    }

    private void clearEditTextColorfilter() {
        // Removes any color filter applied to the EditText's background
        EditText editText = getEditText();
        // Nothing happens before an EditText is added or when it has no background.
        if (editText != null) {
            Drawable background = editText.getBackground();
            if (background != null) {
                background.clearColorFilter();
            }
        }
    }
}
