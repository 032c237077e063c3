/*
 * Builds a CustomisedProduct for one bean from the current customisation list by delegating to the
 * list's toCustomisedProduct extension, adding no logic of its own.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.ProductBeanViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.toCustomisedProduct

internal fun getCustomisedProduct(
    currentList: List<CustomisationViewData>,
    bean: ProductBeanViewData
): CustomisedProduct {
    return currentList.toCustomisedProduct(bean)
}
