/*
 * A TextInputEditText that overrides the touch security hook only to return the superclass
 * decision, so touches are filtered as View does by default, including dropping obscured-window
 * touches when filterTouchesWhenObscured is set.
 */
package com.jaldara.emea.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.textfield.TextInputEditText;

public class SecuredTextInputEditText extends TextInputEditText {

    public SecuredTextInputEditText(Context context) {
        super(context);
    }

    public SecuredTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecuredTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        return super.onFilterTouchEventForSecurity(event);
    }
}
