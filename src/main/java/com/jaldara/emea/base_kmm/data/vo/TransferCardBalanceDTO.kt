/*
 * Carries source card, target card, amount and a risk object for a card balance transfer.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts JSON that omits any of them.
 */
@Serializable
@Parcelize
data class TransferCardBalanceDTO(
    val sourceCardId: String? = null,
    val targetCardId: String? = null,
    val amount: Double? = null,
    val risk: AccertifyRiskDTO? = null,
) : Parcelable
