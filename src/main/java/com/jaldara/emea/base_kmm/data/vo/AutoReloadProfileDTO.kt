package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A card's auto-reload: reload amount when the balance falls under triggerAmount. */
@Serializable
@Parcelize
data class AutoReloadProfileDTO(
    val autoReloadId: String? = null,
    val cardId: String? = null,
    val autoReloadType: String? = null,
    val status: String? = null,
    val day: Int? = null,
    val triggerAmount: Double? = null,
    val amount: Double? = null,
    val paymentMethodId: String? = null,
    val paymentType: String? = null,
    val fullName: String? = null,
    val accountNumber: String? = null,
    val cvn: String? = null,
    val expirationMonth: Int? = null,
    val expirationYear: Int? = null,
    val acceptTerms: Boolean? = null,
    val scheme: String? = null,
    val redirectUrl: String? = null,
    val doRedirect: Boolean? = null,
    val currency: String? = null,
    val risk: AccertifyRiskDTO? = null,
    val attempts: Int? = null,
) : Parcelable
