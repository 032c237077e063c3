/*
 * Holds a coupon offer decoded with kotlinx.serialization, where every field is optional, and maps
 * it to the CouponOffer domain type.
 */
package com.jaldara.emea.base_kmm.data.vo

import com.jaldara.emea.base_kmm.data.domain.CouponOffer
import com.jaldara.emea.base_kmm.data.domain.OfferDetails
import kotlinx.serialization.Serializable

@Serializable
data class CouponOfferDTO(
    val rootOfferId: String? = null,
    val rootStoreId: String? = null,
    val offerDetails: OfferDetailsDTO? = null,
    ) {
    /**
     * Absent ids become empty strings and absent details become OfferDetails(""), so callers
     * receive non-null values.
     */
    fun toDomainModel(): CouponOffer {
        return CouponOffer(
            rootOfferId = rootOfferId.orEmpty(),
            rootStoreId = rootStoreId.orEmpty(),
            offerDetails = offerDetails?.toDomainModel() ?: OfferDetails("")

        )
    }
}
