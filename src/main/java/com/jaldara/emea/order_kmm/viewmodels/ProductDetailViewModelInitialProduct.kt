package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductDetailViewData
import com.jaldara.emea.order_kmm.usecases.GetProductDetailsUseCaseParams
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Loads initial product from the usecase + updates buy button state/decides
 * Whether to request nutritions (if feature available and product customised)
 */
internal suspend fun ProductDetailViewModel.emitInitialProductDetails(
    collector: FlowCollector<ProductDetailViewData?>,
    params: GetProductDetailsUseCaseParams
) {
    // Each usecase response is mapped and emitted. emitAll suspends until that flow completes, so
    // this returns only after the last item.
    getProductDetailsUseCase(params)
        .toInitialProductDetails(this)
        .also {
            collector.emitAll(it)
        }
}
