/*
 * Stores a coupon as a Realm object and converts it to the domain Coupon, turning every null field
 * into an empty string.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import com.jaldara.emea.base_kmm.data.domain.Coupon
import io.realm.kotlin.types.RealmObject

class CouponEntity : RealmObject {
    var code: String? = ""
    var name: String? = ""
    var status: String? = ""
    var expirationDate: String? = null
    var posCouponCode: String? = ""
    var url: String? = null
    var lastRedemptionDate: String? = null

    /**
     * The field code maps to couponCode, and fields that start as null, such as url, still come
     * out as empty strings.
     */
    fun toDomainModel() = Coupon(
        couponCode = code.orEmpty(),
        name = name.orEmpty(),
        status = status.orEmpty(),
        expirationDate = expirationDate.orEmpty(),
        posCouponCode = posCouponCode.orEmpty(),
        url = url.orEmpty(),
        lastRedemptionDate = lastRedemptionDate.orEmpty()
    )
}
