/*
 * Exposes the nullable String reevaluationDate of RewardsStatusEntity as a mutable property
 * reference keyed by its getter signature.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Any receiver other than a RewardsStatusEntity makes both get and set throw.
 */
private object ReevaluationDateField :
    MutablePropertyReference1Impl(
        RewardsStatusEntity::class.java, "reevaluationDate",
        "getReevaluationDate()Ljava/lang/String;", 0
    ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RewardsStatusEntity).reevaluationDate
    }

    /**
     * Throws on a non-String value; null clears reevaluationDate.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).reevaluationDate = value as String?
    }
}
