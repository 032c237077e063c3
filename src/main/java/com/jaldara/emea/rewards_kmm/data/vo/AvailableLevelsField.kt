/*
 * Exposes RewardsStatusEntity.availableLevels as a Kotlin mutable property reference, whose get
 * and set cast an untyped receiver before they touch the field.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import io.realm.kotlin.types.RealmList

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object AvailableLevelsField : MutablePropertyReference1Impl(
    RewardsStatusEntity::class.java, "availableLevels",
    "getAvailableLevels()Lio/realm/kotlin/types/RealmList;", 0
) {
    override fun get(receiver: Any?): Any {
        return (receiver as RewardsStatusEntity).availableLevels
    }

    /**
     * Because of type erasure, the cast checks only that value is a RealmList, not the type of its
     * elements.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).availableLevels = value as RealmList<String>
    }
}
