/*
 * Serializable body with a required birthday day and month, without a year.
 */
package com.jaldara.emea.profile_kmm.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateBirthdayDTO(
    val birthDay: Int,
    val birthMonth: Int,
)
