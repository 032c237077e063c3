/*
 * Holds one cart line's view state: the product with its sizes, bean variants, customisations,
 * discounts and nutrition, and turns it into a review-screen row, a cross-sell row or a cart
 * request item. Most conversions find the selected variant by scanning the sizes for a bean whose
 * id equals productId. Purchasability is decided by status strings on the product and on each
 * customisation.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData

data class CartProductViewData(
    val cartProductId: CartProductId,
    val productId: ProductId,
    val name: TranslationDTO,
    val image: String,
    val sizes: List<ProductSizeWithBeans>,
    val discounts: List<CartProductDiscount>,
    val customisations: List<CartProductOption>,
    val nutrition: ProductNutrition?,
    val allergens: String,
    val status: String,
    val price: Double?,
    val stars: Double?,
    val nutritionAvailable: Boolean,
) {

    /**
     * Any status other than PURCHASABLE, including NON_PURCHASABLE, makes isPurchasable false.
     */
    object Status {
        const val PURCHASABLE = "Purchasable"
        const val NON_PURCHASABLE = "Unpurchasable"
    }

    /**
     * Looks up the label for an option id at a given size within the bean matching productId;
     * yields null when no bean matches or findOptionInGroup finds no group.
     */
    val getBaseProductOptionName: (String, String) -> String? = { id, size ->
        val bean = getBeanByProductId(productId)
        bean?.let {
            val productOptionGroup = bean.productGroups.findOptionInGroup(id)
            productOptionGroup?.getLabel(id, size)
        }
    }

    /**
     * An empty customisation list passes the all check, so only the product status matters then.
     */
    fun isPurchasable() = status == Status.PURCHASABLE &&
            customisations.all { it.status == Status.PURCHASABLE }

    /**
     * Scans sizes in order and returns the first matching bean, or null; the parameter shadows the
     * productId property.
     */
    fun getBeanByProductId(productId: ProductId): ProductBean? {
        for (productSize in sizes) {
            for (bean in productSize.beans) {
                if (bean.id == productId) {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * Finds the size that owns the matching bean, so the shown size label follows productId.
     */
    private fun getSizeByProductId(productId: ProductId) =
        sizes.find { size -> size.beans.any { bean -> bean.id == productId } }

    /**
     * Product discounts come before customisation discounts. Name falls back from the matching
     * bean to the first size's first bean, then to the translated name, so with no matching bean
     * and sizes empty, name is used. Size and bean become empty strings when nothing matches, and
     * calories is empty when nutrition is null.
     */
    fun toReviewOrderViewData(isFavourite: Boolean, supportNutritionCalculator: Boolean): ReviewOrderViewData.CartProduct {
        val cartCustomisations = customisations.map { it.toReviewOrderViewData(this) }
        val cartProductDiscounts = discounts.map { CartProductDiscount(description = it.description, amount = it.amount) }
            .map { item -> item.toReviewOrderViewData() }
        val cartCustomisationDiscounts = customisations.flatMap { it.discounts }.map { item -> item.toReviewOrderViewData() }
        val cartDiscounts = cartProductDiscounts + cartCustomisationDiscounts
        val productBean = getBeanByProductId(productId)
        return ReviewOrderViewData.CartProduct(
            id = cartProductId,
            name = productBean?.name ?: sizes.firstOrNull()?.beans?.firstOrNull()?.name ?: name,
            image = image,
            status = status,
            price = price,
            stars = stars,
            size = getSizeByProductId(productId)?.size.orEmpty(),
            bean = productBean?.bean.orEmpty(),
            isFavourite = isFavourite,
            nutritionAvailable = nutritionAvailable,
            supportNutritionCalculator = supportNutritionCalculator,
            calories = nutrition?.energyKCal ?: "",
            customisations = cartCustomisations,
            discounts = cartDiscounts,
            allergens = allergens,
            productId = productId,
        )
    }

    /**
     * A null price becomes zero through orZero.
     */
    fun toCrossSellViewData(): ReviewOrderViewData.CrossSellProduct {
        val productBean = getBeanByProductId(productId)
        return ReviewOrderViewData.CrossSellProduct(
            cartId = cartProductId,
            productId = productId,
            name = productBean?.name ?: sizes.firstOrNull()?.beans?.firstOrNull()?.name ?: name,
            image = image,
            price = price.orZero(),
            stars = stars,
            size = getSizeByProductId(productId)?.size.orEmpty(),
            bean = productBean?.bean.orEmpty(),
            calories = nutrition?.energyKCal ?: "",
            allergens = allergens,
        )
    }

    /**
     * Always quantity 1; childItems is null rather than an empty list without customisations, and
     * sku is empty when no bean matches.
     */
    fun toCartItem() = CartItemDTO(
        childItems = customisations.map { it.toCartItem() }.ifEmpty { null },
        commerce = CartItemCommerceDTO(
            sku = getBeanByProductId(productId)?.sku ?: "",
            productId = productId.value,
        ),
        quantity = 1
    )
}
