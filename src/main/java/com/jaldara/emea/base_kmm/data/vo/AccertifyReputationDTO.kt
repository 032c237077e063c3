/*
 * Serializable and Parcelable wrapper for a nullable device transaction ID.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class AccertifyReputationDTO(

    val deviceTransactionId: String?
) : Parcelable
