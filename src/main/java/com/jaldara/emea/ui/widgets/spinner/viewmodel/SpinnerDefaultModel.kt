/*
 * Holds two optional text labels for a default spinner, with no image.
 */
package com.jaldara.emea.ui.widgets.spinner.viewmodel

data class SpinnerDefaultModel (
        val spinnerItemLabel: String?,
        val spinnerLabel: String?)
