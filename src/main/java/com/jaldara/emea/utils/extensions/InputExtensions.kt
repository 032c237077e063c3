/*
 * Clears a TextInputLayout's error as soon as the user edits its text, through a watcher on the
 * inner EditText. If there is no EditText, nothing is attached. Each call adds one more watcher.
 */
package com.jaldara.emea.utils.extensions

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.clearErrorOnInput() {
    editText?.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(
            text: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            text: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Runs on every change, including text set in code, so a programmatic setText also
            // removes the error.
            error = null
        }

    })
}
