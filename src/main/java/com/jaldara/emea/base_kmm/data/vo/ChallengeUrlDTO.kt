/*
 * Wraps one return URL so it can be serialized with kotlinx.serialization and passed as an Android
 * Parcelable.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ChallengeUrlDTO(
    val returnUrl: String,
) : Parcelable
