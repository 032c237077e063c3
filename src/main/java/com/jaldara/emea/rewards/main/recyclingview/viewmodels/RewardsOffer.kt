/*
 * Offer list item with an image as an Int, an optional title and caption, a level colour, and an
 * isCoupon flag with an optional Coupon that defaults to null; type() dispatches to the factory.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewmodels

import com.jaldara.emea.base_kmm.data.domain.Coupon
import com.jaldara.emea.rewards.main.recyclingview.RewardsDetailItem
import com.jaldara.emea.rewards.main.recyclingview.RewardsTypeFactory

class RewardsOffer(
    val image: Int,
    val title: String?,
    val caption: String?,
    val levelColor: Int,
    val isCoupon: Boolean,
    val coupon: Coupon? = null
) : RewardsDetailItem {

    override fun type(rewardsTypeFactory: RewardsTypeFactory): Int {
        return rewardsTypeFactory.type(this)
    }
}
