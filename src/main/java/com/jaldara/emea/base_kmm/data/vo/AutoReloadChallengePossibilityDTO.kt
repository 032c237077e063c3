/*
 * Holds the result of an auto-reload challenge check: an optional required action, an optional
 * auto-reload profile and an optional card. It is parcelable and decoded by
 * AutoReloadChallengePossibilitySerializer.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable(with = AutoReloadChallengePossibilitySerializer::class)
@Parcelize
data class AutoReloadChallengePossibilityDTO(

    val challenge: RequiredActionDTO?,

    val autoReloadProfileVO: AutoReloadProfileDTO?,

    val card : Card? = null,

) : Parcelable {

    companion object
}
