/*
 * Bundles a password with a flag saying whether it is encoded, plus reputation data, so it can be
 * serialized for transport and passed between Android components.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ValidatePasswordDTO(
        val password: String,
        val encoded: Boolean,
        val reputation: AccertifyReputationDTO
) : Parcelable
