/*
 * Converts domain RewardsStatus values into Realm entity objects. RewardsStatus.toEntity copies
 * the scalar fields one by one. It then builds RealmLists from the level names and from the
 * coupons and offers. The coupons and offers pass through the list mappers and the per-item
 * toEntity functions, and CouponOffer.toEntity in turn converts its nested OfferDetails. Each call
 * creates new entity instances and keeps the input order.
 */
package com.jaldara.emea.rewards_kmm.data.vo

import com.jaldara.emea.base_kmm.data.domain.Coupon
import com.jaldara.emea.base_kmm.data.domain.CouponOffer
import com.jaldara.emea.base_kmm.data.domain.OfferDetails
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus

import io.realm.kotlin.ext.toRealmList

/**
 * All three lists are copied with toRealmList, so an empty input list gives an empty RealmList.
 */
fun RewardsStatus.toEntity(): RewardsStatusEntity {
    val entity = RewardsStatusEntity().apply {
        currentLevel = this@toEntity.currentLevel
        reevaluationDate = this@toEntity.reevaluationDate
        cardHolderSinceDate = this@toEntity.cardHolderSinceDate
        pointsTotal = this@toEntity.pointsTotal
        pointsNeededForNextLevel = this@toEntity.pointsNeededForNextLevel
        pointsNeededForNextFreeReward = this@toEntity.pointsNeededForNextFreeReward
        pointsNeededForReevaluation = this@toEntity.pointsNeededForReevaluation
        pointsNeededForCurrentTierThreshold = this@toEntity.pointsNeededForCurrentTierThreshold
        pointsEarnedTowardNextFreeReward = this@toEntity.pointsEarnedTowardNextFreeReward
        tierPointsExitThreshold = this@toEntity.tierPointsExitThreshold
        tierPointsReevaluationThreshold = this@toEntity.tierPointsReevaluationThreshold
        tierPointsFreeItemThreshold = this@toEntity.tierPointsFreeItemThreshold
        availableLevels = this@toEntity.availableLevels.toRealmList()
        coupons = this@toEntity.coupons.toCouponEntities().toRealmList()
        offers = this@toEntity.offers.toCouponOfferEntities().toRealmList()
    }
    return entity
}

/**
 * Maps one to one and keeps the order; an empty list returns an empty list.
 */
fun List<Coupon>.toCouponEntities(): List<CouponEntity> {
    val coupons: List<CouponEntity> = this.map {
        it.toEntity()
    }
    return coupons
}

/**
 * The domain couponCode is stored in the entity's code field; the other fields keep their names.
 */
fun Coupon.toEntity(): CouponEntity {
    return CouponEntity().apply {
        code = this@toEntity.couponCode
        name = this@toEntity.name
        status = this@toEntity.status
        expirationDate = this@toEntity.expirationDate
        posCouponCode = this@toEntity.posCouponCode
        url = this@toEntity.url
        lastRedemptionDate = this@toEntity.lastRedemptionDate

    }
}

fun List<CouponOffer>.toCouponOfferEntities(): List<CouponOfferEntity> {
    val coupons: List<CouponOfferEntity> = this.map {
        it.toEntity()
    }
    return coupons
}

fun CouponOffer.toEntity(): CouponOfferEntity {
    return CouponOfferEntity().apply {
        rootOfferId = this@toEntity.rootOfferId
        // The entity's storeOfferId receives the domain rootStoreId.
        storeOfferId = this@toEntity.rootStoreId
        offerDetails =
            this@toEntity.offerDetails.toEntity()
    }
}

/**
 * Only title is copied into the new OfferDetailsEntity.
 */
fun OfferDetails.toEntity(): OfferDetailsEntity {
    return OfferDetailsEntity().apply {
        title = this@toEntity.title
    }
}
