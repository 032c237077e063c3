/*
 * Stores an offer title in Realm and maps it to the domain OfferDetails.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import com.jaldara.emea.base_kmm.data.domain.OfferDetails
import io.realm.kotlin.types.RealmObject

open class OfferDetailsEntity : RealmObject {
    var title: String? = ""
    fun toDomainModel(): OfferDetails {
        // A null title becomes an empty string.
        return OfferDetails(this.title.orEmpty())
    }
}
