/*
 * Get and set for RewardsStatusEntity.tierPointsFreeItemThreshold, wrapped as a mutable property
 * reference with a float getter signature.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object TierPointsFreeItemThresholdField :
    MutablePropertyReference1Impl(
        RewardsStatusEntity::class.java, "tierPointsFreeItemThreshold",
        "getTierPointsFreeItemThreshold()F", 0
    ) {
    override fun get(receiver: Any?): Any {
        return (receiver as RewardsStatusEntity).tierPointsFreeItemThreshold
    }

    /**
     * A Double 99.9 is stored as the nearest Float; a null value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).tierPointsFreeItemThreshold =
            (value as Number).toFloat()
    }
}
