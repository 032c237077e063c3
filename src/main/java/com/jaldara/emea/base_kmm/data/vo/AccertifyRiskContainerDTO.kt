/*
 * Serializable and Parcelable wrapper holding exactly one non-null risk value.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class AccertifyRiskContainerDTO (

    val risk: AccertifyRiskDTO
) : Parcelable
