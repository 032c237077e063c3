/*
 * Wraps RewardsStatusEntity.coupons in a mutable property reference; get and set both cast the
 * receiver, so a receiver of any other type throws.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import io.realm.kotlin.types.RealmList

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object CouponsField : MutablePropertyReference1Impl(
    RewardsStatusEntity::class.java, "coupons",
    "getCoupons()Lio/realm/kotlin/types/RealmList;", 0
) {
    override fun get(receiver: Any?): Any {
        return (receiver as RewardsStatusEntity).coupons
    }

    /**
     * Only the RealmList type is checked here; the CouponEntity elements are not checked.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RewardsStatusEntity).coupons = value as RealmList<CouponEntity>
    }
}
