/*
 * Searches lists of product groups for the option matching a SKU and returns the first hit in list
 * order, or null.
 */
package com.jaldara.emea.order_kmm.data.vo

fun List<ProductGroup>.findInProductGroups(sku: String): ProductCustomisation? {
    forEach { group -> val customisation = group.findInProductGroup(sku); if (customisation != null) return customisation }
    return null
}

fun List<ProductGroup>.findOptionInGroup(sku: String): ProductCustomisation? {
    for (it in this) {
        // Empty option or group lists are skipped rather than searched.
        val customisation = it.options.takeIf { options -> options.isNotEmpty() }?.findOption(sku) ?: it.groups.takeIf { groups -> groups.isNotEmpty() }?.findOptionInGroup(sku)
        if (customisation != null) return customisation
    }
    return null
}
