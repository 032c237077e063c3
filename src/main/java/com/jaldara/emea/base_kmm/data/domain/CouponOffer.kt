/*
 * Immutable value pairing offer details with root offer and store identifiers.
 */
package com.jaldara.emea.base_kmm.data.domain

data class CouponOffer(
    val rootOfferId: String,
    val rootStoreId: String,
    val offerDetails: OfferDetails
)
