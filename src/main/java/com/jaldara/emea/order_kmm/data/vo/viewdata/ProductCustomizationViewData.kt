/*
 * Extension functions over a list of customisation rows. They select size and bean dropdown
 * entries by code, turn customised options into a CustomisedProduct, restore default selections,
 * copy updated top-level options back into a category by id, and overlay saved customisations.
 * Options nested in a ProductOptionCategory are reached through its subCategories and their
 * options. Divider and Header rows pass through unchanged. The shown steps use map and copy rather
 * than changing rows in place, so callers must keep the returned value.
 */
package com.jaldara.emea.order_kmm.data.vo.viewdata

import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.CustomisedProductOption

/**
 * Only SIZE and BEAN dropdowns change. Each gets the first option whose id equals the matching
 * code. If no option matches, error throws IllegalStateException and the whole mapping is
 * abandoned. Every other row, including categories, is returned as the same instance.
 */
fun List<CustomisationViewData>.applySizeCode(sizeCode: String, beanCode: String): List<CustomisationViewData> =
    this.map { customizationViewData ->
        if (customizationViewData is CustomisationViewData.ProductOption.Dropdown &&
            customizationViewData.type == CustomisationViewData.ProductOption.Dropdown.DropdownType.SIZE) {
            val selectedOption = customizationViewData.options.firstOrNull { it.id == sizeCode }
                ?: error("selectedOption null, couldn't find size with this sizeCode")

            customizationViewData.copy(selectedOption = selectedOption)
        } else if (customizationViewData is CustomisationViewData.ProductOption.Dropdown &&
            customizationViewData.type == CustomisationViewData.ProductOption.Dropdown.DropdownType.BEAN) {
            val selectedOption = customizationViewData.options.firstOrNull { it.id == beanCode }
                ?: error("selectedOption null, couldn't find size with this sizeCode")

            customizationViewData.copy(selectedOption = selectedOption)
        } else {
            customizationViewData
        }
    }

/**
 * Options are built from three concatenated groups, in this order: customised top-level options
 * other than SIZE or BEAN dropdowns and the hard-coded SKU; then every top-level option with that
 * SKU; then customised options inside categories. For example, a customised SIZE dropdown, an
 * uncustomised option with that SKU and a customised category option yield two entries: the SKU
 * option first, then the category option.
 */
fun List<CustomisationViewData>.toCustomisedProduct(bean: ProductBeanViewData): CustomisedProduct =
    CustomisedProduct(
        id = bean.id,
        quantity = "1",
        productOptions = (
            this.filterIsInstance<CustomisationViewData.ProductOption>()
                .filter { option ->
                    !(option is CustomisationViewData.ProductOption.Dropdown &&
                        (option.type == CustomisationViewData.ProductOption.Dropdown.DropdownType.BEAN ||
                            option.type == CustomisationViewData.ProductOption.Dropdown.DropdownType.SIZE))
                }
                .filter { option -> option.isCustomised && option.sku != "11150938" }
                .map { option ->
                    option.toCustomisedProductOption()
                } + this.filterIsInstance<CustomisationViewData.ProductOption>()
                .filter { option -> option.sku == "11150938" } // options with this SKU are included even when not customised
                .map { option ->
                    option.toCustomisedProductOption()
                } + this.filterIsInstance<CustomisationViewData.ProductOptionCategory>()
                .flatMap { category -> category.subCategories }
                .flatMap { subcategory -> subcategory.options }
                .filter { option -> option.isCustomised }
                .map { option ->
                    option.toCustomisedProductOption()
                }
            )
    )

/**
 * Resets every option, whether top-level or nested two levels inside a category, while keeping the
 * list's order and structure.
 */
fun List<CustomisationViewData>.reset(): List<CustomisationViewData> =
    this.map { item ->
        when (item) {
            is CustomisationViewData.Divider -> item
            is CustomisationViewData.Header -> item
            is CustomisationViewData.ProductOption -> item.resetOption()
            is CustomisationViewData.ProductOptionCategory ->
                item.copy(
                    subCategories = item.subCategories.map { subCategory ->
                        subCategory.copy(
                            options = subCategory.options.map { option ->
                                option.resetOption()
                            }
                        )
                    }
                )
        }
    }

/**
 * A dropdown falls back to defaultOption and a quantity picker falls back to defaultQuantity.
 */
private fun CustomisationViewData.ProductOption.resetOption(): CustomisationViewData.ProductOption =
    when (this) {
        is CustomisationViewData.ProductOption.Dropdown -> copy(selectedOption = defaultOption)
        is CustomisationViewData.ProductOption.QuantityPicker -> copy(selectedQuantity = defaultQuantity)
    }

fun List<CustomisationViewData>.toProductOptionCategory(
    category: CustomisationViewData.ProductOptionCategory
): CustomisationViewData.ProductOptionCategory {
    // Only top-level ProductOption rows in the receiver are candidates, so any category rows in it
    // are ignored. An option without a match keeps its original instance. This preserves the
    // subcategory layout and order of the given category.
    val productOptions = this.filterIsInstance<CustomisationViewData.ProductOption>()
    return category.copy(
        subCategories = category.subCategories.map { subCategory ->
            subCategory.copy(
                options = subCategory.options.map { option ->
                    // matched by id, the instances differ
                    productOptions.firstOrNull { it.id == option.id } ?: option
                }
            )
        }
    )
}

fun List<CustomisationViewData>.applyCustomisations(
    customisedProductOptions: List<CustomisedProductOption>
): List<CustomisationViewData> {
    // An empty list returns the receiver itself, so no rows or categories are copied.
    if (customisedProductOptions.isEmpty()) return this
    return map { customisationViewData ->
        when (customisationViewData) {
            is CustomisationViewData.Divider -> customisationViewData
            is CustomisationViewData.Header -> customisationViewData
            is CustomisationViewData.ProductOption -> {
                // Top-level options and category options go through the same per-option
                // applyCustomisations with the full list of saved options.
                customisationViewData.applyCustomisations(customisedProductOptions)
            }
            is CustomisationViewData.ProductOptionCategory -> {
                customisationViewData.copy(
                    subCategories = customisationViewData.subCategories.map { subCategoryViewData ->
                        subCategoryViewData.copy(
                            options = subCategoryViewData.options.map { option ->
                                option.applyCustomisations(customisedProductOptions)
                            }
                        )
                    }
                )
            }
        }
    }
}
