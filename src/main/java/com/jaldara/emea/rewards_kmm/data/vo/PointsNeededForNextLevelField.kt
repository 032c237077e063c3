/*
 * Gives get and set access to RewardsStatusEntity.pointsNeededForNextLevel as a Kotlin mutable
 * property reference over a float field.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object PointsNeededForNextLevelField :
    MutablePropertyReference1Impl(
        RewardsStatusEntity::class.java, "pointsNeededForNextLevel",
        "getPointsNeededForNextLevel()F", 0
    ) {
    override fun get(receiver: Any?): Any {
        return (receiver as RewardsStatusEntity).pointsNeededForNextLevel
    }

    /**
     * Converting through Number lets Int, Long or Double values be stored as a Float.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).pointsNeededForNextLevel = (value as Number).toFloat()
    }
}
