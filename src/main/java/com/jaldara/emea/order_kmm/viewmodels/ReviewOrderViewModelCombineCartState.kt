/*
 * Turns one cart state and the favourite flags into the raw state plus view data, and updates the
 * view model's pricing, processed-cart, unavailable-product and availability fields along the way.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.viewdata.CartState
import com.jaldara.emea.order_kmm.data.vo.viewdata.CartStateViewData
import com.jaldara.emea.order_kmm.usecases.GetCartUseCaseParams

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsDimension
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent

internal suspend fun ReviewOrderViewModel.combineCartState(
    state: CartState,
    favoriteStates: Map<CartProductId, Boolean>,
    params: GetCartUseCaseParams
): Pair<CartState, CartStateViewData> {
    // Only a priced cart publishes its pricing response and becomes the processed cart; any other
    // state sets pricing to null and leaves _processedCartFlow unchanged.
    when (state) {
        is CartState.ProcessedWithPrice -> {
            // Reward display events fire only when the market supports rewards in the basket: one
            // per coupon code and one per root offer id, so two coupons and one offer log three
            // events on every call.
            if (marketConfiguration.supportsRewardsInBasket) {
                state.coupons.forEach { coupon ->
                    analyticsHelper.logEvent(
                        AnalyticsEvent.MOP.ReviewOrder.DisplayReward(
                            AnalyticsDimension.RewardInBasket.Parameters(coupon.couponCode)
                        )
                    )

                }

                state.offers.forEach { offer ->
                    analyticsHelper.logEvent(
                        AnalyticsEvent.MOP.ReviewOrder.DisplayReward(
                            AnalyticsDimension.RewardInBasket.Parameters(offer.rootOfferId)
                        )
                    )
                }
            }
            _pricingResponse.value = state.pricingResponse
            _processedCartFlow = state
        }
        else -> _pricingResponse.value = null
    }
    _unavailableProducts = state.products.filterNot { it.isPurchasable() }
    _productsAvailabilityState = getProductsAvailabilityState(state)
    return state to state.toViewData(
        deliveryType = params.deliveryType,
        appliedCoupons = params.appliedCoupons,
        favouriteStatus = favoriteStates,
        isSupportRewardsInBasket = marketConfiguration.supportsRewardsInBasket,
        supportNutritionCalculator = params.supportsDynamicNutritionValues
    )
}
