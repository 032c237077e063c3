/*
 * Holds a serializable rewards status payload and converts it into the RewardsStatus domain model.
 * Tier-based values come from the rewards program tier whose level name equals currentLevel.
 * Nullable inputs pass through orZero or orEmpty before reaching the domain model.
 */
package com.jaldara.emea.base_kmm.data.vo

import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.base_kmm.utils.asList
import com.jaldara.emea.base_kmm.utils.orZero
import kotlinx.serialization.Serializable

/**
 * Numeric fields default to 0f and myTiers to an empty list when the key is absent, but an
 * explicit JSON null still yields null.
 */
@Serializable
data class RewardStatusDTO(
    val currentLevel: String? = null,
    val nextLevel: String? = null,
    val reevaluationDate: String? = null,
    val pointsTotal: Float? = 0f,
    val pointsNeededForCurrentTierThreshold: Float? = 0f,
    val pointsNeededForNextLevel: Float? = 0f,
    val pointsNeededForNextFreeReward: Float? = 0f,
    val pointsEarnedTowardNextFreeReward: Float? = 0f,
    val pointsNeededForReevaluation: Float? = 0f,
    val cardHolderSinceDate: String? = null,
    val dateRetrieved: String? = null,
    val myTiers: ArrayList<RewardTierDTO?>? = arrayListOf(),
    val rewardsProgram: RewardsProgramDTO? = null,

    val rewardStoreOffers: List<CouponOfferDTO?>? = null,
    val coupons: List<CouponDTO?>? = null,
) {

    /**
     * This is the free-item threshold of the matched tier, passed through orZero when no tier name
     * matches currentLevel.
     */
    val targetForNextReward
        get() = currentTierInfo?.tierPointsFreeItemThreshold.orZero()

    /**
     * This subtracts the points already earned from the tier target; for example, a target of 100
     * with 40 earned gives 60.
     */
    val neededForNextReward
        get() = (targetForNextReward - pointsEarnedTowardNextFreeReward.orZero()).orZero()

    // Tier info whose level name matches the current level
    val currentTierInfo
        get() = rewardsProgram?.tierInfos?.firstOrNull { it?.tierLevelName == currentLevel }

    // Level names of the program that belong to the three-tier set
    val availableLevels
        get() = rewardsProgram?.tierInfos?.map { it?.tierLevelName }
            ?.filterIsInstance<String>()
            ?.filter { RewardTierLevelName.THREE_TIER_NAMES.contains( it) }

    /**
     * pointsNeededForNextFreeReward is filled from the derived neededForNextReward, not from the
     * raw field of the same name.
     */
    fun toDomainModel(): RewardsStatus {
        return RewardsStatus(
            currentLevel = currentLevel.orEmpty(),
            reevaluationDate = reevaluationDate,
            cardHolderSinceDate = cardHolderSinceDate,
            pointsTotal = pointsTotal.orZero(),
            pointsNeededForNextLevel = pointsNeededForNextLevel.orZero(),
            pointsNeededForNextFreeReward = neededForNextReward,
            pointsNeededForReevaluation = pointsNeededForReevaluation.orZero(),
            pointsNeededForCurrentTierThreshold = pointsNeededForCurrentTierThreshold.orZero(),
            pointsEarnedTowardNextFreeReward = pointsEarnedTowardNextFreeReward.orZero(),
            tierPointsExitThreshold = currentTierInfo?.tierPointsExitThreshold.orZero(),
            tierPointsReevaluationThreshold = currentTierInfo?.tierPointsReevaluationThreshold.orZero(),
            tierPointsFreeItemThreshold = currentTierInfo?.tierPointsFreeItemThreshold.orZero(),
            availableLevels = availableLevels.orEmpty(),
            coupons = coupons.orEmpty().filterNotNull().map { it.toDomainModel() },
            offers = rewardStoreOffers?.filterNotNull()?.firstOrNull()?.let {
                // Only the first non-null store offer is used; asList expands it, and each element
                // is mapped. A null or empty offer list yields an empty result.
                it.asList().map { it.toDomainModel() }
            }.orEmpty()
        )
    }
}
