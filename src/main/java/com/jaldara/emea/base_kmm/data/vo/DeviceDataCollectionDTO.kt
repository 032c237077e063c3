/*
 * Holds three optional strings that default to null, so JSON missing any of these keys still
 * decodes; it is also Parcelable for Android.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DeviceDataCollectionDTO(
    val jwt: String? = null,
    val url: String? = null,
    val bin: String? = null
) : Parcelable
