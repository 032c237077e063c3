/*
 * Groups the bean variants of one product size; reset returns a copy in which each bean's own
 * reset has been applied.
 */
package com.jaldara.emea.order_kmm.data.vo.viewdata

import com.jaldara.emea.order_kmm.data.vo.ProductSize

data class ProductSizeViewData(
    val id: String,
    val size: ProductSize,
    val beans: List<ProductBeanViewData>
) {

    fun reset(): ProductSizeViewData {
        return copy(beans = this.beans.map { bean -> bean.reset() })
    }
}
