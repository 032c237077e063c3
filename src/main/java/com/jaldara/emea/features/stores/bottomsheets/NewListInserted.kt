/*
 * The result of a list update: emptiness flags plus selected-store availability.
 */
package com.jaldara.emea.features.stores.bottomsheets

data class NewListInserted(
        val isEmpty: Boolean,
        val isNotEmpty: Boolean,
        val hasMOPSelectedStore: Boolean
)
