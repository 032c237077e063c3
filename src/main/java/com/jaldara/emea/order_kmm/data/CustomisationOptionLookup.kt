/*
 * Serves an id-keyed option map as a plain (Int) -> option function, returning null for unknown
 * ids.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.ProductCustomisationOptionEntity

internal class CustomisationOptionLookup(
    private val optionsMap: Map<Int, ProductCustomisationOptionEntity>
) : Function1<Int, ProductCustomisationOptionEntity?> {

    override fun invoke(p1: Int): ProductCustomisationOptionEntity? =
        optionsMap[p1]
}
