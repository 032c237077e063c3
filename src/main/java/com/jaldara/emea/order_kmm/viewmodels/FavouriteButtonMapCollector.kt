/*
 * Maps each incoming value to a FavouriteButton and forwards it to the wrapped collector.
 */
package com.jaldara.emea.order_kmm.viewmodels

import kotlinx.coroutines.flow.FlowCollector

internal class FavouriteButtonMapCollector<T>(
    private val collector: FlowCollector<FavouriteButton>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values are expected to be Booleans: true gives Filled, false gives Empty.
        val button = if (value as Boolean) {
            FavouriteButton.Filled
        } else {
            FavouriteButton.Empty
        }
        collector.emit(button)
    }
}
