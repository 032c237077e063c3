/*
 * Gives get and set access to RewardsStatusEntity.currentLevel through a mutable property
 * reference keyed by its getter signature.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object CurrentLevelField : MutablePropertyReference1Impl(
    RewardsStatusEntity::class.java, "currentLevel",
    "getCurrentLevel()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RewardsStatusEntity).currentLevel
    }

    /**
     * A null value is accepted and stored; a value that is not a String throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).currentLevel = value as String?
    }
}
