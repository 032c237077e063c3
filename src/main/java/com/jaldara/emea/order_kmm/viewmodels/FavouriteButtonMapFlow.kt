/*
 * Turns a Boolean flow into a FavouriteButton flow by collecting the source through a fresh
 * FavouriteButtonMapCollector on every collect call, so no state is shared between collections.
 */
package com.jaldara.emea.order_kmm.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FavouriteButtonMapFlow(
    private val source: Flow<Boolean>
) : Flow<FavouriteButton> {

    override suspend fun collect(collector: FlowCollector<FavouriteButton>) {
        val favouriteCollector = FavouriteButtonMapCollector<Boolean>(
            collector = collector
        )
        source.collect(favouriteCollector)
    }
}
