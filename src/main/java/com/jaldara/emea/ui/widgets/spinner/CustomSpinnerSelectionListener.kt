/*
 * Declares one callback that receives the position of a chosen spinner entry.
 */
package com.jaldara.emea.ui.widgets.spinner

interface CustomSpinnerSelectionListener {
    fun onItemSelected(position: Int)
}
