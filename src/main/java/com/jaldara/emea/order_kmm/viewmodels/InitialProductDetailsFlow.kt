/*
 * Turns each product-details response into view data with its customisations applied, and runs
 * side effects on the view model for each emission: analytics, an optional nutrition request and a
 * button-type refresh.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductDetailViewData
import com.jaldara.emea.order_kmm.usecases.GetProductDetailsUseCaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<GetProductDetailsUseCaseResponse>.toInitialProductDetails(model: ProductDetailViewModel): Flow<ProductDetailViewData?> {
    return map {
        // Runs even when the product is null; the flow then emits null and the later steps are
        // skipped.
        model.setProductAvailabilityState(it.product)

        (it.product?.toProductDetailViewData()?.applyCustomisations(it.customisedProduct))?.also { viewData ->
            model.sendAnalytics(viewData)

            // Request nutritions
            if (viewData.selectedBeanViewData()?.isCustomised == true) {
                if (model.checkFeatureSuspend(FeatureFlags.NUTRITION_CALCULATOR)) {
                    model.requestNutritions(viewData.selectedBeanViewData())
                }
            }
            model.updateButtonType()
        }
    }
}
