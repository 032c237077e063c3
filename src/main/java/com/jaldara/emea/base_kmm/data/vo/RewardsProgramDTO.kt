/*
 * Serializable holder for a rewards program's name, tier count, country codes and tier entries;
 * every field is nullable, and each defaults to null, zero or an empty list.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class RewardsProgramDTO(
    val programName: String? = null,
    val numberOfTiers: Int? = 0,
    val countryCodes: ArrayList<String?>? = ArrayList(),
    val tierInfos: ArrayList<RewardTierInfoDTO?>? = ArrayList()
)
