/*
 * Holds an optional user name and email address for a password reset; both default to null.
 */
package com.jaldara.emea.base_kmm.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ResetPasswordDTO(val userName: String? = null, val emailAddress: String? = null) :
    Parcelable
