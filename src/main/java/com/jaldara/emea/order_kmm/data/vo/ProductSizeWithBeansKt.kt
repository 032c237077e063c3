/*
 * Builds the size dropdown from a list of sizes, preselecting the option whose id equals the
 * default size code.
 */
@file:JvmName("ProductSizeWithBeansKt")

package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData

/**
 * An empty list throws IllegalStateException; otherwise, for codes A and B with default C, A
 * becomes the default, the selected option and the dropdown id.
 */
fun List<ProductSizeWithBeans>.toSizeCustomisationViewData(defaultSizeCode: String): CustomisationViewData.ProductOption.Dropdown {
    // Falls back to the first size when the default size code is not present
    val options = map { it.toProductDetailViewData() }
        .find { it.id == defaultSizeCode }
        ?: map { it.toProductDetailViewData() }.firstOrNull()
        ?: throw IllegalStateException("default option null")

    return CustomisationViewData.ProductOption.Dropdown(
        id = options.id,
        label = TranslationDTO("Size"),
        defaultOption = options,
        selectedOption = options,
        options = map { it.toProductDetailViewData() },
        type = CustomisationViewData.ProductOption.Dropdown.DropdownType.SIZE
    )
}
