/*
 * Represents cart state as exactly one of three sealed cases: loaded cart contents, no store
 * selected, or a failure wrapping its Throwable.
 */
package com.jaldara.emea.order_kmm.data.vo.viewdata

sealed class CartStateViewData {

    /**
     * Unless given, productsCount defaults to 0, totalAmount to -1.0, and both preparation times
     * to null.
     */
    data class Cart(
        val products: List<ReviewOrderViewData>,
        val productsCount: Int = 0,
        val shouldShowProgressBar: Boolean = false,
        val minPreparationTime: String? = null,
        val maxPreparationTime: String? = null,
        val totalAmount: Double = -1.0
    ) : CartStateViewData()

    object StoreNotSelected : CartStateViewData()
    data class Error(val error: Throwable) : CartStateViewData()
}
