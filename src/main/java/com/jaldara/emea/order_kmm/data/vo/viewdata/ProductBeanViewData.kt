/*
 * Holds a product's view state, including its list of customisation rows, and produces new copies
 * with options set back to their defaults or with selections taken from another customisation
 * list. applyCustomisations flattens the incoming list to the option rows that can carry a choice,
 * then walks the current rows and copies selections from entries matched by id. reset walks the
 * same category and subcategory nesting and applies defaults. Headers and dividers pass through
 * unchanged, and each operation returns a copy rather than changing this instance.
 */
package com.jaldara.emea.order_kmm.data.vo.viewdata

import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.order_kmm.data.vo.ProductNutrition
import com.jaldara.emea.order_kmm.data.vo.ProductSize
import com.jaldara.emea.order_kmm.data.vo.TranslationDTO
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData.Divider
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData.Header
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData.ProductOption
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData.ProductOptionCategory

data class ProductBeanViewData(
    val id: ProductId,
    val bean: ProductSize,
    val name: TranslationDTO,
    val description: TranslationDTO,
    val image: String,
    val productOptionsViewData: List<CustomisationViewData>,
    val nutrition: ProductNutrition?,
    val allergens: TranslationDTO,
    val showAllergensDisclaimer: Boolean,
) {
    /**
     * Returns a copy where every Dropdown takes its defaultOption and every QuantityPicker its
     * defaultQuantity, including options nested inside category subcategories.
     */
    fun reset(): ProductBeanViewData {
        return copy(
            productOptionsViewData = productOptionsViewData.map { productOption ->
                when (productOption) {
                    is ProductOption -> productOption.reset()
                    is ProductOptionCategory -> productOption.reset()
                    is Divider -> productOption
                    is Header -> productOption
                }
            },
        )
    }

    /**
     * True when any top-level option, or any option in any subcategory of a category, reports
     * itself customised; an empty option list gives false.
     */
    val isCustomised: Boolean
        get() = productOptionsViewData.any { productOption ->
            when (productOption) {
                is ProductOption -> productOption.isCustomised
                is Divider -> false
                is Header -> false
                is ProductOptionCategory -> productOption.subCategories.any { subCategory ->
                    subCategory.options.any(ProductOption::isCustomised)
                }
            }
        }

    /**
     * Finds the first incoming option with the same id, and only a match of the same subtype
     * donates its selection; otherwise the option is returned unchanged.
     */
    private fun ProductOption.transform(updatedOptions: List<CustomisationViewData>): ProductOption = when (this) {
        is ProductOption.Dropdown -> {
            when (type) {
                // Example: a current modifier with id 5 and selection A, given an incoming
                // Dropdown with id 5 and selection B, becomes a copy with B; an incoming
                // QuantityPicker with id 5 fails the cast and the option keeps A.
                ProductOption.Dropdown.DropdownType.MODIFIER -> (updatedOptions
                    .firstOrNull { it.id == id } as? ProductOption.Dropdown)
                    ?.let {
                        copy(selectedOption = it.selectedOption)
                    } ?: this

                // Size and bean dropdowns never take a value from the incoming list, so they keep
                // their current selection.
                ProductOption.Dropdown.DropdownType.SIZE -> this
                ProductOption.Dropdown.DropdownType.BEAN -> this
            }
        }

        is ProductOption.QuantityPicker -> {
            (updatedOptions
                .firstOrNull { it.id == id } as? ProductOption.QuantityPicker)
                ?.let {
                    copy(selectedQuantity = it.selectedQuantity)
                } ?: this
        }
    }

    /**
     * Only the options are remapped; the subcategory's other fields are copied as they are.
     */
    private fun ProductOptionCategory.SubCategory.transform(updatedOptions: List<ProductOption>): ProductOptionCategory.SubCategory = copy(
        options = options.map {
            it.transform(updatedOptions)
        },
    )

    /**
     * Matching is by id across the whole flattened list, so a nested option can take its selection
     * from a same-id option anywhere in the incoming data, whether top-level or in another
     * category.
     */
    private fun ProductOptionCategory.transform(updatedOptions: List<ProductOption>): ProductOptionCategory = copy(
        subCategories = subCategories.map {
            it.transform(updatedOptions)
        },
    )

    /**
     * Flattening keeps only modifier dropdowns and quantity pickers, the same kinds that transform
     * can update.
     */
    private fun ProductOption.toList(): List<ProductOption> = when (this) {
        is ProductOption.Dropdown -> when (type) {
            ProductOption.Dropdown.DropdownType.MODIFIER -> listOf(this)
            ProductOption.Dropdown.DropdownType.SIZE -> emptyList()
            ProductOption.Dropdown.DropdownType.BEAN -> emptyList()
        }

        is ProductOption.QuantityPicker -> listOf(this)
    }

    /**
     * The shape of the result always follows this instance's rows: incoming entries with no
     * matching id are ignored, and an empty list leaves every selection as it was.
     */
    fun applyCustomisations(
        customisations: List<CustomisationViewData>,
    ): ProductBeanViewData {
        // Flatten the list of CustomisationViewData to a list of ProductOption
        val flattenedOptions = customisations.flatMap { customisationViewData ->
            when (customisationViewData) {
                is Header,
                is Divider,
                -> listOf()

                is ProductOption -> customisationViewData.toList()
                is ProductOptionCategory -> customisationViewData.subCategories.flatMap { subCategory ->
                    subCategory.options.flatMap { it.toList() }
                }
            }
        }

        // Transform existing options based on the flattened list of updated options
        return copy(
            productOptionsViewData = productOptionsViewData.map { productOption ->
                when (productOption) {
                    is ProductOption -> productOption.transform(flattenedOptions)
                    is ProductOptionCategory -> productOption.transform(flattenedOptions)
                    is Divider -> productOption
                    is Header -> productOption
                }
            },
        )
    }

    /**
     * Shared by the top-level reset and the category reset below, so nested and top-level options
     * return to their defaults in the same way.
     */
    private fun ProductOption.reset(): ProductOption {
        return when (this) {
            is ProductOption.Dropdown -> copy(
                selectedOption = defaultOption,
            )

            is ProductOption.QuantityPicker -> copy(
                selectedQuantity = defaultQuantity,
            )
        }
    }

    private fun ProductOptionCategory.reset(): ProductOptionCategory {
        return copy(
            subCategories = subCategories.map { subCategory ->
                subCategory.copy(
                    options = subCategory.options.map { option ->
                        option.reset()
                    },
                )
            },
        )
    }
}
