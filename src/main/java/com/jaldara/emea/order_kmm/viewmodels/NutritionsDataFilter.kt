/*
 * Passes view data through only when its selected bean is known to be not customised, or when the
 * nutrition-calculator flag is off. A null bean passes only when the flag is off.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductDetailViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

internal fun Flow<ProductDetailViewData>.filterNutritionsData(model: ProductDetailViewModel): Flow<ProductDetailViewData> {
    return filter {
        (it.selectedBeanViewData()?.isCustomised == false
                || !model.checkFeatureSuspend(FeatureFlags.NUTRITION_CALCULATOR))
    }
}
