/*
 * Spinner whose options carry an icon and a label, each label given either as text or as a string
 * resource. Dropdown rows get the icon through showIcon, the label and a selection-dependent
 * background. The main field gets the chosen item's floating hint, label and icon. A null item or
 * item model leaves the main field unchanged.
 */
package com.jaldara.emea.ui.widgets.spinner.custom.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import com.google.android.material.textfield.TextInputLayout
import com.jaldara.emea.R
import com.jaldara.emea.ui.widgets.spinner.SpinnerIconItem
import com.jaldara.emea.ui.widgets.spinner.custom.SbxSpinner
import com.jaldara.emea.utils.extensions.hideInvisible
import com.jaldara.emea.utils.extensions.setBackgroundColorRes

class IconSbxSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0):
    SbxSpinner<SpinnerIconItem>(context, attrs, defStyle) {

    @LayoutRes
    override val dropdownResId: Int = R.layout.item_spinner_with_icon_text

    /**
     * The main icon starts hidden and becomes visible only when onBindMainView calls showIcon for
     * a bound item.
     */
    init {
        findViewById<ImageView>(R.id.spinner_image).hideInvisible()
    }

    override fun onBindDropdownView(view: View, item: SpinnerIconItem) {
        view.findViewById<ImageView>(R.id.ic_spinner_icon).showIcon(item.itemData)

        // Literal text wins over the resource. If both are null, the label is set to null, which
        // clears the row's text.
        val textLabel = item.itemData.spinnerItemLabel
            ?: item.itemData.spinnerItemRes?.let { view.context.getString(it) }

        view.findViewById<TextView>(R.id.spinner_label).text = textLabel
        view.setBackgroundColorRes(getBackgroundColor(item.isSelected))
    }

    override fun onBindMainView(item: SpinnerIconItem?) {
        item?.itemData?.let {
            findViewById<TextInputLayout?>(R.id.spinner_input_layout)?.let { inputLayout ->
                inputLayout.isHintEnabled =
                    (!it.spinnerItemFloatingLabel.isNullOrEmpty() || it.spinnerItemFloatingRes != null)
                inputLayout.hint = it.spinnerItemFloatingLabel
                    ?: it.spinnerItemFloatingRes?.let { res -> inputLayout.context.getString(res) }
            }

            findViewById<EditText>(R.id.spinner_item_label)?.let { view ->
                val itemViewLabel = it.spinnerItemLabel ?: it.spinnerItemRes?.let { res -> view.context.getString(res) }
                view.setText(itemViewLabel)
            }

            findViewById<ImageView>(R.id.spinner_image)?.let { icon ->
                icon.showIcon(it)
            }
        }
    }
}
