/*
 * Builds view data for a favourite product by turning its receipt customisations into
 * ProductCustomisationDTO values and taking display fields from the optional product, which fall
 * back through orEmpty when absent.
 */
package com.jaldara.emea.order_kmm.data.vo

data class FavouriteProduct(
    val favouriteId: FavouriteProductId,
    val productId: ProductId,
    val sku: String = "",
    val product: ProductBean?,
    val customisations: List<ReceiptProductCustomisation> = listOf()
) {
    fun toViewData(): FavouriteProductViewData {
        val customisationsList = customisations.map {
            ProductCustomisationDTO(it.title, it.type, it.quantity, it.sku)
        }
        // Labels come from the same list, so both lists have the same length and order.
        val customisationLabels = customisationsList.map { it.label() }
        return FavouriteProductViewData(
            favouriteId, (product?.name).orEmpty(), product?.image.orEmpty(),
            product?.nutrition?.servingSize.orEmpty(), product?.nutrition?.energyKCal.orEmpty(),
            productId, sku, customisationsList, customisationLabels
        )
    }
}
