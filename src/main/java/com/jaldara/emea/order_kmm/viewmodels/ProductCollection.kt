/*
 * Fills the product state from the view model's non-null initial products, handing this same state
 * to ProductMapFlow so each new product can keep the customisations of the previously selected
 * bean.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductDetailViewData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun MutableStateFlow<ProductDetailViewData?>.collectProduct(
    model: ProductDetailViewModel
) = emitAll(
    ProductMapFlow(
        source = model._initialProduct.filterNotNull(),
        state = this
    )
)
