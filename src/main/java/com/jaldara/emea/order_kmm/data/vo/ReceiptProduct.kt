/*
 * Holds one purchased product from a receipt and maps it to two view models: a short order-summary
 * row and a fuller previous-order row. Both read name and serving size from the optional product,
 * falling back to empty strings when it or its nutrition is null.
 */
package com.jaldara.emea.order_kmm.data.vo

data class ReceiptProduct(
    val productId: ProductId = ProductId(""),
    val sku: String = "",
    val productPrice: Double = 0.0,
    val pointsEarned: Double = 0.0,
    val product: ProductBean?,
    val customisations: List<ReceiptProductCustomisation> = emptyList()
) {
    fun toOrderSummaryViewData(): OrderSummaryViewData.Product {
        return OrderSummaryViewData.Product(
            id = productId.value,
            name = product?.name.orEmpty(),
            size = product?.nutrition?.servingSize.orEmpty(),
            price = productPrice,
            pointsEarned = pointsEarned
        )
    }

    fun toViewData(
        orderToken: String,
        index: Int
    ): PreviousOrderViewData.ReceiptProductViewData {
        // Customisations become DTOs once, so the same list fills both the customisations field
        // and the newline-joined label.
        val customizations = customisations.map {
            ProductCustomisationDTO(
                title = it.title,
                type = it.type,
                quantity = it.quantity,
                sku = it.sku
            )
        }
        return PreviousOrderViewData.ReceiptProductViewData(
            id = "${orderToken}_${index}",
            name = product?.name.orEmpty(),
            productImage = product?.image ?: "",
            price = productPrice,
            servingSize = product?.nutrition?.servingSize ?: "",
            calories = product?.nutrition?.energyKCal ?: "",
            productId = productId,
            sku = sku,
            isFavourite = false,
            customisations = customizations,
            customisationsVisible = customisations.isNotEmpty(),
            isReceipt = true,
            customisationLabel = customizations.joinToString(separator = "\n") { it.label() }
        )
    }

}
