/*
 * Configures a zipcode field at construction from market resources: a maximum length and either a
 * numeric or a text keyboard.
 */
package com.jaldara.emea.ui.widgets

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText
import com.jaldara.emea.R

/**
 * TextInputEditTextComponent for zipcode input field.
 */
class ZipcodeTextInput @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextInputEditText(context, attrs, defStyleAttr) {

    init {
        val maxLength = context.resources.getInteger(R.integer.zipcode_length_limit);
        // Assigning a new array replaces any filters set earlier, such as from XML, with this
        // single length limit.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        if (context.resources.getBoolean(R.bool.zipcode_numerical)) {
            inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            inputType = InputType.TYPE_CLASS_TEXT;
        }
    }
}
