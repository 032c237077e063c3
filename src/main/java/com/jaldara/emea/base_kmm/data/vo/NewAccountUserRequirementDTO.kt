/*
 * Holds an optional account-verification flag; null means the value was missing or unset, which
 * callers must tell apart from false.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class NewAccountUserRequirementDTO(
    val requiresAccountVerification: Boolean? = null,
) : Parcelable
