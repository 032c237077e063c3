package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import com.jaldara.emea.order_kmm.data.vo.Product
import com.jaldara.emea.order_kmm.data.vo.ProductEntity

/**
 * A menu whose toProduct gives null also falls back, so null comes only when neither source maps.
 */
internal class MenuOrProductMapper {

    // Prefers the product from the menu, falls back to the stored product entity
    suspend operator fun invoke(
            menuEntity: MenuEntity?,
            productEntity: ProductEntity?
    ): Product? = menuEntity?.toProduct()
            ?: productEntity?.toDomain()
}
