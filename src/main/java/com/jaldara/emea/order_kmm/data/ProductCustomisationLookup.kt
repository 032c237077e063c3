/*
 * Serves the entity half of the id-keyed customisation map as an (Int) -> entity function,
 * dropping the paired DTO and returning null for unknown ids.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.ProductCustomisationEntity
import com.jaldara.emea.order_kmm.data.vo.ProductDTO

internal class ProductCustomisationLookup(
    private val customisationsMap: Map<Int, Pair<ProductDTO, ProductCustomisationEntity>>
) : Function1<Int, ProductCustomisationEntity?> {

    override fun invoke(p1: Int): ProductCustomisationEntity? =
        customisationsMap[p1]?.second
}
