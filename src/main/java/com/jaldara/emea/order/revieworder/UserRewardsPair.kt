/*
 * Pairs the rewards status with whether the user has payment methods.
 */
package com.jaldara.emea.order.revieworder

import com.jaldara.emea.base_kmm.data.domain.RewardsStatus

fun userRewardsPair(rewardsStatus: RewardsStatus, hasPaymentMethods: Boolean) =
    rewardsStatus to hasPaymentMethods
