/*
 * Contract for building an Android view from one error-details subtype, where renderOptions is a
 * bit mask that defaults to 0, meaning no flags.
 */
package com.jaldara.emea.ui.dialogs.errordetails.detailsrenderers

import android.content.Context
import android.view.View
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorDetails

interface DetailsRenderer<T : StarbucksErrorDetails> {
    fun render(context: Context, details: T, renderOptions: Int = 0) : View

    companion object {
        const val RENDER_OPTION_DETAILS_ONLY = 1
    }

}
