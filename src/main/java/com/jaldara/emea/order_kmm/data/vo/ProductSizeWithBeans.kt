/*
 * Pairs a size with its beans, but conversion to a dropdown option uses only the size's code and
 * translation.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData

data class ProductSizeWithBeans(
    val size: ProductSize,
    val beans: List<ProductBean>,
) {
    fun toProductDetailViewData() = CustomisationViewData.ProductOption.Dropdown.Option(size.sizeCode, size.translation)
}
