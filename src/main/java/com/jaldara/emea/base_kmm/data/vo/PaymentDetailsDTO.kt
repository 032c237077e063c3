/*
 * Carries a payment's type, status, references and store number, serializable with
 * kotlinx.serialization and passable between Android components as a Parcelable.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding input that omits a field yields null instead of
 * failing.
 */
@Serializable
@Parcelize
data class PaymentDetailsDTO(
    val type: String? = null,
    val status: String? = null,
    val reference: String? = null,
    val externalReference: String? = null,
    val storeNumber: Int? = null
) : Parcelable
