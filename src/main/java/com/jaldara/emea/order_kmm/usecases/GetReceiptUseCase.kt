/*
 * Turns a receipt fetched by the given key into an ordered list of summary rows. The rows are the
 * store with its creation time, each product, the pricing, and then any receipt text.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.base_kmm.Platform
import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.data.vo.OrderSummaryViewData

class GetReceiptUseCase(
    private val orderRepository: OrderRepository
) : UseCase<String, List<OrderSummaryViewData>> {
    override suspend fun invoke(param: String): List<OrderSummaryViewData> {
        // A null receipt gives an empty list rather than an error.
        val receipt = orderRepository.getReceipt(param) ?: return emptyList()

        return with(receipt) {
            listOf(store.toOrderSummaryViewData(createdAt))
                .plus(products.map { it.toOrderSummaryViewData() })
                .plus(pricing.toOrderSummaryViewData())
                .plus(
                    receiptLines.filter { !it.isBlank() }
                        .takeIf { it.isNotEmpty() }
                        ?.let {
                            OrderSummaryViewData.ReceiptLines(
                                Platform().UUID(),
                                it.joinToString("\n")
                            )
                        }
                )
                .filterNotNull()
        }
    }

}
