/*
 * Holds a coupon in serializable, parcelable form with every field optional, and turns it into a
 * non-null domain Coupon or checks its status.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import com.jaldara.emea.base_kmm.data.domain.Coupon
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a payload that leaves out any key still deserializes.
 */
@Parcelize
@Serializable
data class CouponDTO(
    val couponCode: String? = null,
    val name: String? = null,
    val status: String? = null,
    val expirationDate: String? = null,
    val posCouponCode: String? = null,
    val url: String? = null,
    val lastRedemptionDate: String? = null,
) : Parcelable {

    /**
     * Nulls become empty strings.
     */
    fun toDomainModel(): Coupon {
        // After this step a missing field and an empty one look the same.
        return Coupon(
            couponCode = this.couponCode ?: "",
            name = this.name ?: "",
            status = this.status ?: "",
            expirationDate = this.expirationDate ?: "",
            posCouponCode = this.posCouponCode ?: "",
            url = this.url ?: "",
            lastRedemptionDate = this.lastRedemptionDate ?: "",
        )
    }

    fun isAvailable(): Boolean {
        // The match is exact and case-sensitive, so a null status or "active" yields false.
        return status == "Active" || status == "Available"
    }

}
