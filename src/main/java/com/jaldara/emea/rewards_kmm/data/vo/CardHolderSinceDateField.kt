package com.jaldara.emea.rewards_kmm.data.vo

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object CardHolderSinceDateField : MutablePropertyReference1Impl(
    RewardsStatusEntity::class.java, "cardHolderSinceDate",
    "getCardHolderSinceDate()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RewardsStatusEntity).cardHolderSinceDate
    }

    /**
     * Throws when the receiver is not a RewardsStatusEntity or a non-null value is not a String.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).cardHolderSinceDate = value as String?
    }
}
