/*
 * Holds a SKU and a translated name that convert into either a quantity-picker no-option entry or
 * a dropdown option.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData

data class ProductOption(
    val sku: String,
    val name: TranslationDTO,
) {
    fun toNoOption() = CustomisationViewData.ProductOption.QuantityPicker.NoOption(sku, name)
    fun toOptionViewData() = CustomisationViewData.ProductOption.Dropdown.Option(sku, name)
}
