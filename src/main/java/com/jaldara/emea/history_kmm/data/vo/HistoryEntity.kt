package com.jaldara.emea.history_kmm.data.vo

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Stored history row, written by HistoryItem.toEntity(); only the card id is kept, so the card
 * nickname comes back empty.
 */
class HistoryEntity : RealmObject {
    @PrimaryKey
    var id: String = ""
    var type: String = ""
    /**
     * A null cardId gives a null cardMinimal.
     */
    var cardId: String? = null
    var isoDate: Long = 0
    var totalPoints: Float = 0f
    var totalAmount: Double = 0.0
    var coupon: CouponEntity? = null
    var transaction: TransactionEntity? = null
    var purchaseChannel: String = PurchaseChannel.UNKNOWN.name
    var points: RealmList<HistoryPointEntity> = realmListOf()
    var paymentDetails: PaymentDetailsEntity? = null

    fun toDomainModel() = HistoryItem(
        id = id,
        type = type,
        cardMinimal = cardId?.let { CardMinimal(it, "") },
        isoDate = isoDate,
        totalPoints = totalPoints,
        totalAmount = totalAmount,
        coupon = coupon?.toDomainModel(),
        transaction = transaction?.toDomainModel(),
        purchaseChannel = enumValueOf<PurchaseChannel>(purchaseChannel),
        points = points.map { it.toDomainModel() },
        paymentDetails = paymentDetails?.toDomainModel()
    )
}
