/*
 * Makes the image view visible, then loads a non-null URL through loadFrom. Otherwise it sets a
 * drawable resource unless it equals INVALID_IMAGE_VALUE.
 */
@file:JvmName("IconSbxSpinnerKt")

package com.jaldara.emea.ui.widgets.spinner.custom.impl

import android.widget.ImageView

import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerIconModel
import com.jaldara.emea.utils.extensions.loadFrom
import com.jaldara.emea.utils.extensions.show

internal fun ImageView.showIcon(spinnerIconModel: SpinnerIconModel) {
    // show runs before the checks, so with neither source usable the view is visible and keeps
    // whatever image it already had.
    show()
    when {
        spinnerIconModel.spinnerItemIconUrl != null -> {
            loadFrom(spinnerIconModel.spinnerItemIconUrl.toString())
        }
        spinnerIconModel.spinnerIconDrawable != null -> {
            // INVALID_IMAGE_VALUE marks a drawable that must not be shown
            spinnerIconModel.spinnerIconDrawable
                ?.takeIf { it != SpinnerIconModel.INVALID_IMAGE_VALUE }
                ?.let {
                    setImageResource(it)
                }
        }
    }
}
