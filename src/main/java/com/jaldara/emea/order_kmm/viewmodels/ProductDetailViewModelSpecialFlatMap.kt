package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductDetailViewData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

/**
 * Emits the mapped favourite state of the selected bean, or nothing when there is no product,
 * no selected bean or the market does not support favourite products.
 */
internal suspend inline fun <T> ProductDetailViewModel.flatMapFavourite(
    collector: FlowCollector<T>,
    data: ProductDetailViewData?,
    crossinline transform: suspend (Boolean) -> T
) {
    // No data, a market without favourites or no selected bean all end in an empty flow.
    val flowResult = data?.takeIf {
        marketConfiguration.supportsFavoriteProducts
    }?.let {
        it.selectedBeanViewData()
    }?.let {
        getFavouriteStateUseCase(getCustomisedProduct(it.productOptionsViewData, it)).map { isFavourite ->
            transform(isFavourite)
        }
    } ?: emptyFlow<T>()
    // Suspends until the favourite flow completes.
    collector.emitAll(flowResult)
}
