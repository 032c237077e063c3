/*
 * Spinner view for plain string options. The public setItems wraps each string, together with the
 * header, in a SpinnerDefaultItem and passes the list to the base overload. onBindDropdownView
 * draws the dropdown rows and onBindMainView draws the main field. Both read header and
 * overrideAccessibilityId, which only that setItems stores.
 */
package com.jaldara.emea.ui.widgets.spinner.custom.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.LayoutRes
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jaldara.emea.R
import com.jaldara.emea.ui.widgets.spinner.SpinnerDefaultItem
import com.jaldara.emea.ui.widgets.spinner.custom.SbxSpinner
import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerDefaultModel
import com.jaldara.emea.utils.extensions.setAccessibilityId
import com.jaldara.emea.utils.extensions.setBackgroundColorRes

class DefaultSbxSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): SbxSpinner<SpinnerDefaultItem>(context, attrs, defStyle) {

    /**
     * Used as the hint when no item is bound, and as the prefix of accessibility ids.
     */
    private var header: String? = null
    private var overrideAccessibilityId: Boolean = false

    @LayoutRes
    override val dropdownResId: Int = R.layout.item_spinner

    override fun onBindDropdownView(view: View, item: SpinnerDefaultItem) {
        val textView = view.findViewById<TextView>(R.id.spinner_item)
        textView?.text = item.itemData.spinnerItemLabel
        view.setBackgroundColorRes(getBackgroundColor(item.isSelected))

        // The id is the header plus the row label, so header "Country" with label "France" gives
        // "Country France". It is skipped when the row has no spinner_item TextView.
        if (overrideAccessibilityId && textView != null) {
            textView.setAccessibilityId("$header ${item.itemData.spinnerItemLabel}")
        }
    }

    override fun onBindMainView(item: SpinnerDefaultItem?) {
        val itemData = item?.itemData
        if (itemData != null) {
            setupLabel(itemData.spinnerLabel)
            findViewById<EditText?>(R.id.spinner_item_label)?.let { tv ->
                tv.setText(itemData.spinnerItemLabel)

                // The main field's id is the header alone, so it stays the same whichever item is
                // chosen.
                if (overrideAccessibilityId) {
                    tv.setAccessibilityId(header)
                }
            }
        } else {
            setupLabel(header)
        }
    }

    fun setItems(
        data: List<String>,
        header: String,
        position: Int?,
        overrideAccessibilityId: Boolean = false
    ) {
        // The header and the flag are stored before the wrapped list is passed on, so any binding
        // that call triggers already sees them.
        this.header = header
        this.overrideAccessibilityId = overrideAccessibilityId
        setItems(
            data.map { SpinnerDefaultItem().apply { this.itemData = SpinnerDefaultModel(it, header) } },
            position
        )
    }

    private fun setupLabel(label: String?) {
        findViewById<TextInputLayout>(R.id.spinner_input_layout)?.let { til ->
            til.isHintEnabled = !label.isNullOrEmpty()
            til.hint = label
        }
    }

    /**
     * Takes a color value, not a resource id, and colors only the main field's text, not the
     * dropdown rows.
     */
    fun setSelectedItemColor(color: Int) {
        findViewById<TextInputEditText?>(R.id.spinner_item_label)?.setTextColor(color)
    }
}
