/*
 * Describes a tree of customisation groups and turns it into view data. Each group holds its own
 * options and nested groups. SKU lookup and flattening recurse through the nested groups.
 * toProductOptionCategory builds one category whose subcategories are the nested groups first,
 * with all their descendant options flattened, followed by this group's own options.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.Platform
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData

data class ProductGroup(
    val name: TranslationDTO,
    val groups: List<ProductGroup>,
    val options: List<ProductCustomisation>,
) {
    /**
     * Searches this group's own options first, then the nested groups in order, and returns the
     * first match.
     */
    fun findInProductGroup(sku: String): ProductCustomisation? =
        options.findOption(sku) ?: groups.findInProductGroups(sku)

    fun toProductOptionCategory(): CustomisationViewData.ProductOptionCategory {
        val subcategories = mutableListOf<CustomisationViewData.ProductOptionCategory.SubCategory>().apply {
            addAll(groups.map { it.toSubCategory(true) })
            // For example, two nested groups plus direct options give three subcategories. A lone
            // nested group with no direct options gives one subcategory, whose title is then
            // removed.
            if (options.isNotEmpty()) add(this@ProductGroup.toSubCategory(false))
        }
        // A single subcategory is shown without its own name
        return CustomisationViewData.ProductOptionCategory(Platform().UUID(), name, if (subcategories.size == 1) subcategories.map { it.copy(title = null) } else subcategories)
    }

    fun flattenOptions(): List<ProductCustomisation> = options + groups.flatMap { group -> group.flattenOptions() }

    private fun toSubCategory(allCustomisations: Boolean): CustomisationViewData.ProductOptionCategory.SubCategory =
        CustomisationViewData.ProductOptionCategory.SubCategory(
            id = Platform().UUID(),
            title = name,
            options = (if (allCustomisations) flattenOptions() else options).mapNotNull(ProductCustomisation::toProductDetailViewData),
        )
}
