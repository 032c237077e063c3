package com.jaldara.emea.ui.form

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that does nothing, so subclasses override only the callbacks they need.
 */
open class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable) = Unit
}
