/*
 * Holds an optional travel distance and duration, and both default to null when absent from
 * serialized input.
 */
package com.jaldara.emea.stores_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class TravelElement(val distance: TravelTimeValue? = null, val duration: TravelTimeValue? = null)
