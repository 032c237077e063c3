package com.jaldara.emea.base_kmm.data.vo

import kotlinx.serialization.Serializable

/** One tier of the rewards program with its point thresholds. */
@Serializable
data class RewardTierInfoDTO(
    val tierNumber: Int? = null,
    val tierLevelName: String? = null,
    val tierPointsExitThreshold: Float? = null,
    val tierPointsReevaluationThreshold: Float? = null,
    val tierPointsFreeItemThreshold: Float? = null,
)

/** The level names of the three-tier program. */
object RewardTierLevelName {
    val THREE_TIER_NAMES = listOf("Welcome", "Green", "Gold")
}
