/*
 * Serializable and parcelable holder for an optional user requirement; it defaults to null when
 * the data omits it.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class NewAccountRequirementDTO(
    val user: NewAccountUserRequirementDTO? = null,
) : Parcelable
