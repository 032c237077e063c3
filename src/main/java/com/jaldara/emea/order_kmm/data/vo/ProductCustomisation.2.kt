package com.jaldara.emea.order_kmm.data.vo

/**
 * Throws IllegalStateException when no customisation lists this sku among its options; unlike
 * findOption, noOption is never matched here.
 */
fun List<ProductCustomisation>.findInProductOptions(sku: String): ProductCustomisation =
    firstNotNullOfOrNull { customisation -> customisation.options.find { it.sku == sku }?.let{customisation} }
        ?: error("Couldn't find base product option for sku: $sku")

fun List<ProductCustomisation>.findOption(sku: String): ProductCustomisation? =
    firstNotNullOfOrNull { customisation ->
        customisation.options.find { it.sku == sku }?.let { return@firstNotNullOfOrNull customisation }
        // A noOption sku also counts as a match.
        if (customisation.noOption?.sku == sku) return@firstNotNullOfOrNull customisation
        return@firstNotNullOfOrNull null
    }
