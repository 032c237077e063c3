/*
 * Builds cart request DTOs from a list of cart lines plus optional coupons, mapping each line with
 * toCartItem.
 */
package com.jaldara.emea.order_kmm.data.vo

import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData

/**
 * Drops non-purchasable lines; a null offers list stays null.
 */
fun List<CartProductViewData>.toCartPricing(
    delivery: DeliveryTypeDTO,
    offers: List<ReviewOrderViewData.RewardList.Coupon>? = null,
): CartPricingDTO {
    val cartItems = filter { it.isPurchasable() }.map { it.toCartItem() }
    val offerItems = offers?.map { it.toAppliedOffer() }
    val status = CartStatusDTO(items = cartItems, offers = offerItems)
    return CartPricingDTO(cart = status, delivery = DeliveryWrapperDTO(deliveryType = delivery.deliveryType))
}

/**
 * Unlike toCartPricing, keeps every line whatever its status.
 */
fun List<CartProductViewData>.toCartStatus(
    offers: List<ReviewOrderViewData.RewardList.Coupon>? = null,
) = CartStatusDTO(
    items = map { it.toCartItem() },
    offers = offers?.map { it.toAppliedOffer() },
)
