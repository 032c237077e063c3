/*
 * Stores a coupon offer as a Realm object and converts it to the CouponOffer domain model, turning
 * missing values into empty defaults.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import com.jaldara.emea.base_kmm.data.domain.CouponOffer
import com.jaldara.emea.base_kmm.data.domain.OfferDetails
import io.realm.kotlin.types.RealmObject

class CouponOfferEntity : RealmObject {
    var rootOfferId: String? = ""
    var storeOfferId: String? = ""
    var offerDetails: OfferDetailsEntity? = null

    fun toDomainModel() = CouponOffer(
        rootOfferId ?: "",
        storeOfferId ?: "",
        offerDetails?.toDomainModel() ?: OfferDetails(""),
    )
}
