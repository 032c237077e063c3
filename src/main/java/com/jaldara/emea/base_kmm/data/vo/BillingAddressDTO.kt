package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The billing address the user keeps for card payments. */
@Serializable
@Parcelize
data class BillingAddressDTO(
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val city: String? = null,
    val countryCode: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val postalCode: String? = null,
) : Parcelable
