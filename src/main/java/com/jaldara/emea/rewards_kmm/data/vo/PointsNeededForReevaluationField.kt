/*
 * A mutable property reference over the float pointsNeededForReevaluation of RewardsStatusEntity,
 * with accessors that cast the receiver first.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object PointsNeededForReevaluationField :
    MutablePropertyReference1Impl(
        RewardsStatusEntity::class.java, "pointsNeededForReevaluation",
        "getPointsNeededForReevaluation()F", 0
    ) {
    override fun get(receiver: Any?): Any {
        return (receiver as RewardsStatusEntity).pointsNeededForReevaluation
    }

    /**
     * Large Long or Double values can lose precision when converted to Float, so 16777217 becomes
     * 16777216.0f.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).pointsNeededForReevaluation = (value as Number).toFloat()
    }
}
