/*
 * Holds a loyalty snapshot of point totals, tier thresholds, coupons and offers, with getters that
 * derive progress values on every read.
 */
package com.jaldara.emea.base_kmm.data.domain

data class RewardsStatus(
    val currentLevel: String?,
    val reevaluationDate: String?,
    val cardHolderSinceDate: String?,

    val pointsTotal: Float,
    val pointsNeededForNextLevel: Float,
    val pointsNeededForNextFreeReward: Float,
    val pointsNeededForReevaluation: Float,
    val pointsNeededForCurrentTierThreshold: Float,
    val pointsEarnedTowardNextFreeReward: Float,
    val tierPointsExitThreshold: Float,
    val tierPointsReevaluationThreshold: Float,
    val tierPointsFreeItemThreshold: Float,

    val availableLevels: List<String>,

    val coupons: List<Coupon>,
    val offers: List<CouponOffer>
) {
    /**
     * Points already earned in the tier, e.g. exit threshold 300 minus 120 still needed gives 180.
     */
    val earnedForNextLevel: Float
        get() = tierPointsExitThreshold - pointsNeededForCurrentTierThreshold

    /**
     * Same subtraction, measured against the reevaluation threshold.
     */
    val earnedForReevaluation: Float
        get() = tierPointsReevaluationThreshold - pointsNeededForCurrentTierThreshold

    /**
     * Only the three named levels report free-reward progress; any other level, or null, gives 0.
     */
    val currentLevelPoints: Float
        get() = when (currentLevel) {
            "Welcome", "Green", "Gold" -> pointsEarnedTowardNextFreeReward
            else -> 0F
        }

    /**
     * Index of the level in availableLevels; null gives 0, an unlisted level gives -1.
     */
    val currentPosition: Int
        get() = currentLevel?.let { availableLevels.indexOf(it) } ?: 0
}
