/*
 * Models one product customisation, either a choice among options or a counted quantity, and
 * converts it into view data, receipt entries and labels for a selected option SKU. Lookups check
 * the regular options first, then the optional noOption. The list extensions find which
 * customisation owns a SKU, one throwing and one returning null.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData

data class ProductCustomisation(
    val customisationCode: CustomisationCodeDTO,
    val title: TranslationDTO,
    val minQuantity: Int,
    val maxQuantity: Int,
    val firstAdd: Int,
    val options: List<ProductOption>,
    val defaultValue: Int,
    val noOption: ProductOption?,
    val status: String = "",
    val price: String = ""
) {
    /**
     * For a CHOICE option the label is its name; for a COUNTING option it is quantity then title,
     * so "2" and "Shot" give "2 Shot". A matching noOption gives only its plain name, and an
     * unknown SKU gives null.
     */
    fun getLabel(sku: String, quantity: String): String? {
        options.forEach {
            if (it.sku == sku) {
                return when (customisationCode) {
                    CustomisationCodeDTO.CHOICE -> it.name.translation
                    CustomisationCodeDTO.COUNTING -> "$quantity ${title.translation}"
                }
            }
        }
        return if (noOption?.sku == sku) {
            noOption.name.translation
        } else {
            null
        }
    }

    fun toProductDetailViewData(): CustomisationViewData.ProductOption {
        return when (this.customisationCode) {
            CustomisationCodeDTO.CHOICE -> this.toDropdownModifier()
            CustomisationCodeDTO.COUNTING -> this.toQuantityPicker()
        }
    }

    /**
     * Id falls back to an empty string when there are no options; default and selected quantities
     * both start at defaultValue.
     */
    private fun toQuantityPicker(): CustomisationViewData.ProductOption.QuantityPicker {
        return CustomisationViewData.ProductOption.QuantityPicker(
            id = options.firstOrNull()?.sku ?: "",
            label = title,
            defaultQuantity = defaultValue,
            selectedQuantity = defaultValue,
            minQuantity = minQuantity,
            maxQuantity = maxQuantity,
            firstAdd = firstAdd,
            noOption = noOption?.toNoOption()
        )
    }

    private fun toDropdownModifier(): CustomisationViewData.ProductOption.Dropdown {
        // This local shadows the options property, so the id below needs this.options.
        val options = options.map { productOption ->
            productOption.toOptionViewData()
        }
        // Preselects the option whose id parses to defaultValue: with 2, id "2" matches;
        // non-numeric ids never match, leaving no selection.
        val initial = options.firstOrNull { it.id.toIntOrNull() == defaultValue }
        return CustomisationViewData.ProductOption.Dropdown(
            id = this.options.firstOrNull()?.sku ?: "",
            label = title,
            defaultOption = initial,
            selectedOption = initial,
            options = options,
            type = CustomisationViewData.ProductOption.Dropdown.DropdownType.MODIFIER,
        )
    }

    /**
     * Falls back to noOption when no regular option matches, and returns null when neither does.
     */
    fun toReceipt(sku: String, quantity: Int): ReceiptProductCustomisation? {
        return options
            .firstOrNull { it.sku == sku }
            ?.let {
                ReceiptProductCustomisation(
                    title = it.name,
                    type = customisationCode,
                    quantity = quantity,
                    sku = sku
                )
            }
            ?: noOption?.takeIf { it.sku == sku }?.let {
                ReceiptProductCustomisation(
                    title = it.name,
                    type = customisationCode,
                    quantity = quantity,
                    sku = sku
                )
            }
    }
}

/**
 * Ignores noOption and throws IllegalStateException when no customisation's options contain the
 * SKU.
 */
fun List<ProductCustomisation>.findInProductOptions(sku: String): ProductCustomisation =
    firstNotNullOfOrNull { customisation -> customisation.options.find { it.sku == sku }?.let{customisation} }
        ?: error("Couldn't find base product option for sku: $sku")

/**
 * Also matches a customisation's noOption, returning null instead of throwing.
 */
fun List<ProductCustomisation>.findOption(sku: String): ProductCustomisation? =
    firstNotNullOfOrNull { customisation ->
        customisation.options.find { it.sku == sku }?.let { return@firstNotNullOfOrNull customisation }
        if (customisation.noOption?.sku == sku) return@firstNotNullOfOrNull customisation
        return@firstNotNullOfOrNull null
    }
