/*
 * Turns network history DTOs into Realm-backed domain objects and supplies a display store name;
 * each HistoryItemDTO becomes a HistoryItem with its transaction, coupon, payment and points built
 * inline, every point tagged with the parent history id.
 */
package com.jaldara.emea.history_kmm.data.vo

import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsStatus
import com.jaldara.emea.base_kmm.common.consts.TransactionDetailsType
import com.jaldara.emea.base_kmm.data.vo.HistoryItemDTO
import com.jaldara.emea.base_kmm.data.vo.HistoryPointsDTO
import com.jaldara.emea.base_kmm.utils.orZero

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList

import kotlinx.datetime.Instant

val HistoryItem.storeName: String
  get() {
    // Falls back to a fixed default name when the transaction or its store name is null or empty.
    return if (transaction?.storeName.isNullOrEmpty()) {
      "Starbucks"
    } else {
      transaction!!.storeName!!
    }
  }

fun HistoryItemDTO.toDomainModel(withCard: CardMinimal?): HistoryItem {
  return HistoryItem(
    id = this.historyId,
    type = this.historyType.orEmpty(),
    isoDate = (this.isoDate?.let { Instant.parse(it) }?.toEpochMilliseconds()).orZero(),
    cardMinimal = withCard,
    transaction = this.svcTransaction?.let {
      Transaction(
        amount = it.transactionAmount,
        transactionType = it.transactionType,
        storeType = it.storeType,
        storeName = it.localizedStoreName,
        description = it.description
      )
    },
    purchaseChannel = this.purchaseChannel?.let { enumValueOf<PurchaseChannel>(it) } ?: PurchaseChannel.UNKNOWN,
    coupon = this.coupon?.toDomainModel(),
    totalPoints = this.points?.sumOf { it.pointsEarned.orZero().toDouble() }?.toFloat() ?: 0f,
    totalAmount = this.totalAmount ?: 0.0,
    points = this.points?.map { it.toDomainModel(this.historyId) }?.toRealmList()
      ?: realmListOf(),
    paymentDetails = this@toDomainModel.payment?.let {
      PaymentDetails(
        type = TransactionDetailsType.fromValue(it.type),
        status = TransactionDetailsStatus.fromValue(it.status),
        reference = it.reference,
        externalReference = it.externalReference,
        storeNumber = it.storeNumber,
      )
    }
  )
}

fun HistoryPointsDTO.toDomainModel(_historyId: String): HistoryPoint {
  return HistoryPoint(
    _historyId,
    pointType.orEmpty(),
    promotionName.orEmpty(),
    pointsEarned.orZero(),
  )
}
