/*
 * Stores a coupon as a Realm object and converts it into the domain Coupon, with the stored code
 * becoming couponCode.
 */
package com.jaldara.emea.history_kmm.data.vo

import com.jaldara.emea.base_kmm.data.domain.Coupon
import io.realm.kotlin.types.RealmObject

public class CouponEntity() : RealmObject {
    public var code: String = ""

    public var name: String = ""

    public var status: String = ""

    public var expirationDate: String? = null

    public var posCouponCode: String = ""

    public var url: String? = null

    public var lastRedemptionDate: String? = null

    fun toDomainModel(): Coupon {

        // The nullable expiration date, URL and last redemption date are mapped to empty strings,
        // so the domain Coupon never gets null for them.
        return Coupon(
            couponCode = code,
            name = name,
            status = status,
            expirationDate = expirationDate ?: "",
            posCouponCode = posCouponCode,
            url = url  ?: "",
            lastRedemptionDate = lastRedemptionDate ?: "",
        )
    }
}
