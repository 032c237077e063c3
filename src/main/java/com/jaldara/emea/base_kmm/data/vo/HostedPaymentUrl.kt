/*
 * Value pair of an optional return URL and reference, serializable and parcelable, both null by
 * default.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class HostedPaymentUrl(
    val returnUrl: String? = null,
    val reference: String? = null
) : Parcelable
