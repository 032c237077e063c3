/*
 * Holds three required strings with no defaults, so kotlinx.serialization decoding fails if any
 * key is missing; Parcelize lets it pass between Android components.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DeviceDataSessionIdDTO(
     val collectionReference: String,
     val acceptHeader: String,
     val userAgentHeader: String
) : Parcelable
