/*
 * A mutable property reference to the float field pointsEarnedTowardNextFreeReward on
 * RewardsStatusEntity, read and written through a cast receiver.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object PointsEarnedTowardNextFreeRewardField :
    MutablePropertyReference1Impl(
        RewardsStatusEntity::class.java, "pointsEarnedTowardNextFreeReward",
        "getPointsEarnedTowardNextFreeReward()F", 0
    ) {
    override fun get(receiver: Any?): Any {
        return (receiver as RewardsStatusEntity).pointsEarnedTowardNextFreeReward
    }

    /**
     * Any Number is converted to Float, so an Int 40 is stored as 40.0f; a null value fails the
     * cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).pointsEarnedTowardNextFreeReward =
            (value as Number).toFloat()
    }
}
