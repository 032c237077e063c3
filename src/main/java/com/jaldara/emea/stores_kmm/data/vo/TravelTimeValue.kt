package com.jaldara.emea.stores_kmm.data.vo

import kotlinx.serialization.Serializable

/**
 * A distance or duration: text as shown to the user (e.g. "12 mins"), value in metres or seconds.
 */
@Serializable
data class TravelTimeValue(val text: String? = null, val value: Long? = null)
