/*
 * Groups a store number, delivery type, applied coupons and a nutrition-values support flag into
 * one immutable parameter value.
 */
package com.jaldara.emea.order_kmm.usecases

import com.jaldara.emea.order_kmm.data.vo.DeliveryTypeDTO
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData

data class GetCartUseCaseParams(
    val storeNumber: String,
    val deliveryType: DeliveryTypeDTO,
    val appliedCoupons: List<ReviewOrderViewData.RewardList.Coupon>,
    val supportsDynamicNutritionValues: Boolean,
)
