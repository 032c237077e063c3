package com.jaldara.emea.stores_kmm.data.vo

import kotlinx.serialization.Serializable

/**
 * Distance-matrix answer: one row per origin, each with one element per destination, in the order
 * the destinations were sent.
 */
@Serializable
data class TravelTimeDTO(val rows: List<Row>? = null) {
    @Serializable
    data class Row(val elements: List<TravelElement>? = null)
}
