/*
 * Holds a product's sizes and which size and bean are chosen among them, falling back to the first
 * entry when a chosen code matches nothing. applyCustomisations walks every bean of every size to
 * find the one whose id equals the customised product's id. It copies that bean with the
 * customised options and moves both selections onto it.
 */
package com.jaldara.emea.order_kmm.data.vo.viewdata

import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.ProductId

data class ProductDetailViewData(
    val id: ProductId,
    val sizes: List<ProductSizeViewData>,
    val defaultSize: String,
    val selectedSize: String = defaultSize,
    val defaultBean: String,
    val selectedBean: String = defaultBean
) {

    fun selectedSizeViewData(): ProductSizeViewData? {
        // If no size has the selected code, the first size is used, so this gives null only when
        // sizes is empty.
        return sizes.firstOrNull { it.size.sizeCode == selectedSize } ?: sizes.firstOrNull()
    }

    fun selectedBeanViewData(): ProductBeanViewData? {
        // Beans are searched only within the size resolved above, so a bean code found only under
        // another size falls back to this size's first bean.
        return selectedSizeViewData()
            ?.beans
            ?.let { beanSizes ->
                beanSizes.firstOrNull { it.bean.sizeCode == selectedBean } ?: beanSizes.firstOrNull()
            }
    }

    fun applyCustomisations(customisedProduct: CustomisedProduct?): ProductDetailViewData {

        if (customisedProduct == null) {
            return this
        }

        var resultSelectedSize = selectedSize
        var resultSelectedBean = selectedBean

        // If no bean matches, the selections stay as they were; if several match, the last one
        // visited sets them.
        val updatedSizes = sizes.map { sizeViewData ->

            val updatedBeans = sizeViewData.beans.map findBean@{ beanViewData ->

                if (beanViewData.id == customisedProduct.id) {

                    resultSelectedSize = sizeViewData.size.sizeCode
                    resultSelectedBean = beanViewData.bean.sizeCode

                    return@findBean beanViewData.copy(
                        productOptionsViewData = beanViewData.productOptionsViewData.applyCustomisations(
                            customisedProduct.productOptions
                        )
                    )
                }
                return@findBean beanViewData
            }
            return@map sizeViewData.copy(beans = updatedBeans)
        }

        return copy(
            sizes = updatedSizes,
            selectedSize = resultSelectedSize,
            selectedBean = resultSelectedBean
        )
    }
}
