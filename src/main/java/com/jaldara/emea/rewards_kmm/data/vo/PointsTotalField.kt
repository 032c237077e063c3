/*
 * A mutable property reference over the float pointsTotal of RewardsStatusEntity, with get and set
 * that cast the receiver.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object PointsTotalField : MutablePropertyReference1Impl(
    RewardsStatusEntity::class.java, "pointsTotal",
    "getPointsTotal()F", 0
) {
    override fun get(receiver: Any?): Any {
        return (receiver as RewardsStatusEntity).pointsTotal
    }

    /**
     * Any Number is stored through toFloat.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).pointsTotal = (value as Number).toFloat()
    }
}
