/*
 * Serializable offer kinds, each with a title equal to its constant name.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
enum class OfferTypeDTO(val title: String) {
    REWARD("REWARD"),
    COUPON("COUPON")
}
