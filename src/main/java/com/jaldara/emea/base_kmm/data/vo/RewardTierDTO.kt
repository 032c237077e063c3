/*
 * Holds a reward tier's number, level name and anniversary date; the number defaults to 0.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class RewardTierDTO(val tierNumber: Int? = 0, val tierLevelName: String? = null,val tierAnniversaryDate: String? = null)
