/*
 * Holds an optional card nickname, serialized under the key "nickname" and made parcelable by the
 * Parcelize plugin.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class UpdateCardDTO(@SerialName("nickname") val nickname: String? = null) : Parcelable
