/*
 * Holds product type constants and turns product groups into customisation view data, one entry
 * per group. A category is collapsed to its option when that option is its only content.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData.ProductOptionCategory

const val BEVERAGE_3D = "3D_BEVERAGE"
const val CATEGORY_TYPE = "CATEGORY"
const val CHOICE_TYPE = "CHOICE"
const val COUNTING_TYPE = "COUNTING"
const val GROUP_TYPE = "GROUP"
const val ITEM_TYPE = "ITEM"
const val SIZED_BEVERAGE_TYPE = "SIZED_BEVERAGE"

fun toProductCustomisationViewData(productGroups: List<ProductGroup>): List<CustomisationViewData> = productGroups
    .map(ProductGroup::toProductOptionCategory)
    .map(ProductOptionCategory::flattenIfThereIsOnlyOneProductCustomisation)

private fun ProductOptionCategory.flattenIfThereIsOnlyOneProductCustomisation(): CustomisationViewData =
    when {
        // A category with exactly one subcategory holding exactly one option is replaced by that
        // option itself.
        subCategories.size == 1 && subCategories.first().options.size == 1 -> {
            val subCategory = subCategories.first()
            subCategory.options.first()
        }
        else -> this
    }
