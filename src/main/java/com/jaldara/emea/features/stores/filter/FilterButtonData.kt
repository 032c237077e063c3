/*
 * Holds one filter button's label, its feature code and a mutable selected flag that adapter
 * clicks and resets change in place.
 */
package com.jaldara.emea.features.stores.filter

class FilterButtonData private constructor(
    val text: String,
         val featureCode: String,
          var isSelected: Boolean) {

    companion object {
        fun create(string: String, featureCode: String, isSelected: Boolean) =
                FilterButtonData(string, featureCode, isSelected)
    }

    fun toggle() {
        isSelected = !isSelected
    }
}
