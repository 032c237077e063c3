/*
 * A mutable property reference for the float tierPointsExitThreshold of RewardsStatusEntity; get
 * returns the value boxed, and set casts the receiver first.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object TierPointsExitThresholdField : MutablePropertyReference1Impl(
    RewardsStatusEntity::class.java, "tierPointsExitThreshold",
    "getTierPointsExitThreshold()F", 0
) {
    override fun get(receiver: Any?): Any {
        return (receiver as RewardsStatusEntity).tierPointsExitThreshold
    }

    /**
     * Any Number is accepted and stored through toFloat.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).tierPointsExitThreshold =
            (value as Number).toFloat()
    }
}
