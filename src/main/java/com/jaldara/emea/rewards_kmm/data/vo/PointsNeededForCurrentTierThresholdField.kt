/*
 * Reads and writes RewardsStatusEntity.pointsNeededForCurrentTierThreshold through a mutable
 * property reference whose signature declares a float getter.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object PointsNeededForCurrentTierThresholdField :
    MutablePropertyReference1Impl(
        RewardsStatusEntity::class.java, "pointsNeededForCurrentTierThreshold",
        "getPointsNeededForCurrentTierThreshold()F", 0
    ) {
    /**
     * The float is returned boxed as a Float because get is typed Any.
     */
    override fun get(receiver: Any?): Any {
        return (receiver as RewardsStatusEntity).pointsNeededForCurrentTierThreshold
    }

    /**
     * Numeric input is converted with toFloat, so a Double 12.5 becomes 12.5f.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).pointsNeededForCurrentTierThreshold =
            (value as Number).toFloat()
    }
}
