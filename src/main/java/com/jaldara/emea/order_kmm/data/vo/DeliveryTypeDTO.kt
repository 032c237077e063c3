/*
 * Serializable delivery choices, each paired with its in-store or out-of-store text value.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
enum class DeliveryTypeDTO(val deliveryType: String) {
    CONSUME_IN_STORE("ConsumeInStore"),
    CONSUME_OUT_OF_STORE("ConsumeOutOfStore"),

}
