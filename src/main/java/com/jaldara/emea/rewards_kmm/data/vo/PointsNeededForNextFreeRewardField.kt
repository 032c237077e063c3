/*
 * A mutable property reference for the float pointsNeededForNextFreeReward on RewardsStatusEntity;
 * both accessors throw if the receiver is of another type.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object PointsNeededForNextFreeRewardField :
    MutablePropertyReference1Impl(
        RewardsStatusEntity::class.java, "pointsNeededForNextFreeReward",
        "getPointsNeededForNextFreeReward()F", 0
    ) {
    override fun get(receiver: Any?): Any {
        return (receiver as RewardsStatusEntity).pointsNeededForNextFreeReward
    }

    /**
     * Accepts any Number, so a Long 300 is stored as 300.0f; a null value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).pointsNeededForNextFreeReward = (value as Number).toFloat()
    }
}
