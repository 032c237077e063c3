/*
 * A mutable property reference over RewardsStatusEntity.tierPointsReevaluationThreshold; both
 * accessors cast the receiver, so any other type throws.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object TierPointsReevaluationThresholdField :
    MutablePropertyReference1Impl(
        RewardsStatusEntity::class.java, "tierPointsReevaluationThreshold",
        "getTierPointsReevaluationThreshold()F", 0
    ) {
    /**
     * The float is boxed as a Float because get returns Any.
     */
    override fun get(receiver: Any?): Any {
        return (receiver as RewardsStatusEntity).tierPointsReevaluationThreshold
    }

    /**
     * Values that are not a Number fail the cast; numbers are converted with toFloat.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).tierPointsReevaluationThreshold =
            (value as Number).toFloat()
    }
}
