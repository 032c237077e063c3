/*
 * A mutable property reference over RewardsStatusEntity.offers; the owner class, name and getter
 * signature passed to the constructor identify the property.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import io.realm.kotlin.types.RealmList

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OffersField : MutablePropertyReference1Impl(
    RewardsStatusEntity::class.java, "offers",
    "getOffers()Lio/realm/kotlin/types/RealmList;", 0
) {
    override fun get(receiver: Any?): Any {
        return (receiver as RewardsStatusEntity).offers
    }

    /**
     * The erased cast checks only for a RealmList, so the CouponOfferEntity elements are not
     * checked.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).offers = value as RealmList<CouponOfferEntity>
    }
}
