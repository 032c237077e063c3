package com.jaldara.emea.ui.widgets.spinner.viewmodel

import android.net.Uri
import androidx.annotation.DrawableRes

/**
 * Each constructor fills either the text labels or the resource labels and leaves the other pair
 * null. Null literals in the first two arguments match both overloads, so such calls are
 * ambiguous.
 */
data class SpinnerIconModel(
        val spinnerItemLabel:String?,
        @DrawableRes val spinnerItemRes: Int?,
        val spinnerItemFloatingLabel: String?,
        @DrawableRes val spinnerItemFloatingRes: Int?,
        val spinnerItemIconUrl: Uri?,
        @DrawableRes val spinnerIconDrawable: Int?
) {

    companion object {
        /**
         * The remote-image constructors store this in spinnerIconDrawable. It is a var read at
         * construction, so reassigning it changes only models built afterwards.
         */
        @JvmField
        var INVALID_IMAGE_VALUE = -1
    }

    /**
     * Constructor of spinner widget with text labels and a local drawable for the dropdown icon
     */
    constructor(spinnerItemLabel: String?,
                spinnerItemFloatingLabel: String?,
                spinnerIconDrawable: Int) : this(spinnerItemLabel, null, spinnerItemFloatingLabel, null, null, spinnerIconDrawable)

    /**
     * Constructor of spinner widget with resource labels and a local drawable for the dropdown icon
     */
    constructor(spinnerItemRes: Int?,
                spinnerItemFloatingRes: Int?,
                spinnerIconDrawable: Int) : this(null, spinnerItemRes, null, spinnerItemFloatingRes, null, spinnerIconDrawable)

    /**
     *  Constructor of spinner widget with text labels and a remote image for the dropdown icon
     */
    constructor(spinnerItemLabel: String?,
                spinnerItemFloatingLabel: String?,
                spinnerItemIconUrl: Uri?) : this(spinnerItemLabel, null, spinnerItemFloatingLabel, null, spinnerItemIconUrl, INVALID_IMAGE_VALUE)

    /**
     *  Constructor of spinner widget with resource labels and a remote image for the dropdown icon
     */
    constructor(spinnerItemRes: Int?,
                spinnerItemFloatingRes: Int?,
                spinnerItemIconUrl: Uri?) : this(null, spinnerItemRes, null, spinnerItemFloatingRes, spinnerItemIconUrl, INVALID_IMAGE_VALUE)

}
