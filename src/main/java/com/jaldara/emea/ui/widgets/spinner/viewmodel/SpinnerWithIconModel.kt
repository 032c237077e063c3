/*
 * Pairs an optional remote icon Uri with a drawable resource id that must always be given.
 */
package com.jaldara.emea.ui.widgets.spinner.viewmodel

import android.net.Uri
import androidx.annotation.DrawableRes

data class SpinnerWithIconModel (
        val spinnerItemIconUrl: Uri?,
        @DrawableRes val spinnerIconDrawable: Int
)
