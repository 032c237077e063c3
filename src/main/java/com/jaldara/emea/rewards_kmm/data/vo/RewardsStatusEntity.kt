package com.jaldara.emea.rewards_kmm.data.vo

import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.base_kmm.utils.orZero
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

/**
 * Every property has a default, so an instance can be created empty and filled field by field.
 */
open class RewardsStatusEntity : RealmObject {
    var currentLevel: String? = null

    var reevaluationDate: String? = null

    var cardHolderSinceDate: String? = null

    var pointsTotal: Float = 0f

    var pointsNeededForNextLevel: Float = 0f

    var pointsNeededForNextFreeReward: Float = 0f

    var pointsNeededForReevaluation: Float = 0f

    var pointsNeededForCurrentTierThreshold: Float = 0f

    var pointsEarnedTowardNextFreeReward: Float = 0f

    var tierPointsExitThreshold: Float = 0f

    var tierPointsReevaluationThreshold: Float = 0f

    var tierPointsFreeItemThreshold: Float = 0f

    var availableLevels: RealmList<String> = realmListOf()

    var coupons: RealmList<CouponEntity> = realmListOf()

    var offers: RealmList<CouponOfferEntity> = realmListOf()

    /**
     * Unlike currentLevel, the two date strings stay nullable. toList() copies the levels into a
     * plain Kotlin list. The status match is exact and case-sensitive, so coupons marked Active,
     * Expired and active yield one domain coupon. Offers are all mapped without any filter.
     */
    fun toDomainModel() = RewardsStatus(
        currentLevel = currentLevel.orEmpty(),
        reevaluationDate = reevaluationDate,
        cardHolderSinceDate = cardHolderSinceDate,
        pointsTotal = pointsTotal.orZero(),
        pointsNeededForNextLevel = pointsNeededForNextLevel.orZero(),
        pointsNeededForNextFreeReward = pointsNeededForNextFreeReward.orZero(),
        pointsNeededForReevaluation = pointsNeededForReevaluation.orZero(),
        pointsNeededForCurrentTierThreshold = pointsNeededForCurrentTierThreshold.orZero(),
        pointsEarnedTowardNextFreeReward = pointsEarnedTowardNextFreeReward.orZero(),
        tierPointsExitThreshold = tierPointsExitThreshold.orZero(),
        tierPointsReevaluationThreshold = tierPointsReevaluationThreshold.orZero(),
        tierPointsFreeItemThreshold = tierPointsFreeItemThreshold.orZero(),
        availableLevels = availableLevels.toList(),
        // Only coupons that can still be used are exposed
        coupons = coupons.filter { it.status == "Active" || it.status == "Available" }
            .map { it.toDomainModel() },
        offers = offers.map { it.toDomainModel() },
    )
}
