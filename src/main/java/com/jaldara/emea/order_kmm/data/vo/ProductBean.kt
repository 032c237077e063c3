/*
 * Holds one bean variant of a product with its translated texts and customisation groups, and
 * turns it into a dropdown option or receipt lines. Both lookups flatten the product groups into
 * one list of customisations and match by SKU, counting a hit when the SKU is one of a
 * customisation's option SKUs or its no-option SKU.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.order_kmm.data.vo.CustomisationCodeDTO.CHOICE
import com.jaldara.emea.order_kmm.data.vo.CustomisationCodeDTO.COUNTING
import com.jaldara.emea.order_kmm.data.vo.viewdata.CustomisationViewData

data class ProductBean(
    val id: ProductId,
    val sku: String,
    val bean: ProductSize,
    val name: TranslationDTO,
    val description: TranslationDTO,
    val image: String,
    val productGroups: List<ProductGroup>,
    val nutrition: ProductNutrition?,
    val dietaryLabels: List<String>,
    val allergens: TranslationDTO,
    val showAllergensDisclaimer: Boolean
) {
  /**
   * The size code becomes the option id that the bean dropdown matches against its default code.
   */
  fun toProductDetailViewData(): CustomisationViewData.ProductOption.Dropdown.Option =
      CustomisationViewData.ProductOption.Dropdown.Option(id = bean.sizeCode, label = bean.translation)

  /**
   * For each customisation of this bean, picks the first applied entry that belongs to it
   * and differs from its default value, and turns it into a receipt line.
   */
  fun getReceiptCustomisations(
      customisations: List<AppliedCustomisationEntity>,
  ): List<ReceiptProductCustomisation> {
    val allCustomisations: List<ProductCustomisation> = productGroups.map { it.flattenOptions() }.flatten()

    val appliedCustomisations = allCustomisations.mapNotNull { customisation ->
      customisations.mapNotNull { applied ->
        if (customisation.options.map { it.sku }.contains(applied.sku)
            || applied.sku == customisation.noOption?.sku
        ) {
          when (customisation.customisationCode) {
            CHOICE -> {
              // The applied SKU is parsed as an Int before comparing with the default, so a
              // non-numeric SKU compares as null.
              if (customisation.defaultValue != applied.sku.toIntOrNull()) {
                return@mapNotNull applied
              }
            }

            COUNTING -> {
              // Example: with default 1, quantity 2 keeps the entry and quantity 1 skips it.
              if (customisation.defaultValue != applied.quantity) {
                return@mapNotNull applied
              }
            }
          }
          null
        } else {
          null
        }
      }.firstOrNull()?.let {
        // Only the first kept entry per customisation becomes a receipt line, and customisations
        // with none drop out.
        customisation.toReceipt(it.sku, it.quantity)
      }
    }

    return appliedCustomisations
  }

  fun findCustomisation(sku: String): ProductCustomisation? {
    val allCustomisations: List<ProductCustomisation> = productGroups.map { it.flattenOptions() }.flatten()
    // Returns null when no customisation owns the SKU.
    return allCustomisations.firstOrNull {
      it.options.any { option -> option.sku == sku } || it.noOption?.sku == sku
    }
  }
}
